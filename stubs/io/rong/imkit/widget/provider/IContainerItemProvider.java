// Stand-in for RongCloud IM 2.x (io.rong.imkit.widget.provider.IContainerItemProvider): draws one item of a conversation.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {
    View newView(Context context, ViewGroup group);

    /** draws messages whose content is the class named by the subclass's @ProviderTag */
    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider {
        public abstract void bindView(View view, int position, K content, UIMessage message);

        /** the text shown for this content in the conversation list */
        public abstract Spannable getContentSummary(K data);

        public abstract void onItemClick(View view, int position, K content, UIMessage message);
    }
}
