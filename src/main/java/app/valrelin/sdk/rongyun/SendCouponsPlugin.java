/*
 * Adds a coupon entry to the chat extension bar. A click opens SendCouponsFromImActivity for the
 * current chat partner. When that screen returns RESULT_OK with a coupon JSON string, the string
 * is wrapped in a CouponsMsg and sent to the same partner in a private conversation. The partner
 * id is cached at click time and reused when the result arrives.
 */
package app.valrelin.sdk.rongyun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import app.valrelin.R;
import app.valrelin.new_view.send_coupons.SendCouponsFromImActivity;

import com.sylarix.androidframe.common.text.StringUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class SendCouponsPlugin implements IPluginModule {
    /**
     * Read again in onActivityResult, so the target there is the one from the click that opened
     * the coupon screen.
     */
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_send_coupons);
    }

    @Override
    public String obtainTitle(Context context) {
        return "发券";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        targetId = extension.getTargetId();
        // Without an attached activity nothing is launched. The partner id travels as cus_id, and
        // request code 1 ties the result to case 1 below.
        if (currentFragment.getActivity() != null) {
            Intent intent = new Intent(currentFragment.getActivity(), SendCouponsFromImActivity.class);
            intent.putExtra("cus_id", targetId);
            extension.startActivityForPluginResult(intent, 1, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: {
                // A cancelled result, missing data or an empty send_coupons_gson string sends
                // nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String sendCouponsGson = data.getStringExtra("send_coupons_gson");
                    if (!StringUtils.isEmpty(sendCouponsGson)) {
                        CouponsMsg couponsMsg = new CouponsMsg();
                        couponsMsg.setCouponsGson(sendCouponsGson);
                        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, couponsMsg);
                        // Every send callback is empty, so the outcome is not reported back.
                        RongIM.getInstance()
                                .sendMessage(message, "数智导购", "", new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(io.rong.imlib.model.Message message) {
                                    }

                                    @Override
                                    public void onSuccess(io.rong.imlib.model.Message message) {
                                    }

                                    @Override
                                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                    }
                                });
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
