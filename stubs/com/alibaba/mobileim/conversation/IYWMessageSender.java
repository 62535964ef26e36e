// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.IYWMessageSender): sends into one conversation.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWMessageSender {
    void sendMessage(YWMessage message, long timeout, IWxCallback callback);
}
