/*
 * Holds a short view of a coupon package in ten String fields with plain getters and setters, as
 * one row type for a BaseRecyclerViewAdapterHelper multi-item list. Its field names match fields
 * of CouponPackageDetailsEntity, except couponPackageId, whose counterpart there is named id. It
 * has no @SerializedName annotations, so reflection-based JSON mapping such as Gson's would use
 * the field names as keys.
 */
package app.valrelin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CouponPackageEntity implements MultiItemEntity, Serializable{

    /**
     * All values, including the prices, the commission and the buy times, are text with no parsing
     * or validation. Any field that is never set stays null.
     */
    private String couponPackageId;
    private String couponPackageNo;
    private String couponPackageSimpleName;
    private String couponPackageCover;
    private String couponPackageBillCover;
    private String couponPackageSourcePrice;
    private String couponPackageFinalPrice;
    private String shopperCommission;
    private String couponPackageBuyStartTime;
    private String couponPackageBuyEndTime;

    /**
     * Always returns 0, so every instance reports the same view type to a multi-item adapter. That
     * adapter must have a layout registered for type 0.
     */
    @Override public int getItemType() {
        return 0;
    }

    public String getCouponPackageId() {
        return couponPackageId;
    }

    public void setCouponPackageId(String couponPackageId) {
        this.couponPackageId = couponPackageId;
    }

    public String getCouponPackageNo() {
        return couponPackageNo;
    }

    public void setCouponPackageNo(String couponPackageNo) {
        this.couponPackageNo = couponPackageNo;
    }

    public String getCouponPackageSimpleName() {
        return couponPackageSimpleName;
    }

    public void setCouponPackageSimpleName(String couponPackageSimpleName) {
        this.couponPackageSimpleName = couponPackageSimpleName;
    }

    public String getCouponPackageCover() {
        return couponPackageCover;
    }

    public void setCouponPackageCover(String couponPackageCover) {
        this.couponPackageCover = couponPackageCover;
    }

    public String getCouponPackageBillCover() {
        return couponPackageBillCover;
    }

    public void setCouponPackageBillCover(String couponPackageBillCover) {
        this.couponPackageBillCover = couponPackageBillCover;
    }

    public String getCouponPackageSourcePrice() {
        return couponPackageSourcePrice;
    }

    public void setCouponPackageSourcePrice(String couponPackageSourcePrice) {
        this.couponPackageSourcePrice = couponPackageSourcePrice;
    }

    public String getCouponPackageFinalPrice() {
        return couponPackageFinalPrice;
    }

    public void setCouponPackageFinalPrice(String couponPackageFinalPrice) {
        this.couponPackageFinalPrice = couponPackageFinalPrice;
    }

    public String getShopperCommission() {
        return shopperCommission;
    }

    public void setShopperCommission(String shopperCommission) {
        this.shopperCommission = shopperCommission;
    }

    public String getCouponPackageBuyStartTime() {
        return couponPackageBuyStartTime;
    }

    public void setCouponPackageBuyStartTime(String couponPackageBuyStartTime) {
        this.couponPackageBuyStartTime = couponPackageBuyStartTime;
    }

    public String getCouponPackageBuyEndTime() {
        return couponPackageBuyEndTime;
    }

    public void setCouponPackageBuyEndTime(String couponPackageBuyEndTime) {
        this.couponPackageBuyEndTime = couponPackageBuyEndTime;
    }
}
