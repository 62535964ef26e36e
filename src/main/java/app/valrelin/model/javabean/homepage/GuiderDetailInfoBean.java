/*
 * Holds read-only profile details of a guider: kind, type, alias, business and store names, main
 * business, highest VIP level, a brand flag, a bit rate value, and the app's type, name, logo and
 * download URL.
 */
package app.valrelin.model.javabean.homepage;

public class GuiderDetailInfoBean {

    private String guideKind;
    private int guiderType;
    private String guiderAlias;
    private String businessName;
    private String storeName;
    private String majorBusines;
    private int maxVIPLevel;
    private int isOpenBrand;
    private int bitRateVale;
    /**
     * A String here, while GuiderBean keeps appType as an int, so moving the value between the two
     * needs a conversion.
     */
    private String appType;
    private String appName;
    private String appLogo;
    private String appDownloadUrl;

    public String getGuideKind() {
        return guideKind;
    }

    public int getGuiderType() {
        return guiderType;
    }

    public String getGuiderAlias() {
        return guiderAlias;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getMajorBusines() {
        return majorBusines;
    }

    public int getMaxVIPLevel() {
        return maxVIPLevel;
    }

    public int getIsOpenBrand() {
        return isOpenBrand;
    }

    public int getBitRateVale() {
        return bitRateVale;
    }

    public String getAppType() {
        return appType;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }
}
