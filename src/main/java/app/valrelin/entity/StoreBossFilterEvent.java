/*
 * Carries a single public join flag, set in the constructor, as an event object.
 */
package app.valrelin.entity;

public class StoreBossFilterEvent {
    public boolean mIsJoin;

    public StoreBossFilterEvent(boolean isJoin) {
        this.mIsJoin = isJoin;
    }
}
