/*
 * Holds a web page share payload of URL, title, description and thumbnail text, exposed through
 * getters only.
 */
package app.valrelin.entity;

public class ShareEntity {

    /**
     * Nothing in the class assigns these fields, so they stay null unless they are written from
     * outside through field access.
     */
    private String webpageUrl;
    private String title;
    private String description;
    private String thumbData;

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbData() {
        return thumbData;
    }

    @Override
    public String toString() {
        return "ShareEntity{" +
                "webpageUrl='" + webpageUrl + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", thumbData='" + thumbData + '\'' +
                '}';
    }
}
