/*
 * Wraps the WeChat open SDK as a lazily created singleton. The first getInstance creates the
 * IWXAPI for the configured app id; it registers the app when WeChat is installed and shows a
 * toast otherwise. Callers set one ShareResultListener and send a SendMessageToWX request.
 * Responses handed to onResponse are mapped from their error code to success, cancel or error on
 * that listener, and release clears the listener and unregisters the app.
 */
package app.valrelin.user;

import android.text.TextUtils;

import app.valrelin.callback2.ShareResultListener;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShare {

    private final String className = this.getClass().getSimpleName();

    /**
     * Marking the field volatile, together with the double check in getInstance, keeps other
     * threads from seeing a partly built instance and creates it at most once.
     */
    private volatile static WeChatShare instance;
    private ShareResultListener listener;
    private IWXAPI api;

    private WeChatShare() {
        initApi();
    }

    public static WeChatShare getInstance() {
        if (instance == null) {
            synchronized (WeChatShare.class) {
                if (instance == null) {
                    instance = new WeChatShare();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化微信API
     */
    private void initApi() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        String WEIXIN_APP_ID = AppSettings.WEIXIN_APP_ID;
        api = WXAPIFactory.createWXAPI(App.getInstance(), WEIXIN_APP_ID);
        // Registration is only attempted when WeChat is installed, but the API object is kept
        // either way.
        if (!api.isWXAppInstalled()) {
            FToastUtils.init().showLong("");
        } else {
            api.registerApp(WEIXIN_APP_ID);
        }
    }

    /**
     * 分享 微信-回调
     */
    public void onResponse(BaseResp resp) {
        // Responses of other types are ignored. For share responses, any code other than OK or
        // user cancel becomes an error, carrying errStr or, when that is empty, the numeric code
        // as text.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            switch (resp.errCode) {

                case BaseResp.ErrCode.ERR_OK:
                    // 分享成功
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // 取消分享
                    if (listener != null) {
                        listener.onCancel();
                    }
                    break;

                default:
                    if (listener != null) {
                        String errStr = resp.errStr;
                        if (TextUtils.isEmpty(errStr)) {
                            errStr = "" + resp.errCode;
                        }
                        listener.onError(errStr);
                    }
                    break;
            }
        }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setListener(ShareResultListener listener) {
        this.listener = listener;
    }

    public IWXAPI getApi() {
        return api;
    }

    public void sendRequest(SendMessageToWX.Req req) {
        if (this.api != null && req != null) {
            api.sendReq(req);
        }
    }

    /**
     * 释放回调并注销
     */
    public void release() {
        this.listener = null;
        if (this.api != null) {
            this.api.unregisterApp();
        }
    }
}
