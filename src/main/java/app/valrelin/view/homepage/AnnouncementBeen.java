/*
 * Serializable holder for the text of one guide announcement, filled from the JSON list parsed in
 * AnnouncementListActivity.
 */
package app.valrelin.view.homepage;

import java.io.Serializable;

/**
 * 导购公告
 */
public class AnnouncementBeen implements Serializable {

    private String announcementContent;//公告内容

    public String getAnnouncementContent() {
        return announcementContent;
    }

    public void setAnnouncementContent(String announcementContent) {
        this.announcementContent = announcementContent;
    }
}
