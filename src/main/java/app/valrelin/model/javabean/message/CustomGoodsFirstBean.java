/*
 * Describes one first-level goods type with an id, a name, a check flag and its list of
 * second-level types.
 */
package app.valrelin.model.javabean.message;

import java.util.List;

public class CustomGoodsFirstBean {

    private String id;
    private String name;
    /**
     * Both setCheck and toggle write this one field, so calling toggle twice returns it to where
     * it started.
     */
    private boolean check;
    private List<CustomGoodsSecondBean> twoTypes;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<CustomGoodsSecondBean> getTwoTypes() {
        return twoTypes;
    }

    /** Flips the check state of this first-level type only. */
    public void toggle() {
        check = !check;
    }
}
