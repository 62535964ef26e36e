// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.IYWConversationService): the kit's conversation store.
package com.alibaba.mobileim.conversation;

public interface IYWConversationService {
    void deleteConversation(YWConversation conversation);

    YWConversation getConversationByConversationId(String conversationId);
}
