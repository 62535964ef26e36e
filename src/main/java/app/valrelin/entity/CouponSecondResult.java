/*
 * Pairs a category commodity list item with a decoration coupon result. Gson's SerializedName maps
 * the JSON keys "key" and "val" onto the two fields.
 */
package app.valrelin.entity;

import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

import com.google.gson.annotations.SerializedName;

/**
 * 优惠券领取下的二级分享
 */

public class CouponSecondResult {
    /**
     * The Java field names can change without affecting JSON mapping, but the annotation strings
     * must keep matching the payload's keys.
     */
    @SerializedName("key")
    CategoryCommoditiesResult.ListBean listBean;

    @SerializedName("val")
    DecorationCouponEntity.DecorationCouponResult couponResult;

    public CategoryCommoditiesResult.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(CategoryCommoditiesResult.ListBean listBean) {
        this.listBean = listBean;
    }

    public DecorationCouponEntity.DecorationCouponResult getCouponResult() {
        return couponResult;
    }

    public void setCouponResult(DecorationCouponEntity.DecorationCouponResult couponResult) {
        this.couponResult = couponResult;
    }
}
