/*
 * Loads a page of coupons and sends a coupon to customers through the API service built for
 * AppSettings.serverUrl, passing results back to View2. Each request is registered with
 * addDisposable, and execute calls unSubscribe to drop the pending ones. Failures reach the view
 * through onRequestFailed, tagged "-1" for the list and "-2" for a send.
 */
package app.valrelin.new_view.send_coupons;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.CouponsEntity;
import app.valrelin.entity.SendCouponsEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendCouponsPresenter extends BasicPresenter implements  SendCouponsContract.Presenter {
    private SendCouponsContract.View2 view;

    public SendCouponsPresenter(SendCouponsContract.View2 view) {
        this.view = view;
    }

    @Override
    public void execute() {
        unSubscribe();
    }

    @Override
    public void loadCoupons(int pageIndex, int pageSize, String guiderId, int couponStatus) {
        Map<String, Object> params = new HashMap<>();
        // These key names form the request body; note that guiderId is sent under storeUserId.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("storeUserId", guiderId);
        params.put("couponStatus", couponStatus);

        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getCouponList(params), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                // An unchecked cast: it assumes the response is a BaseResultEntity carrying
                // CouponsEntity data, which is forwarded as is.
                BaseResultEntity<CouponsEntity> result = (BaseResultEntity<CouponsEntity>)o;
                view.showCoupons(result.getData());
            }
            @Override
            public void onFail(String result) {
                view.onRequestFailed("-1", result);
            }

            @Override
            public void onError(Throwable throwable) {
                // Both a failure result and a thrown error use "-1", so the view cannot tell the
                // two apart by code.
                view.onRequestFailed("-1", throwable.getMessage());
            }
        });
    }

    @Override
    public void sendCoupons(String couponNo, List<String> userNos) {
        Map<String, Object> params = new HashMap<>();
        params.put("couponNo", couponNo);
        // The user numbers are sent as a list under the key customerIds.
        params.put("customerIds", userNos);
        // No onError is overridden here, so thrown errors go to MyObserver's own handling rather
        // than onRequestFailed.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).sendGuideCoupon(params), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                BaseResultEntity<List<SendCouponsEntity>> result = (BaseResultEntity<List<SendCouponsEntity>>)o;
                view.showSendResult(result.getData());
            }

            @Override
            public void onFail(String result) {
                // The base handling runs first, then the view is told with code "-2".
                super.onFail(result);
                view.onRequestFailed("-2", result);
            }
        });
    }
}
