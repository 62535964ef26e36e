/*
 * Wraps two coupon detail requests from GuiderApi as Observables, so nothing is sent until
 * subscription and each subscription sends one request. On onSuccess the response data is parsed
 * into a CouponDetailBean, emitted once, and followed by completion. onResponseData instead turns
 * the result into an error carrying the result's message, which the presenter forwards to the
 * view.
 */
package app.valrelin.presenter.coupon;

import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.coupon.CouponDetailBean;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;

import rx.Observable;
import rx.Subscriber;

/**
 * 优惠券详情相关界面
 */

public class CouponModelImpl implements CouponContract.CouponModel {
    @Override
    public Observable<CouponDetailBean> fetchCouponDetail(final BaseActivity activity, final int couponId, final String scanCode) {

        return Observable.create(new Observable.OnSubscribe<CouponDetailBean>() {
            @Override
            public void call(final Subscriber<? super CouponDetailBean> subscriber) {
                GuiderApi.getInstance().getGuiderCouponInfo(couponId, scanCode, new ApiRequest(activity, true, false) {
                    @Override
                    public void onResponseData(JsonResult result) {
                        // The exception message is the result's message, so it becomes the error
                        // text that CouponPresenterImpl passes to showCouponDetailError.
                        subscriber.onError(new Exception(result.getMessage()));
                    }

                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        // A parse exception thrown here is not caught in this method, so neither
                        // onNext nor onCompleted is reached.
                        CouponDetailBean bean = new JsonHelper<CouponDetailBean>().fromJson(result.getData(), CouponDetailBean.class);
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    // Left empty because the subscriber is completed or failed only from the two
                    // callbacks above.
                    @Override
                    public void onFinished(int resultCode) {

                    }
                });

            }
        });
    }

    // the guider id sent is always the current guider's, not the guiderId argument
    @Override
    public Observable<CouponDetailBean> fetchCouponDetailByLocation(final BaseActivity activity, final String couponId, final String guiderId, final String customerId, final double lon, final double lat) {
        return Observable.create(new Observable.OnSubscribe<CouponDetailBean>() {
            @Override
            public void call(final Subscriber<? super CouponDetailBean> subscriber) {
                // couponId and customerId are sent as given, with lon and lat as the location; the
                // response is handled the same way as in fetchCouponDetail.
                GuiderApi.getInstance().getCustomerCouponDetail(couponId, AppSettings.currentGuider.getGuiderId()+"", customerId, lon, lat, new ApiRequest(activity, true, false) {
                    @Override
                    public void onResponseData(JsonResult result) {
                        subscriber.onError(new Exception(result.getMessage()));
                    }

                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        CouponDetailBean bean = new JsonHelper<CouponDetailBean>().fromJson(result.getData(), CouponDetailBean.class);
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFinished(int resultCode) {

                    }
                });
            }
        });
    }

}
