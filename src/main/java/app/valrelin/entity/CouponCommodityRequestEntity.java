/*
 * Holds a coupon id, a title and an array of commodity ids, set one by one; nothing here reads
 * them back.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class CouponCommodityRequestEntity implements Serializable {

    private int couponId;
    private String title;
    private String[] commodityIds;

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array also show up in this
     * object.
     */
    public void setCommodityIds(String[] commodityIds) {
        this.commodityIds = commodityIds;
    }
}
