/*
 * Maps share settings from JSON through Gson SerializedName keys, and keeps an extra miniPath
 * string that has no annotation.
 */
package app.valrelin.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 专为分享ActivityInfo进行配置
 */

public class ShareConfig {

    private String miniPath;
    @SerializedName("shareContent")
    private String shareContent;
    /**
     * Read from the JSON key shareImgUrl, not shareUrl. The field can be renamed freely, but the
     * annotation value must match the payload.
     */
    @SerializedName("shareImgUrl")
    private String shareUrl;
    /**
     * A boxed Boolean that is null when the key is missing, so unboxing it without a null check
     * throws.
     */
    @SerializedName("showShopCart")
    private Boolean showShopCart;


    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public Boolean getShowShopCart() {
        return showShopCart;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Prints only shareContent and shareUrl, leaving out miniPath and showShopCart.
     */
    @Override
    public String toString() {
        return "ShareConfig{" +
                "shareContent='" + shareContent + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                '}';
    }
}
