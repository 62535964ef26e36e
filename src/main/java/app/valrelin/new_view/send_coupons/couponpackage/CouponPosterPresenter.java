/*
 * Requests a mini-program code URL for sharing a coupon package and reports it to a View2. A
 * non-empty data string goes to showQrCode and an empty one goes to onEmptyData. The request is
 * registered through addDisposable, so detachView can cancel it and drop the view, after which
 * late results are ignored.
 */
package app.valrelin.new_view.send_coupons.couponpackage;

import android.text.TextUtils;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;

/**
 * 券套餐海报的小程序码（users/app/customers/share/mini）
 */
public class CouponPosterPresenter extends BasicPresenter {

    /** 券套餐页的小程序码类型 */
    private static final int QR_CODE_TYPE_COUPON_PACKAGE = 12;
    /**
     * Set to null by detachView, which is why the success callback checks it before use.
     */
    private CouponPosterContract.View2 view;

    public CouponPosterPresenter(CouponPosterContract.View2 view) {
        this.view = view;
    }

    /**
     * @param shareCustomerId 分享人
     * @param couponPackageId 券套餐id
     */
    public void loadQrCode(String channelNo, String shareCustomerId, String couponPackageId) {
        HashMap<String, Object> map = new HashMap<>();
        // These four fields form the request body; qrCodeType 12 marks the coupon-package page.
        map.put("channelNo", channelNo);
        map.put("qrCodeType", QR_CODE_TYPE_COUPON_PACKAGE);
        map.put("unionPayCouponPageId", couponPackageId);
        map.put("shareCustomerId", shareCustomerId);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getMiniUrl(map), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                BaseResultEntity<String> result = (BaseResultEntity<String>) o;
                if (view == null) {
                    return;
                }
                if (TextUtils.isEmpty(result.getData())) {
                    view.onEmptyData();
                } else {
                    view.showQrCode(result.getData());
                }
            }
        });
    }

    /**
     * Call when the screen goes away. unSubscribe cancels requests added by addDisposable, and the
     * null view makes any callback that still arrives return early.
     */
    public void detachView() {
        unSubscribe();
        view = null;
    }
}
