// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.YWMessage): a chat message.
package com.alibaba.mobileim.conversation;

public class YWMessage {
    private final YWMessageBody messageBody;
    private String conversationId;

    public YWMessage(YWMessageBody messageBody) {
        this.messageBody = messageBody;
    }

    public YWMessageBody getMessageBody() {
        return messageBody;
    }

    public String getConversationId() {
        return conversationId;
    }
}
