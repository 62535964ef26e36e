/*
 * Receives WeChat payment results. The activity hands its launching intent, and any later one, to
 * a WeChat API handle, which calls back onResp. For pay responses, onResp turns the SDK error code
 * into a result code and shows a toast on cancel or failure. It then passes that code to the
 * registered pay callback, if one exists, and exits. Other response types and all requests are
 * ignored.
 */
package app.guide.quanqiuwa.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import app.valrelin.core.AppSettings;
import app.valrelin.sdk.pay.IPayCallBack;
import app.valrelin.sdk.pay.PayCallbackHolder;
import app.valrelin.view.BaseActivity;
import app.guide.quanqiuwa.R;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylarix.androidframe.common.toast.ToastUtils;

import org.apache.commons.lang.StringUtils;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI wxApi;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupContent(savedInstanceState, R.layout.activity_wxpay_entry, R.layout.title_default);
	}

	@Override
	public void onPreInit() {
		this.context = this;
		// wxApi is set only here, so onNewIntent relies on this having run first.
		wxApi = WXAPIFactory.createWXAPI(this, AppSettings.WEIXIN_APP_ID);
		wxApi.handleIntent(getIntent(), this);
	}
	  
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent before it is handled.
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
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
		    // 返回支付
		    int resultCode = 0;

		    // For example, errCode -2 gives -2, -1 gives -1 through the later check, and any other
		    // code, such as 0, leaves 0.
		    if(resp.errCode == -2){
		        // 取消
		        ToastUtils.show(context, "您取消了支付");
		        resultCode = -2;
            }else{
                resultCode = 0;
            }
			if (resp.errCode == -1) {
				String errorStr = resp.errStr;
				if (StringUtils.isEmpty(errorStr))
					errorStr = "微信登录错误，请重新登录";
                resultCode = -1;
                ToastUtils.show(context, "支付失败:" + errorStr);
			}
            // When no callback is registered it is skipped, but the activity still exits.
            IPayCallBack payCallback = PayCallbackHolder.getPayCallback();
            if(payCallback != null){
                payCallback.payCallBack(resultCode);
            }
            exitActivity();
		}
	}
}
