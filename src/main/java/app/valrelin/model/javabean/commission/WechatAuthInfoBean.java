/*
 * Read-only bundle of an auth URL plus share title, summary and image strings, with no setters or
 * constructor.
 */
package app.valrelin.model.javabean.commission;

public class WechatAuthInfoBean {

    private String wechartAuthUrl;
    private String shareTitle;
    private String shareSummary;
    private String shareImage;

    public String getWechartAuthUrl() {
        return wechartAuthUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public String getShareImage() {
        return shareImage;
    }
}
