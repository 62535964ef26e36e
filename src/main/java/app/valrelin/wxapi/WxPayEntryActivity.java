/*
 * Receives WeChat pay results. onPreInit creates the API object for AppSettings.WEIXIN_APP_ID and
 * hands it the launching intent, onNewIntent hands it later intents, and the API then calls
 * onResp. For a response of type 5, the error code becomes a result of 0, -2 on user cancel or -1
 * on a common error. Failures get a toast, the result goes to the callback in PayCallbackHolder if
 * one is set, and the activity exits.
 */
package app.valrelin.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.sdk.pay.IPayCallBack;
import app.valrelin.sdk.pay.PayCallbackHolder;
import app.valrelin.view.BaseActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylarix.androidframe.common.toast.ToastUtils;

import org.apache.commons.lang.StringUtils;

/**
 * 微信支付回调
 *
 */
public class WxPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private Context context;
	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupContent(savedInstanceState, R.layout.activity_wxpay_entry, R.layout.title_default);
	}

	@Override
	public void onPreInit() {
		context = this;
		wxApi = WXAPIFactory.createWXAPI(this, AppSettings.WEIXIN_APP_ID);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent; the next line needs the wxApi
		// created in onPreInit.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wxpay_entry, menu);
		return true;
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == 5) {
			// Codes other than the two checked below leave 0, so success and any other error both
			// report 0.
			int result = 0;
			if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				ToastUtils.showToast(context, "您取消了支付");
				result = -2;
			}
			if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
				// An empty error string falls back to a fixed message.
				String errorMsg = StringUtils.isEmpty(resp.errStr) ? "微信登录错误，请重新登录" : resp.errStr;
				ToastUtils.showToast(context, "支付失败:" + errorMsg);
				result = -1;
			}
			IPayCallBack payCallback = PayCallbackHolder.getPayCallback();
			if (payCallback != null) {
				payCallback.payCallBack(result);
			}
			exitActivity();
		}
	}
}
