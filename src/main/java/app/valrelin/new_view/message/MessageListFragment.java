/*
 * RongIM conversation list that keeps the standard loading of conversations and swaps in
 * MessageConversationAdapter, so goods and coupon messages show short labels in the list.
 */
package app.valrelin.new_view.message;

import android.content.Context;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 会话列表
 */
public class MessageListFragment extends ConversationListFragment {
    @Override
    public void getConversationList(Conversation.ConversationType[] conversationTypes, IHistoryDataResultCallback<List<Conversation>> resultCallback) {
        super.getConversationList(conversationTypes, resultCallback);
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        /**
         * 重写adapter
         */
        return new MessageConversationAdapter(context);
    }
}
