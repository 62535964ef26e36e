/*
 * Defines the three roles of the coupon detail screen: the presenter takes a load request, asks
 * the model for an Observable of the parsed detail, and passes the result, or an error message,
 * back to the view.
 */
package app.valrelin.presenter.coupon;

import app.valrelin.model.javabean.coupon.CouponDetailBean;

import com.sylarix.module.base.BaseActivity;

import rx.Observable;

/**
 * 优惠券详情页面 View Presenter Model
 */

public interface CouponContract {
    interface CouponPresenter {
        void loadCouponDetail(int couponId, String scanCode);//加载优惠卷详情
        void loadCouponDetailByLocation(String couponId,String guiderId,String customerId,double lon,double lat);
    }

    interface CouponView {
        void showCouponDetail(CouponDetailBean bean);
        void showCouponDetailError(String errorMsg);

        /**
         * The model needs this activity to issue its requests, and the presenter binds every
         * subscription to its lifecycle.
         */
        BaseActivity getBaseActivity();
    }

    interface CouponModel {
        Observable<CouponDetailBean> fetchCouponDetail(BaseActivity activity, int couponId, String scanCode);
        Observable<CouponDetailBean> fetchCouponDetailByLocation(BaseActivity activity, String couponId,String guiderId,String customerId,double lon,double lat);
    }


}
