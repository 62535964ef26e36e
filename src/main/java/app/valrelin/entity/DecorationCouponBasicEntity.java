/*
 * Read-only coupon node with an integer coupon id, a title, and commodity ids held together as one
 * string.
 */
package app.valrelin.entity;

/**
 * 商城部分页面优惠券节点适配器使用
 */

public class DecorationCouponBasicEntity {
    private int couponId;
    private String commodityIds;
    private String title;

    public String getTitle() {
        return title;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getCommodityIds() {
        return commodityIds;
    }
}
