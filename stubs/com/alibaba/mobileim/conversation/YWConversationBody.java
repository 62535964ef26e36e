// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.YWConversationBody): what a conversation is held with.
package com.alibaba.mobileim.conversation;

public abstract class YWConversationBody {
}
