/*
 * Sends the share screen's two requests. recordShare posts the sharing customer's id and calls
 * onLoadComplete when the server replies. fetchQrCode asks for a mini-program URL and passes it to
 * showMiniUrl. Both requests are registered with addDisposable, so execute can cancel them through
 * unSubscribe. Neither observer overrides an error callback, so failures get MyObserver's default
 * handling and nothing reaches the view.
 */
package app.valrelin.new_view.invite_vip;

import app.valrelin.R;
import app.valrelin.center.MiniAppManager;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.Map;

public class SharePresenterImpl extends BasicPresenter implements InviteContract.InvitePresenter {
    private InviteContract.InviteView view;

    public SharePresenterImpl(InviteContract.InviteView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        unSubscribe();
    }

    @Override
    public void recordShare(String shareCustomerId) {
        Map<String, Object> map = new HashMap<>();
        // The key here is sharingCustomerId, while fetchQrCode uses shareCustomerId.
        map.put("sharingCustomerId", shareCustomerId);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).
                recordMiniCreateTime(map), new MyObserver() {
            @Override
            public void onSuccess(Object result) {
                BaseResultEntity<Boolean> data = (BaseResultEntity<Boolean>) result;
                handleResult(data);
            }

            public void handleResult(BaseResultEntity<Boolean> data)
            {
                view.onLoadComplete();
            }
        });
    }

    @Override
    public void fetchQrCode(String channelId, String shareCustomerId, int qrCodeType) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelNo", channelId);
        map.put("shareCustomerId", shareCustomerId);
        map.put("qrCodeType", qrCodeType);
        // This request uses the base URL from the SERVEL_URL string resource rather than
        // AppSettings.serverUrl, and channelId is sent under the key channelNo.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(App.getInstance().getString(R.string.SERVEL_URL)).
                getMiniUrl(map), new MyObserver() {
            @Override
            public void onSuccess(Object result) {
                BaseResultEntity<String> data = (BaseResultEntity<String>) result;
                handleResult(data);
            }

            public void handleResult(BaseResultEntity<String> data)
            {
                view.showMiniUrl(data.getData());
            }
        });
    }
}
