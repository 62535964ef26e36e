/*
 * Adds a button to the chat extension panel that opens FastReplyActivity from the hosting activity
 * and logs an analytics event on each tap; the plugin keeps no state between taps.
 */
package app.valrelin.sdk.imry.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import app.valrelin.R;
import app.valrelin.view.send.FastReplyActivity;

import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class FastReplyPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_im_reply);
    }

    @Override
    public String obtainTitle(Context context) {
        return "快捷回复";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        Activity activity = fragment.getActivity();
        // The activity is launched on the activity itself rather than through the extension. The
        // result for request code 1 therefore arrives in that activity's onActivityResult, not in
        // this plugin's.
        activity.startActivityForResult(new Intent(activity,FastReplyActivity.class),1);
        MobclickAgent.onEvent(fragment.getActivity(), "MyCustomersIMChatSendFastReplyEvent");
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
