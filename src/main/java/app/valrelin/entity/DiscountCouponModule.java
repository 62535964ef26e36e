/*
 * Carries a coupon number and a store id, fixed by the constructor and exposed by no getter.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class DiscountCouponModule implements Serializable {

    private String couponNo;
    private String storeId;

    public DiscountCouponModule(String couponNo, String storeId) {
        this.couponNo = couponNo;
        this.storeId = storeId;
    }
}
