// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.YWCustomMessageBody): an app-defined payload.
package com.alibaba.mobileim.conversation;

public class YWCustomMessageBody extends YWMessageBody {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
