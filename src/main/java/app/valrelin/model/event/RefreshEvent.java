/*
 * Event holding one public flag, set in its constructor, that says whether to refresh.
 */
package app.valrelin.model.event;

public class RefreshEvent {

    public boolean mIsRefresh;

    public RefreshEvent(boolean isRefresh) {
        this.mIsRefresh = isRefresh;
    }
}
