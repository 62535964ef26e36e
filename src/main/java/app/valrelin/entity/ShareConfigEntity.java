/*
 * A read-only counterpart of ShareConfig: it maps the same three JSON keys through SerializedName,
 * has getters only and has no miniPath.
 */
package app.valrelin.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 专为分享ActivityInfo进行配置
 */

public class ShareConfigEntity {

    /**
     * There are no setters or constructor, so values arrive only through Gson field writes, and
     * showShopCart stays null when its key is absent.
     */
    @SerializedName("shareContent")
    private String shareContent;
    @SerializedName("shareImgUrl")
    private String shareUrl;
    @SerializedName("showShopCart")
    private Boolean showShopCart;


    public Boolean getShowShopCart() {
        return showShopCart;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public String toString() {
        return "ShareConfig{" +
                "shareContent='" + shareContent + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                '}';
    }
}
