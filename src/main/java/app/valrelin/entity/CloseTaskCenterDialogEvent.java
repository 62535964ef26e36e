/*
 * Event carrying a type code and a success flag; both are public, mutable and set together by the
 * constructor.
 */
package app.valrelin.entity;

public class CloseTaskCenterDialogEvent {

    public int type;
    public boolean isSuccess;

    public CloseTaskCenterDialogEvent(int type, boolean isSuccess) {
        this.type = type;
        this.isSuccess = isSuccess;
    }
}
