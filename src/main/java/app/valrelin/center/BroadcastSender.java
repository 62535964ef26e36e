/*
 * Sends two app-wide broadcasts that order screens can listen for by action string. The list
 * refresh also carries the order type as an int extra under EXTRA_ORDER_TYPE.
 */
package app.valrelin.center;

import android.app.Activity;
import android.content.Intent;

/**
 * 订单相关广播的发送
 */
public class BroadcastSender {

    // ==================== 订单相关广播 ====================

    /**
     * 刷新订单详情广播
     */
    public static void sendRefreshOrderDetail(Activity activity) {
        activity.sendBroadcast(new Intent("REFRESH_ORDER_DETAIL"));
    }

    /**
     * 刷新订单列表广播
     * @param orderType 订单类型
     */
    public static void sendRefreshOrderList(Activity activity, int orderType) {
        Intent intent = new Intent("ACTION_REFRESH_ORDER_LIST");
        intent.putExtra("EXTRA_ORDER_TYPE", orderType);
        activity.sendBroadcast(intent);
    }
}
