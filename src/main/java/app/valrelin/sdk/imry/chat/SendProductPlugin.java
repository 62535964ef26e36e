/*
 * Adds a product button to the chat extension panel that logs an analytics event and opens
 * ChooseProductActivity for the customer given at construction. It also implements the extension's
 * permission callback, but onClick requests no permission, and the callback answers false.
 */
package app.valrelin.sdk.imry.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import app.valrelin.R;
import app.valrelin.view.send.ChooseProductActivity;

import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;

public class SendProductPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    /**
     * Passed as the customerId extra on every launch.
     */
    private String customerId;

    public SendProductPlugin(String customerId) {
        super();
        this.customerId = customerId;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_im_commodity);
    }

    @Override
    public String obtainTitle(Context context) {
        return "商品";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        Activity activity = fragment.getActivity();
        MobclickAgent.onEvent(activity, "MyCustomersIMChatSendProductEvent");
        Intent intent = new Intent(activity, ChooseProductActivity.class);
        intent.putExtra("customerId", customerId);
        // The activity is launched on the hosting activity directly with request code 1, so that
        // activity, not this plugin, handles the result.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension rongExtension, int i, @NonNull String[] strings, @NonNull int[] ints) {
        return false;
    }
}
