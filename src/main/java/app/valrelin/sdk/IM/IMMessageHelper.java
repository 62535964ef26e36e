/*
 * Builds and reads OpenIM custom messages whose content is an IMMessageBean serialized with Gson.
 * getChatMessage creates a transfer-to-after-sales message, and getMessageBean parses such content
 * back.
 */
package app.valrelin.sdk.IM;

import android.content.Context;
import android.text.TextUtils;

import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.send.IMMessageBean;

import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.google.gson.Gson;
import com.sylarix.androidframe.common.number.VersionParser;

/**
 * 自定义消息：消息内容是IMMessageBean的JSON
 */
public class IMMessageHelper {

    /**
     * 转接售后的消息，id为客户id
     */
    public static YWMessage getChatMessage(Context context, String customerId) {
        IMMessageBean bean = new IMMessageBean();
        bean.setType(IMChatOperationCustomHelper.MODEL_TYPE_CONTACT_SERVICE);
        // The customer id string is converted with VersionParser.toInt before being stored as the
        // bean id.
        bean.setId(VersionParser.toInt(customerId));
        // The title is the guider alias followed by the transfer-to-after-sales text.
        bean.setTitle(AppSettings.getGuiderAlias(context) + "转接售后");
        YWCustomMessageBody body = new YWCustomMessageBody();
        body.setContent(new Gson().toJson(bean));
        return YWMessageChannel.createCustomMessage(body);
    }

    /**
     * 自定义消息的内容；不是自定义消息或没有内容时返回null
     */
    public static IMMessageBean getMessageBean(YWMessage message) {
        if (message.getMessageBody() instanceof YWCustomMessageBody) {
            String content = ((YWCustomMessageBody) message.getMessageBody()).getContent();
            if (!TextUtils.isEmpty(content)) {
                // Parsing is left to Gson; content that is not valid JSON for IMMessageBean makes
                // fromJson throw.
                return new Gson().fromJson(content, IMMessageBean.class);
            }
        }
        return null;
    }
}
