/*
 * Read-only content entry with a cover picture, an integer type, a page id, main and sub headings,
 * and the creator's name, portrait and intro text. The publish time is kept alongside.
 */
package app.valrelin.entity;

public class EatEntity {

    /**
     * coverPicture :
     * type : 2
     * pageId : 2
     * mainhead : 主标题
     * composerPortrait :
     * subhead : 副标题
     * composer : 创作者
     * introductory : 简介
     */

    private String coverPicture;
    private int type;
    /**
     * pageId is a String even though the sample above shows a number. Gson's String handling reads
     * a JSON number into it as text.
     */
    private String pageId;
    private String mainhead;
    /**
     * This key is not in the sample above, and it is the only field in this class with a setter.
     */
    private String publicTime;
    private String composerPortrait;
    private String subhead;
    private String composer;
    private String introductory;

    public String getPublicTime() {
        return publicTime;
    }

    public void setPublicTime(String publicTime) {
        this.publicTime = publicTime;
    }

    public int getType() {
        return type;
    }

    public String getPageId() {
        return pageId;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public String getMainhead() {
        return mainhead;
    }

    public String getSubhead() {
        return subhead;
    }

    public String getComposer() {
        return composer;
    }

    public String getComposerPortrait() {
        return composerPortrait;
    }

    public String getIntroductory() {
        return introductory;
    }
}
