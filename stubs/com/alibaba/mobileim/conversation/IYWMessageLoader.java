// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.IYWMessageLoader): one conversation's stored messages.
package com.alibaba.mobileim.conversation;

public interface IYWMessageLoader {
    void deleteMessage(YWMessage message);
}
