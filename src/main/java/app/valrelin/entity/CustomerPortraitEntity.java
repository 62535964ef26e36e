/*
 * Read-only label entry with its id string, the label text and an int count num.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class CustomerPortraitEntity implements Serializable {

    private String storeUserLabelId;
    private String label;
    private int num;

    public String getStoreUserLabelId() {
        return storeUserLabelId;
    }

    public String getLabel() {
        return label;
    }

    public int getNum() {
        return num;
    }
}
