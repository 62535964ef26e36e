/*
 * Sends a message on an existing conversation looked up through IMClientHolder; nothing is sent if
 * it is missing.
 */
package app.valrelin.sdk.IM;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

/**
 * 通过当前IMKit给指定账号发消息
 */
public class IMMessageSender {

    /**
     * @param userId 对方账号，即与其单聊的会话id；没有这个会话时不发送
     */
    public static void sendMessage(String userId, YWMessage message) {
        YWConversation conversation = IMClientHolder.getInstance().getConversationService()
                .getConversationByConversationId(userId);
        if (conversation != null) {
            // No send callback is passed, so the caller is not told whether sending succeeded.
            conversation.getMessageSender().sendMessage(message, 120L, null);
        }
    }
}
