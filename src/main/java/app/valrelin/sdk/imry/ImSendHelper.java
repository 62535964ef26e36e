/*
 * Static helpers that send product-card, text and image messages to a customer's private
 * conversation through the RongIM SDK, and that manage a union-service mode kept both as a public
 * static flag and as a string preference. sendProductMessage copies fields of an IMMessageBean
 * into a CustomizeMessage, while the text and image sends wrap the SDK's own message types. All
 * three address the target id as a PRIVATE conversation. showUnionServiceDialog tells the user
 * that no messages may be sent to customers in this mode.
 */
package app.valrelin.sdk.imry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.App;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.send.IMMessageBean;

import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.prefs.Prefs;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;

public class ImSendHelper {
    private static final String TAG = ImSendHelper.class.getSimpleName();
    /**
     * Within this class only enableUnionService writes this field, and isUnionServiceOnly reads
     * the preference instead of this field.
     */
    public static boolean unionServiceOnly = false;

    public static void initSdk(Context context) {
    }

    /**
     * Sets the static flag before calling initSdk; it does not write the preference that
     * isUnionServiceOnly reads.
     */
    public static void enableUnionService(Context context) {
        unionServiceOnly = true;
        initSdk(context);
    }

    public static void resetUnionServiceMode() {
        initSdk(App.getInstance());
        App.getInstance().setInitialized(false);
    }

    /**
     * Stores the string as passed, under the key that isUnionServiceOnly parses back.
     */
    public static void saveUnionServiceFlag(String val) {
        Prefs.putString(App.getInstance(), "GUIDER_USE_UNION_SERVICE_ONLY", val);
    }

    /**
     * True only when VersionParser turns the stored string into 2; any other parsed value gives
     * false.
     */
    public static boolean isUnionServiceOnly() {
        String s = Prefs.getString(App.getInstance(), "GUIDER_USE_UNION_SERVICE_ONLY");
        if (VersionParser.parse(s) == 2)
            return true;
        return false;
    }

    /**
     * show() runs before setContentView so the custom layout replaces the content AlertDialog
     * installs when shown, and clearing FLAG_ALT_FOCUSABLE_IM lets that window work with the soft
     * keyboard. The refund layout is reused with its title and button text replaced, and the OK
     * view dismisses the dialog.
     */
    public static void showUnionServiceDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        Window window = dialog.getWindow();
        dialog.show();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_refund_apply_success);
        TextView titleTextView = (TextView) window.findViewById(R.id.tv_refund_apply_title);
        titleTextView.setTextColor(Color.parseColor("#444444"));
        titleTextView.setText("当前为统一客服模式不能给顾客发送任何信息");
        TextView okTextView = (TextView) window.findViewById(R.id.tv_apply_ok);
        okTextView.setTextColor(Color.parseColor("#444444"));
        okTextView.setText("我知道了");
        window.findViewById(R.id.tv_apply_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends nothing when customerId is null; otherwise the bean's title, picture URL, price, id,
     * item type and store id fill the CustomizeMessage, with shareDesc as its send type.
     */
    public static void sendProductMessage(IMMessageBean productVos, String customerId, String shareDesc) {
        if (null != customerId) {
            Message prodMsg = new Message();
            prodMsg.setObjectName("ldy_send_message");

            CustomizeMessage content = new CustomizeMessage();
            content.setContent(productVos.getTitle());
            content.setSendType(shareDesc);
            content.setImageUrl(productVos.getPicUrl());
            content.setSummary(productVos.getPrice());
            content.setParamId("" + productVos.getId());
            content.setItemType("" + productVos.getItemType());
            content.setStoreId(productVos.getStoreId());

            // 添加优惠券类型
            if (productVos.getType() == 10) {
                // Type 10 is sent as coupon type "8"; any other type is sent as its own number in
                // string form, e.g. 3 becomes "3".
                content.setCouponType("8");
            } else {
                content.setCouponType("" + productVos.getType());
            }

            prodMsg.setContent(content);
            prodMsg.setTargetId(customerId);
            prodMsg.setConversationType(Conversation.ConversationType.PRIVATE);

            RongIM.getInstance().sendMessage(prodMsg, "pushContent", "pushData", new IRongCallback.ISendMessageCallback() {
                //消息成功存到本地数据库的回调
                @Override
                public void onAttached(Message message) {

                }

                //消息发送成功的回调
                @Override
                public void onSuccess(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    public static void sendTextMessage(String content, String targetId) {
        TextMessage txtmsg = TextMessage.obtain(content);
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, txtmsg);

        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            //消息成功存到本地数据库的回调
            @Override
            public void onAttached(Message message) {

            }

            //消息发送成功的回调
            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * image and thumb are local file paths turned into file URIs; the SDK's image send reports
     * upload progress through onProgress.
     */
    public static void sendImageMessage(String customerId, String image, String thumb) {
        ImageMessage imageMessage = ImageMessage.obtain(Uri.fromFile(new File(image)), Uri.fromFile(new File(thumb)));
        Message message = Message.obtain(customerId, Conversation.ConversationType.PRIVATE, imageMessage);
        RongIM.getInstance().sendImageMessage(message, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onProgress(Message message, int i) {

            }
        });
    }

    /**
     * context must be an Activity because it is cast before use, else a ClassCastException is
     * thrown; only the nickname is kept, in a static field, so the latest customer replaces the
     * previous one.
     */
    public static void rememberCustomer(CustomerBean customer, Context context) {
        setCustomerNickName(customer, ((Activity) context));
    }

    /*
    保存客户信息
     */
    private static void setCustomerNickName(CustomerBean customer, Activity activity) {
        customerNickName = customer.getNickName();
    }

    public static String formatMessageText(String text) {
        return "";
    }

    private static String cachedText = null;
    private static String customerNickName = null;
}
