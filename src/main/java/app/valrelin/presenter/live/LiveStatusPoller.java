/*
 * Polls the server to learn whether the live stream is being pushed. A CountDownTimer runs for
 * timeout milliseconds and ticks every second. Each tick sends a status request, and a status of 1
 * notifies the listener and cancels the timer. If the timer runs out first, the reconnect dialog
 * is shown unless the activity is finishing. start must run before polling so that liveId and
 * groupId are set. startPolling can be called again to restart the window.
 */
package app.valrelin.presenter.live;

import android.app.Activity;
import android.os.CountDownTimer;

import app.valrelin.api.GuiderApi;
import app.valrelin.view.liveShow.PushReconnectDialog;

import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;

public class LiveStatusPoller {
    private PushReconnectDialog statusDialog;
    private Activity activity;
    private Listener listener;
    /**
     * With the 1000 ms tick interval, this gives about ten seconds of once-a-second status
     * requests before the dialog appears.
     */
    private long timeout = 10000; // 单位毫秒
    private CountDownTimer timer;

    private String liveId;
    private String groupId;

    public LiveStatusPoller(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        // The dialog is built once and receives the same listener as this poller.
        this.statusDialog = new PushReconnectDialog(activity, this.listener);
    }

    public void start(String id, String groupId) {
        this.liveId = id;
        this.groupId = groupId;
        startPolling();
    }

    /**
     * Runs on the UI thread, because a CountDownTimer posts its ticks to the Looper of the thread
     * that creates it. Any earlier timer is cancelled first, so only one polling window runs at a
     * time.
     */
    public void startPolling() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (timer != null) {
                    timer.cancel();
                }
                timer = new CountDownTimer(timeout, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        LogUtils.info("推流测试", "doGetStatusFromServer:" + millisUntilFinished);
                        requestStatus(liveId, groupId);
                    }

                    @Override
                    public void onFinish() {
                        LogUtils.info("推流测试", "结束");
                        // The dialog is skipped when the activity is finishing or the dialog is
                        // already showing, so repeated timeouts do not stack dialogs.
                        if (!activity.isFinishing() && !statusDialog.isShowing()) {
                            statusDialog.show();
                        }
                    }
                };
                LogUtils.info("推流测试", "getStatus");
                timer.start();
                requestStatus(liveId, groupId);
            }
        });
    }

    private void requestStatus(String id, String groupId) {
        // 获取live服务器
        LogUtils.info("获取直播服务器");
        GuiderApi.getInstance().getLiveStatus(id, groupId, new ApiRequest(activity, true, true) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                LogUtils.info("推流测试", "直播推流状态" + result.getData());
                // Only status 1 counts as streaming. Any other value keeps the timer running until
                // it finishes.
                if (result.getInt("status") == 1) {
                    listener.onStreamingStarted();
                    timer.cancel();
                }
            }

            @Override
            public void onFinished(int statusCode) {
            }

            @Override
            public void onResponseData(JsonResult result) {
                super.onResponseData(result);
            }
        });
    }

    /**
     * Safe to call whether or not the dialog is currently showing.
     */
    public void dismissDialog() {
        if (statusDialog.isShowing()) {
            statusDialog.dismiss();
        }
    }

    /**
     * This poller calls only onStreamingStarted. The same listener is also handed to
     * PushReconnectDialog.
     */
    public interface Listener {
        /**
         * 直播推流成功
         */
        void onStreamingStarted();

        /**
         * 直播推流失败
         */
        void onStreamingFailed(String reason);

        void onShowStatus();

        void onDismissStatus();
    }
}
