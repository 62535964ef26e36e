// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.YWCustomMessageBody): an app-defined payload.
package com.alibaba.mobileim.conversation;

public class YWCustomMessageBody extends YWMessageBody {
}
