package app.valrelin.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享回调activity
 *
 */
public class WxCallbackEntryActivity extends WXCallbackActivity {

}
