// Stand-in for RongCloud IM 2.x (io.rong.imkit.model.UIConversation): a conversation as shown in the conversation list:
// its title (the target's user name, else its id) and the summary of its latest message.
package io.rong.imkit.model;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private MessageContent messageContent;
    private Spannable conversationContent;

    @SuppressWarnings("unchecked")
    public static UIConversation obtain(Conversation conversation) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        // The title comes from user info for every conversation type, where RongCloud's list looks
        // up group info for group conversations.
        UserInfo info = RongIM.getInstance().getUserInfo(ui.targetId);
        ui.title = info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : ui.targetId;
        MessageContent content = conversation.getLatestMessage();
        ui.messageContent = content;
        IContainerItemProvider.MessageProvider provider = content == null ? null : RongIM.getInstance().getMessageTemplate(content.getClass());
        if (provider != null) {
            ui.conversationContent = provider.getContentSummary(content);
        } else if (content instanceof TextMessage) {
            ui.conversationContent = new SpannableString(((TextMessage) content).getContent());
        } else if (content instanceof ImageMessage) {
            ui.conversationContent = new SpannableString("[图片]");
        }
        return ui;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }

    public void setConversationContent(Spannable conversationContent) {
        this.conversationContent = conversationContent;
    }
}
