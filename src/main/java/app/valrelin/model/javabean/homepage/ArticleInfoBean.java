/*
 * Holds one article entry made of text fields, a picture with its aspect ratio, publisher and shop
 * references, item prices and commission, several flag values and an active time window. Every
 * field is read-only except check, which callers change through setCheck. Time values such as
 * created, addTime and the active start and end arrive as strings, so any date comparison needs
 * parsing first.
 */
package app.valrelin.model.javabean.homepage;

public class ArticleInfoBean {

    private int itemWikipediaId;
    private String itemWikipediaType;
    private String title;
    private String summary;
    private String introduction;
    private String picUrl;
    /**
     * Reads 0.0 when unset, so a caller that divides by it or scales an image with it has to
     * handle zero.
     */
    private double picAspectRatio;
    private String shareOrderPic;
    private String created;
    private String addTime;
    private String comeFrom;
    private long publisherId;
    private String publisherUrl;
    private long tmallShopId;
    private String tmallShopLogo;
    private long localItemId;
    /**
     * Prices are doubles, so sums of several amounts can pick up binary rounding error.
     */
    private double itemPrice;
    private double commissionPrice;
    private long baiKeType;
    /**
     * Flags such as this one and isFavorite are longs rather than booleans, so callers test them
     * against numeric values.
     */
    private long canShareByCurrentAgent;
    private long isFavorite;
    private int isTop;
    private boolean recomm;
    private String storeNameList;
    private String activeStartTime;
    private String activeEndTime;
    private boolean check;

    public int getItemWikipediaId() {
        return itemWikipediaId;
    }

    public String getItemWikipediaType() {
        return itemWikipediaType;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public double getPicAspectRatio() {
        return picAspectRatio;
    }

    public String getShareOrderPic() {
        return shareOrderPic;
    }

    public String getCreated() {
        return created;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getComeFrom() {
        return comeFrom;
    }

    public long getPublisherId() {
        return publisherId;
    }

    public String getPublisherUrl() {
        return publisherUrl;
    }

    public long getTmallShopId() {
        return tmallShopId;
    }

    public String getTmallShopLogo() {
        return tmallShopLogo;
    }

    public long getLocalItemId() {
        return localItemId;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public double getCommissionPrice() {
        return commissionPrice;
    }

    public long getBaiKeType() {
        return baiKeType;
    }

    public long getCanShareByCurrentAgent() {
        return canShareByCurrentAgent;
    }

    public long getIsFavorite() {
        return isFavorite;
    }

    public int getIsTop() {
        return isTop;
    }

    public boolean getRecomm() {
        return recomm;
    }

    public String getStoreNameList() {
        return storeNameList;
    }

    public String getActiveStartTime() {
        return activeStartTime;
    }

    public String getActiveEndTime() {
        return activeEndTime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
