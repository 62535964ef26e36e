// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.YWIMKit): the IM kit handle, with the services the app asks it for.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;

public abstract class YWIMKit {
    public abstract IYWConversationService getConversationService();

    public abstract IYWContactService getContactService();

    public abstract YWIMCore getIMCore();
}
