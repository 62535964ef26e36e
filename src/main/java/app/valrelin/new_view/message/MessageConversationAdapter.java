/*
 * Conversation list adapter that replaces the preview text of goods and coupon messages with fixed
 * labels before the standard binding draws the row.
 */
package app.valrelin.new_view.message;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.sdk.rongyun.CouponsMsg;
import app.valrelin.sdk.rongyun.GoodsMsg;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.MessageContent;

public class MessageConversationAdapter extends ConversationListAdapter {

    public MessageConversationAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View view, int position, UIConversation data) {
        MessageContent messageContent = data.getMessageContent();
        // The label is set before calling super.bindView so that the standard binding sees it;
        // other message types keep the preview content they already had.
        if (messageContent instanceof GoodsMsg) {
            data.setConversationContent(new SpannableString("[商品消息]"));
        } else if (messageContent instanceof CouponsMsg) {
            data.setConversationContent(new SpannableString("[派券信息]"));
        }
        super.bindView(view, position, data);
    }
}
