/*
 * Pairs a display string and an int type with a selection flag. The constructor fixes string and
 * type, and afterwards only the flag can change, through setSelected.
 */
package app.valrelin.model.javabean;

public class Info {

    private String string;
    private int type;
    private boolean selected;

    public Info(String string, int type, boolean selected) {
        this.string = string;
        this.type = type;
        this.selected = selected;
    }

    public String getString() {
        return string;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
