/*
 * Read-only pair of a url and a colour, both Strings.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class GradientEntity implements Serializable {

    private String url;
    private String color;

    public String getUrl() {
        return url;
    }

    public String getColor() {
        return color;
    }
}
