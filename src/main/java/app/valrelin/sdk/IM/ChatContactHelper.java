package app.valrelin.sdk.IM;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.valrelin.model.javabean.ContactInfoBean;
import app.valrelin.model.javabean.customer.CustomerBean;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 聊天联系人：发起与客户的单聊，按会话或最近顺序取聊天客户
 */
public class ChatContactHelper {

    /**
     * 记下客户并打开与其的单聊
     *
     * @param fromCustomerInfo 是否从客户详情页发起（聊天页据此隐藏客户详情入口）
     */
    public static void startChat(CustomerBean customer, Activity activity, boolean fromCustomerInfo) {
        // Recording moves this customer to the front of the recent list, so getContactInfo(1)
        // returns it afterwards.
        ConversationDialogManager.getInstance().setCurrentCustomer(customer);
        // A non-empty remark takes precedence over the nickname as the chat title.
        String title = !TextUtils.isEmpty(customer.getRemark()) ? customer.getRemark() : customer.getNickName();
        Uri uri = Uri.parse("rong://" + activity.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", customer.getCustomerId())
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("FROM_CUSTOMER_INFO", fromCustomerInfo);
        activity.startActivity(intent);
    }

    /**
     * 单聊会话对应的客户；不是单聊或未记录该客户时返回null
     */
    public static CustomerBean getCustomer(YWConversation conversation) {
        if (conversation != null && conversation.getConversationBody() instanceof YWP2PConversationBody) {
            YWP2PConversationBody body = (YWP2PConversationBody) conversation.getConversationBody();
            if (body.getContact() != null) {
                // Only customers already in the recent list are found, matched by the contact's
                // user id against customer ids.
                return ConversationDialogManager.getInstance().findCustomer(body.getContact().getUserId());
            }
        }
        return null;
    }

    /**
     * 最近第index个聊天客户的联系信息（1为当前客户）；没有时各项为空
     */
    public static ContactInfoBean getContactInfo(int index) {
        CustomerBean customer = ConversationDialogManager.getInstance().getRecentCustomer(index);
        JsonObject json = new JsonObject();
        if (customer != null) {
            json.addProperty("userId", customer.getCustomerId());
            json.addProperty("showName", !TextUtils.isEmpty(customer.getRemark()) ? customer.getRemark() : customer.getNickName());
            json.addProperty("mobile", customer.getMobile());
            json.addProperty("distance", customer.getDistance());
        }
        // Gson maps the built JsonObject onto ContactInfoBean; with no customer the object is
        // empty and every field keeps its default.
        return new Gson().fromJson(json, ContactInfoBean.class);
    }
}
