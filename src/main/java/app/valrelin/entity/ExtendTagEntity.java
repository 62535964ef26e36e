/*
 * One tag with its text value and background and text colour strings, all read-only; nothing here
 * checks the colour format.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class ExtendTagEntity implements Serializable {

    private String value;
    private String bgcolor;
    private String txtcolor;

    public String getValue() {
        return value;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public String getTxtcolor() {
        return txtcolor;
    }
}
