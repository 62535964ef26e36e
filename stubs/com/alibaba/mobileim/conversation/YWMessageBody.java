// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.YWMessageBody): the payload of a message.
package com.alibaba.mobileim.conversation;

public abstract class YWMessageBody {
}
