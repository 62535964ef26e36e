/*
 * Read-only timer block settings: a title, a background URL, a start time as a String and an int
 * timeliness.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class DecorationTimerEntity implements Serializable {

    private String title;
    private String backgroundUrl;
    private String startTime;
    private int timeliness;

    public String getTitle() {
        return title;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTimeliness() {
        return timeliness;
    }
}
