/*
 * Adds an article button to the chat extension panel. It opens ArticleChooseActivity for the
 * customer given at construction, passes that id as the customerId extra, and logs an analytics
 * event on each tap.
 */
package app.valrelin.sdk.imry.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import app.valrelin.R;
import app.valrelin.view.send.ArticleChooseActivity;

import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class SendArticlePlugin implements IPluginModule {

    /**
     * Set once by the constructor and read on every tap; a null id is put into the intent as it
     * stands.
     */
    private String customerId;

    public SendArticlePlugin(String customerId) {
        super();
        this.customerId = customerId;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_im_information);
    }

    @Override
    public String obtainTitle(Context context) {
        return "资讯";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, ArticleChooseActivity.class);
        intent.putExtra("customerId", customerId);
        // The activity is started from the activity itself with request code 1, so the result
        // comes back to that activity's onActivityResult, not to this plugin's.
        activity.startActivityForResult(intent, 1);
        MobclickAgent.onEvent(fragment.getActivity(), "MyCustomersIMChatSendArticleEvent");
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
