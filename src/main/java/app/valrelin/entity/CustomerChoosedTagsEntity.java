/*
 * Read-only pair of a tag id and its label, both Strings.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class CustomerChoosedTagsEntity implements Serializable {

    private String id;
    private String label;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
