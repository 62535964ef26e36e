// Stand-in for RongCloud IM 2.x (io.rong.push.notification.PushNotificationMessage): a push notification's target and text.
package io.rong.push.notification;

public class PushNotificationMessage {
    private final String targetId;
    private final String pushContent;

    public PushNotificationMessage(String targetId, String pushContent) {
        this.targetId = targetId;
        this.pushContent = pushContent;
    }
}
