// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.YWConversation): one conversation of the kit.
package com.alibaba.mobileim.conversation;

public abstract class YWConversation {
    public abstract YWConversationType getConversationType();

    public abstract YWConversationBody getConversationBody();

    public abstract int getUnreadCount();

    public abstract long getLatestTimeInMillisecond();

    public abstract String getLatestContent();

    public abstract IYWMessageSender getMessageSender();

    public abstract IYWMessageLoader getMessageLoader();
}
