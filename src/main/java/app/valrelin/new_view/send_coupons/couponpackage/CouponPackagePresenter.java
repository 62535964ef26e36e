/*
 * Loads one coupon package's details from the server at AppSettings.serverUrl and passes them to
 * the details view. The request is tracked through addDisposable, and release cancels it.
 */
package app.valrelin.new_view.send_coupons.couponpackage;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.CouponPackageDetailsEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

/**
 * 券套餐详情
 */
public class CouponPackagePresenter extends BasicPresenter {

    private CouponPackageContract.View2 view;

    public CouponPackagePresenter(CouponPackageContract.View2 view) {
        this.view = view;
    }

    public void loadDetails(String couponPackageId) {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getCouponPackageDetail(couponPackageId), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                // The data is passed on even when it is null.
                BaseResultEntity<CouponPackageDetailsEntity> result = (BaseResultEntity<CouponPackageDetailsEntity>) o;
                view.renderEntity(result.getData());
            }

            @Override
            public void onError(Throwable e) {
                // After the base handling, errors go to showNetworkError; onFail is not overridden
                // here.
                super.onError(e);
                view.showNetworkError();
            }
        });
    }

    /**
     * Call this when the view goes away, so that no callback reaches it afterwards.
     */
    public void release() {
        unSubscribe();
    }
}
