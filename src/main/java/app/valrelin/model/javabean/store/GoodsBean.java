/*
 * Holds one goods item as loose strings and converts them on demand. Numeric getters run the
 * stored text through VersionParser on every call, so setters accept raw text and nothing is
 * parsed or checked when a value is stored. The price getters feed the *Text methods, which format
 * through the bean's DecimalFormat and prefix a ¥ sign. Identity is the local item id alone:
 * equals and hashCode both use it, so beans with the same id match in sets and maps whatever their
 * prices. The bean is Serializable, and readObject rebuilds the transient formatter after the
 * default fields are read.
 */
package app.valrelin.model.javabean.store;

import com.sylarix.androidframe.common.number.VersionParser;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class GoodsBean implements Serializable{
    private String nick = "";
    private String picUrl = "";
    private String localItemId = "";
    private String tmallShopId = "";
    /**
     * The price-like fields start as "0.0" rather than null, so a bean whose prices were never set
     * still hands VersionParser a numeric string.
     */
    private String promotionPrice = "0.0";
    private String price = "0.0";
    private String commission = "0.0";
    private String summary;
    private String itemType;
    /**
     * Starts as "0", so getIsPreSale parses a number even if the setter is never called.
     */
    private String isPreSale = "0";
    private List<String> itemPicUrlList;
    private String saleNum;
    private String title;
    /**
     * Pattern "0.00" always prints at least one integer digit and exactly two decimals, e.g. 12.5
     * gives "12.50" and 0.5 gives "0.50". Being transient, it is skipped by serialization and must
     * be recreated in readObject.
     */
    private transient DecimalFormat df = new DecimalFormat("0.00");
    private String itemTradeType;
    private String itemStatus;
    private String discount;
    private String likeNum;
    private String hasLike;
    /**
     * This, isFirstRecommItem and range are stored as int, so their getters return the field
     * directly without VersionParser.
     */
    private int isRecommend;
    private String memberPrice = "0.0";
    private String isSelected = "";
    private int isFirstRecommItem;
    private int range;
    private String spreadCommission;
    private String serverCommission;

    public String getServerCommission() {
        return serverCommission;
    }

    public void setServerCommission(String serverCommission) {
        this.serverCommission = serverCommission;
    }

    public String getSpreadCommission() {
        return spreadCommission;
    }

    public void setSpreadCommission(String spreadCommission) {
        this.spreadCommission = spreadCommission;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int getIsFirstRecommItem() {
        return isFirstRecommItem;
    }

    public void setIsFirstRecommItem(int isFirstRecommItem) {
        this.isFirstRecommItem = isFirstRecommItem;
    }

    /**
     * True only for exactly 1, so 0, 2 or any negative value reads as not first.
     */
    public boolean isFirstRecommItem(){
        return isFirstRecommItem ==1;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Parsed again on each call with no caching; setMemberPrice stores whatever text it is given.
     */
    public double getMemberPrice(){
        return VersionParser.parseDouble(memberPrice);
    }

    /**
     * Formats the parsed double, e.g. promotionPrice "19.9" becomes 19.9 and then "¥19.90";
     * getMemberPriceText and getPriceText follow the same path.
     */
    public String getPromotionPriceText(){
        return "¥"+df.format(getPromotionPrice());
    }

    public String getMemberPriceText(){
        return "¥"+df.format(getMemberPrice());
    }

    public String getPriceText(){
        return "¥"+df.format(getPrice());
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public int getHasLike(){
        return VersionParser.parseInt(hasLike);
    }

    public void setHasLike(String hasLike){
        this.hasLike = hasLike;
    }

    public int getLikeNum() {
        return VersionParser.parseInt(likeNum);
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getItemStatus() {
        return VersionParser.parseInt(itemStatus);
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public List<String> getItemPicUrlList() {
        return itemPicUrlList;
    }

    public void setItemPicUrlList(List<String> itemPicUrlList) {
        this.itemPicUrlList = itemPicUrlList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSaleNum() {
        return VersionParser.parseInt(saleNum);
    }

    public int getIsPreSale() {
        return VersionParser.parseInt(isPreSale);
    }

    public void setIsPreSale(String isPreSale) {
        this.isPreSale = isPreSale;
    }

    public int getItemType() {
        return VersionParser.parseInt(itemType);
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public double getPromotionPrice() {
        return VersionParser.parseDouble(promotionPrice);
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public double getCommission() {
        return VersionParser.parseDouble(commission);
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public String getTmallShopId() {
        return tmallShopId;
    }

    public void setTmallShopId(String tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    public double getPrice() {
        return VersionParser.parseDouble(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getItemTradeType() {
        return VersionParser.parseInt(itemTradeType);
    }

    public void setItemTradeType(String itemTradeType) {
        this.itemTradeType = itemTradeType;
    }

    /**
     * Prints the raw stored strings rather than parsed values, and stops at isRecommend, so
     * isSelected, isFirstRecommItem, range and the spread and server commissions do not appear.
     */
    @Override
    public String toString() {
        return "GoodsBean{" +
                "nick='" + nick + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", localItemId='" + localItemId + '\'' +
                ", tmallShopId='" + tmallShopId + '\'' +
                ", promotionPrice='" + promotionPrice + '\'' +
                ", price='" + price + '\'' +
                ", commission='" + commission + '\'' +
                ", summary='" + summary + '\'' +
                ", itemType='" + itemType + '\'' +
                ", isPreSale='" + isPreSale + '\'' +
                ", itemPicUrlList=" + itemPicUrlList +
                ", saleNum='" + saleNum + '\'' +
                ", title='" + title + '\'' +
                ", itemTradeType='" + itemTradeType + '\'' +
                ", itemStatus='" + itemStatus + '\'' +
                ", discount='" + discount + '\'' +
                ", likeNum='" + likeNum + '\'' +
                ", hasLike='" + hasLike + '\'' +
                ", memberPrice='" + memberPrice + '\'' +
                ", isRecommend=" + isRecommend +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Any GoodsBean, including a subclass, is compared by id; null or another type fails
        // instanceof and falls through to Object.equals, which cannot match here and returns
        // false.
        if (o instanceof GoodsBean) {
            GoodsBean goodsBean = (GoodsBean) o;
            // A null id on only one of the two beans makes this false.
            return this.localItemId == null ? goodsBean.getLocalItemId() == null
                    : this.localItemId.equals(goodsBean.getLocalItemId());
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: a null id hashes to 0, matching the rule that two null-id
        // beans are equal.
        return localItemId == null ? 0 : localItemId.hashCode();
    }

    /**
     * defaultReadObject must run first to restore the non-transient fields; df is then recreated,
     * since without it the *Text methods would throw NullPointerException on a deserialized bean.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        df = new DecimalFormat("0.00");
    }
}
