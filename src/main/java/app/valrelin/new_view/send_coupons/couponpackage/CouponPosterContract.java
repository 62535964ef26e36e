/*
 * Callbacks through which the coupon-package poster presenter hands its mini-program code result
 * to the screen.
 */
package app.valrelin.new_view.send_coupons.couponpackage;

/**
 * 券套餐海报：小程序码
 */
public interface CouponPosterContract {

    interface View2 {
        void showQrCode(String url);

        void onEmptyData();

        void onPosterResult(String result, String path);
    }
}
