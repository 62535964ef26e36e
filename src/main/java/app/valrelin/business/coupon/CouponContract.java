/*
 * Pairs a presenter that requests one page of coupons for a customer and channel with a view that
 * receives the CouponResult or a two-string callback.
 */
package app.valrelin.business.coupon;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.CouponResult;

public interface CouponContract {

    interface Presenter extends Task {
        void requestCoupons(String status, String key, int page, String customerId, String channelId);
    }

    interface CouponView extends TwoStringCallback {
        void showCoupons(CouponResult couponResult);
    }
}
