/*
 * Adds a goods button to the chat input panel. A click remembers the conversation's target id and
 * opens MicroShopActivity with extras marking the launch as coming from chat. The launch goes
 * through the extension with request code 1, so the result comes back to this plugin. When the
 * activity returns OK with a non-empty "share_goods_by_im" string, that string becomes the payload
 * of a GoodsMsg sent to the remembered target.
 */
package app.valrelin.sdk.rongyun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import app.valrelin.R;
import app.valrelin.business.micro_shop.MicroShopActivity;

import com.sylarix.androidframe.common.text.StringUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class GoodsSharePlugin implements IPluginModule {
    /**
     * Set on each click and read when the result arrives, so the goods go to the conversation
     * whose button was last pressed.
     */
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_goods);
    }

    @Override
    public String obtainTitle(Context context) {
        return "";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
            targetId = extension.getTargetId();
            // If the fragment has no activity attached, nothing is launched and targetId is still
            // updated.
            if (currentFragment.getActivity() != null) {
                Intent intent = new Intent(currentFragment.getActivity(), MicroShopActivity.class);
                intent.putExtra("page_FROM", "page_classification");
                intent.putExtra("is_from_im", true);

                // Request code 1 must match the case handled in onActivityResult.
                extension.startActivityForPluginResult(intent, 1, this);
            }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String json = data.getStringExtra("share_goods_by_im");
                    if (!StringUtils.isEmpty(json)) {
                        GoodsMsg msg = new GoodsMsg();
                        msg.setGoodsGson(json);
                        // The message is built as a private-conversation message addressed to the
                        // remembered target id.
                        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, msg);
                        RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {

                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                }
                break;
        }
    }


}
