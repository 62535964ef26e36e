/*
 * Starts payment for an order. pay submits the chosen pay type for the order id, and startPay
 * picks the client from the returned data. A JSON object with prepayid launches WeChat Pay and
 * leaves a one-shot callback in PayCallbackHolder. An http address opens as a web page, and empty
 * or any other data opens the order page through WebPageLauncher.openWithSign.
 */
package app.valrelin.sdk.pay;

import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.presenter.H5.WebPageLauncher;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 订单支付：向服务器提交订单的支付方式并取得支付参数，再交给支付客户端。
 * 微信支付的结果由WXPayEntryActivity经PayCallbackHolder送回，成功打开支付成功页，否则打开支付失败页
 */
public class AlipayTask {

    private BaseActivity activity;

    public AlipayTask(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * @param payType 支付方式
     * @param tid     订单号
     */
    public void pay(int payType, final String tid) {
        // onFinished is overridden empty, so a failed submit leads to nothing further from this
        // class.
        GuiderApi.getInstance().submitNewPayOrderByOrderId(tid, 0, payType, "", new ApiRequest(activity) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                startPay(tid, result.getData());
            }

            @Override
            public void onFinished(int state) {
            }
        });
    }

    /**
     * data为微信支付参数（含prepayid）时调起微信；否则data为支付页地址，在网页中打开
     */
    private void startPay(final String tid, String data) throws Exception {
        if (StringUtils.isEmpty(data)) {
            new WebPageLauncher(activity).openWithSign(tid);
            return;
        }
        // Leading whitespace is ignored only for this JSON check; the http check below uses the
        // untrimmed string.
        if (data.trim().startsWith("{")) {
            JSONObject json = new JSONObject(data);
            if (json.has("prepayid")) {
                PayReq req = new PayReq();
                // appid falls back to AppSettings.WEIXIN_APP_ID when the payload lacks it; the
                // other fields fall back to empty strings.
                req.appId = json.optString("appid", AppSettings.WEIXIN_APP_ID);
                req.partnerId = json.optString("partnerid");
                req.prepayId = json.optString("prepayid");
                req.packageValue = json.optString("package");
                req.nonceStr = json.optString("noncestr");
                req.timeStamp = json.optString("timestamp");
                req.sign = json.optString("sign");
                PayCallbackHolder.setPayCallback(new IPayCallBack() {
                    @Override
                    public void payCallBack(int errCode) {
                        // The callback clears itself first, so a later payment result cannot reach
                        // this order.
                        PayCallbackHolder.setPayCallback(null);
                        // errCode 0 is WeChat's success code and leads to openWithCode; any other
                        // code leads to openWithSign.
                        if (errCode == 0) {
                            new WebPageLauncher(activity).openWithCode(tid);
                        } else {
                            new WebPageLauncher(activity).openWithSign(tid);
                        }
                    }
                });
                IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
                api.registerApp(req.appId);
                api.sendReq(req);
                return;
            }
        }
        if (data.startsWith("http")) {
            WebPageLauncher launcher = new WebPageLauncher(activity);
            launcher.openHomePage(data);
        } else {
            new WebPageLauncher(activity).openWithSign(tid);
        }
    }
}
