/*
 * Receives WeChat SDK responses, logs them, and passes each to the WeChat share singleton and then
 * to the superclass handler before closing.
 */
package app.guide.quanqiuwa.wxapi;

import android.util.Log;

import app.valrelin.user.WeChatShare;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp ( BaseResp resp ) {
        Log.e("WXEntryActivity", "type:" + resp.getType() + ",errorCode:" + resp.errCode + " -- errorStr:" + resp.errStr);
        WeChatShare.getInstance().onResponse(resp);
        super.onResp(resp);
        // The activity closes only after both handlers have run.
        finish();
    }
}
