/*
 * Single process-wide holder of the YWIMKit; setIMKit must run before getConversationService,
 * which dereferences the stored kit.
 */
package app.valrelin.sdk.IM;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWConversationService;

/**
 * 当前OpenIM账号的IMKit：登录OpenIM后由setIMKit保存，会话列表和聊天页的自定义回调从这里取会话和联系人服务
 */
public class IMClientHolder {

    private static final IMClientHolder instance = new IMClientHolder();

    private YWIMKit imKit;

    public static IMClientHolder getInstance() {
        return instance;
    }

    public YWIMKit getIMKit() {
        return imKit;
    }

    /**
     * Replaces the kit used by every later call, including those from IMMessageSender.
     */
    public void setIMKit(YWIMKit imKit) {
        this.imKit = imKit;
    }

    public IYWConversationService getConversationService() {
        return imKit.getConversationService();
    }
}
