/*
 * Adds a coupon button to the chat extension panel. On each tap it logs an analytics event, then
 * opens VouhersChooseActivity with the customer id from the constructor as the customerId extra.
 */
package app.valrelin.sdk.imry.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import app.valrelin.R;
import app.valrelin.view.send.VouhersChooseActivity;

import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class SendCouponsPlugin implements IPluginModule {

    /**
     * Fixed for the plugin's lifetime; each tap sends its current value.
     */
    private String customerId;

    public SendCouponsPlugin(String customerId) {
        super();
        this.customerId = customerId;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_im_send_coupons);
    }

    @Override
    public String obtainTitle(Context context) {
        return "发券";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        Activity activity = fragment.getActivity();
        MobclickAgent.onEvent(activity, "MyCustomersIMChatSendCouponsEvent");
        Intent intent = new Intent(activity, VouhersChooseActivity.class);
        intent.putExtra("customerId", customerId);
        // Request code 1 goes to the hosting activity, which receives the result; this plugin's
        // own onActivityResult takes no part.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
