/*
 * Sends physical-card requests through the shared API service and reports the outcome to the view
 * passed to the constructor. requestMiniUrl posts the channel, the card number, a fixed QR code
 * type and the activation code. It hands the returned string to showMiniUrl, and it calls
 * onLoadComplete when the stream completes. Failures reach the view through onRequestFailed.
 * releaseCard posts only the card id. Each request is registered through addDisposable, and
 * execute calls unSubscribe to drop the registered requests.
 */
package app.valrelin.new_view.send_coupons;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.Map;

public class PhysicalCardPresenterImpl extends BasicPresenter implements PhysicalCardContract.PhysicalCardPresenter {
    private PhysicalCardContract.PhysicalCardView view;

    public PhysicalCardPresenterImpl(PhysicalCardContract.PhysicalCardView view) {
        this.view = view;
    }

    @Override
    public void requestMiniUrl(String workId, String cardCode, String verificationCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelNo", workId);
        params.put("physicalCardNo", cardCode);
        // qrCodeType is always sent as 11 for this request, and the caller has no way to change
        // it.
        params.put("qrCodeType", 11);
        params.put("activateCode", verificationCode);

        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getMiniUrl(params), new MyObserver<BaseResultEntity<String>>() {
            @Override
            public void onSuccess(BaseResultEntity<String> entity) {
                handleMiniUrlResult(entity);
            }

            public void handleMiniUrlResult(BaseResultEntity<String> entity) {
                view.showMiniUrl(entity.getData());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                view.onLoadComplete();
            }


            @Override
            public void onError(Throwable e) {
                // Errors and failures both reach onRequestFailed with code "-1" and the message.
                super.onError(e);
                view.onRequestFailed("-1", e.getMessage());
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onRequestFailed("-1", errorMsg);
            }
        });
    }

    @Override
    public void releaseCard(String physicalCardNo) {
        Map<String, Object> params = new HashMap<>();
        // The server key is cardId, although the caller passes the physical card number.
        params.put("cardId", physicalCardNo);

        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).releasePhysicalCardForGuide(params), new MyObserver<BaseResultEntity<Integer>>() {
            @Override
            public void onSuccess(BaseResultEntity<Integer> entity) {
                handleReleaseResult(entity);
            }

            public void handleReleaseResult(BaseResultEntity<Integer> entity) {
            }
        });
    }

    @Override
    public void execute() {
        unSubscribe();
    }
}
