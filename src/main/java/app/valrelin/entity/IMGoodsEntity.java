/*
 * Describes one store commodity: store and commodity ids, name, picture URL, prices, commission,
 * purchase limits, and flags for promotion, availability and add-to-cart. Prices and commission
 * are strings, while counts and most ids are ints. No method links the fields. setCount,
 * setShopCount, setLimitBuyNum and setStock only store values, so keeping count within the
 * maximum, the limit and the stock is up to callers.
 */
package app.valrelin.entity;

import java.io.Serializable;

/**
 * No explicit serialVersionUID is declared. Adding, removing or retyping fields therefore changes
 * the computed one, and older serialized forms no longer read back.
 */
public class IMGoodsEntity implements Serializable{

    private int shopCount;//商品允许的最大购买数量
    private int limitBuyNum;
    /**
     * storeId, storeCommodityId and parentId are ints, but commodityId is a String. Code matching
     * commodities must compare each id by its own type.
     */
    private int storeId;
    private String commodityId;
    private int storeCommodityId;
    private int parentId;
    private String commodityName;
    private int count;//商品购买的数量
    /**
     * finalPrice and sourcePrice are text, so comparing or summing them needs parsing first. Unset
     * values are null.
     */
    private String finalPrice;
    private String sourcePrice;//商品原始的价格
    private int stock;//商品库存数量
    /**
     * Booleans whose names start with "is" get accessors named isIsX and setIsX; for example,
     * isIsAvailable() reads isAvailable.
     */
    private boolean isShowAddCartAnimation;
    private String commodityUrl;
    private String membersCommission;
    private boolean isJoinPromotion;//商品是否参加了活动
    /**
     * Stored apart from isAllowedAddCart. Nothing here derives one from the other, so both must be
     * set.
     */
    private boolean isAvailable;
    private boolean isAllowedAddCart;//是否可以加入购物车
    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityUrl() {
        return commodityUrl;
    }

    public void setCommodityUrl(String commodityUrl) {
        this.commodityUrl = commodityUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public boolean isIsAllowedAddCart() {
        return isAllowedAddCart;
    }

    public void setIsAllowedAddCart(boolean isAllowedAddCart) {
        this.isAllowedAddCart = isAllowedAddCart;
    }

    public boolean isIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public boolean isIsJoinPromotion() {
        return isJoinPromotion;
    }

    public void setIsJoinPromotion(boolean isJoinPromotion) {
        this.isJoinPromotion = isJoinPromotion;
    }

    public boolean isIsShowAddCartAnimation() {
        return isShowAddCartAnimation;
    }

    public void setIsShowAddCartAnimation(boolean isShowAddCartAnimation) {
        this.isShowAddCartAnimation = isShowAddCartAnimation;
    }

    public int getLimitBuyNum() {
        return limitBuyNum;
    }

    public void setLimitBuyNum(int limitBuyNum) {
        this.limitBuyNum = limitBuyNum;
    }

    public String getMembersCommission() {
        return membersCommission;
    }

    public void setMembersCommission(String membersCommission) {
        this.membersCommission = membersCommission;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getShopCount() {
        return shopCount;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public String getSourcePrice() {
        return sourcePrice;
    }

    public void setSourcePrice(String sourcePrice) {
        this.sourcePrice = sourcePrice;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getStoreCommodityId() {
        return storeCommodityId;
    }

    public void setStoreCommodityId(int storeCommodityId) {
        this.storeCommodityId = storeCommodityId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
