/*
 * Drives the coupon detail screen. Each load call subscribes to the matching model Observable and
 * routes either one parsed CouponDetailBean to showCouponDetail or the failure's message to
 * showCouponDetailError. The model is created here, so the view only has to supply its
 * BaseActivity.
 */
package app.valrelin.presenter.coupon;

import app.valrelin.model.javabean.coupon.CouponDetailBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 优惠券详情相关界面
 */

public class CouponPresenterImpl implements CouponContract.CouponPresenter {
    private CouponContract.CouponModel model;
    private CouponContract.CouponView view;
    /**
     * The view must not be null; getBaseActivity is called on it at every load, not here.
     */
    public CouponPresenterImpl(CouponContract.CouponView view) {
        this.view = view;
        this.model = new CouponModelImpl();
    }

    @Override
    public void loadCouponDetail(int couponId, String scanCode) {
        // The subscription is bound to the activity lifecycle, subscribed on Schedulers.io(), and
        // delivers results on the main thread, where the view may be touched.
        model.fetchCouponDetail(view.getBaseActivity(),couponId,scanCode).compose(view.getBaseActivity().<CouponDetailBean>bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<CouponDetailBean>() {
            @Override
            public void call(CouponDetailBean couponDetailBean) {
                view.showCouponDetail(couponDetailBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The message is the one the model built from the server result, or null if the
                // throwable carries none.
                view.showCouponDetailError(throwable.getMessage());
            }
        });

    }

    @Override
    public void loadCouponDetailByLocation(String couponId, String guiderId, String customerId, double lon, double lat) {
        // Same chain as loadCouponDetail; guiderId is handed to the model as given.
        model.fetchCouponDetailByLocation(view.getBaseActivity(),couponId,guiderId,customerId,lon,lat).compose(view.getBaseActivity().<CouponDetailBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CouponDetailBean>() {
                    @Override
                    public void call(CouponDetailBean couponDetailBean) {
                        view.showCouponDetail(couponDetailBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showCouponDetailError(throwable.getMessage());
                    }
                });
    }
}
