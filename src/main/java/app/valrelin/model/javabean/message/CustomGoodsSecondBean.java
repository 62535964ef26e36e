/*
 * A selectable goods entry with its own name and id, plus firstId and firstPosition values set by
 * callers, and a check flag.
 */
package app.valrelin.model.javabean.message;

public class CustomGoodsSecondBean {
    private String name;
    private String id;
    private String firstId;
    /**
     * Starts true, so a new entry is checked until setCheck(false) or toggle clears it.
     */
    private boolean isCheck = true;
    private int firstPosition;

    public int getFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public String getFirstId() {
        return firstId;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public boolean isCheck() {
        return isCheck;
    }


    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Flips the current state, so two calls restore it.
     */
    public void toggle() {
        isCheck = !isCheck;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
