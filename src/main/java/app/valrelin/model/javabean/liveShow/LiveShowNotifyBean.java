/*
 * Pairs a live id with a calendar id, both int values that stay 0 until their setters run.
 */
package app.valrelin.model.javabean.liveShow;

public class LiveShowNotifyBean {

    private int liveId;
    private int calendarId;

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(int calendarId) {
        this.calendarId = calendarId;
    }
}
