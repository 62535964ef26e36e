/*
 * Read-only update description: title, app name, logo, description, version code, whether an
 * update exists, whether it is forced, and its URL.
 */
package app.valrelin.model.javabean;

public class UpdateInfoBean {

    private String title;
    private String appName;
    private String appLogo;
    private String description;
    /**
     * Held as a String, so it compares as text: "10" sorts before "9" unless it is parsed to a
     * number first.
     */
    private String versionCode;
    private boolean updateFlag;
    private boolean forceUpdate;
    private String updateUrl;

    public String getTitle() {
        return title;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getDescription() {
        return description;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public boolean getUpdateFlag() {
        return updateFlag;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
