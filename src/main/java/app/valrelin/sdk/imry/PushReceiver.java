package app.valrelin.sdk.imry;

import android.content.Context;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * Receives Rong push notifications. Both callbacks return false.
 */
public class PushReceiver extends PushMessageReceiver {
    /**
     * 用来接受处理推送的通知消息。
     *
     * @param context          context
     * @param pushType         推送服务的类型。
     * @param pushNotification 接收到的通知。
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotification) {
        // Returning false leaves the notification to the SDK's default handling.
        return false;
    }

    /**
     * 点击通知的回调方法
     *
     * @param context          context
     * @param pushType         推送服务的类型。
     * @param pushNotification 接收到的通知。
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotification) {
        // Returning false leaves the click to the SDK's default handling.
        return false;
    }
}
