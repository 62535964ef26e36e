/*
 * Polls the server for the push-stream status of a live for a fixed window after streaming starts.
 * startStatusPolling stores the ids, and startCountDown starts a one-second CountDownTimer on the
 * UI thread that queries on each tick. A status of 1 reports success to the listener and cancels
 * the timer. If the window ends without success, a reconnect dialog built with the same listener
 * is shown.
 */
package app.valrelin.presenter.liveShow;

import android.app.Activity;
import android.os.CountDownTimer;

import app.valrelin.api.ApiClient;
import app.valrelin.view.liveShow.PushFlowReconnectDialog;

import com.sylarix.module.common.CustomerInfoCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.common.ResponseData;

public class PushFlowCenter {


    private String liveId;
    private String groupId;
    private CountDownTimer countDownTimer;
    private Activity activity;
    private PushFlowReconnectDialog reconnectDialog;
    /**
     * Length of the polling window; with the 1000 ms interval set in startCountDown, this gives
     * about ten status queries before the timeout.
     */
    private long timeoutMillis = 10 * 1000;

    private PushFlowStatusListener statusListener;

    public PushFlowCenter(Activity activity, PushFlowStatusListener statusListener) {
        this.activity = activity;
        this.statusListener = statusListener;
        reconnectDialog = new PushFlowReconnectDialog(activity, statusListener);
    }


    /**
     * liveId and groupId must be set here before the timer runs, because each tick reads these
     * fields.
     */
    public void startStatusPolling(String liveId, String groupId) {
        this.liveId = liveId;
        this.groupId = groupId;
        startCountDown();
    }

    public void startCountDown() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling any earlier timer keeps only one polling window running, so a restart
                // also resets the timeout.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        LogUtils.debug("推流测试", "doGetStatusFromServer:" + millisUntilFinished);
                        queryPushStatus(liveId, groupId);
                    }

                    @Override
                    public void onFinish() {
                        LogUtils.debug("推流测试", "结束");
                        // Reached only if no successful status cancelled the timer; the dialog is
                        // skipped when the activity is finishing or the dialog is already visible.
                        if (!activity.isFinishing() && !reconnectDialog.isShowing()) {
                            reconnectDialog.show();
                        }
                    }
                };
                LogUtils.debug("推流测试", "getStatus");
                countDownTimer.start();
                // Queries once immediately instead of waiting for the first tick.
                queryPushStatus(liveId, groupId);
            }
        });
    }

    private void queryPushStatus(String liveId, final String groupId) {

        LogUtils.debug("获取直播服务器");
        ApiClient.getInstance().getPushFlowStatus(liveId, groupId, new CustomerInfoCallback(activity, true, true) {
            @Override
            public void onResult(ResponseData responseData) throws Exception {
                LogUtils.debug("推流测试", "直播推流状态" + responseData.getData());
                // Only status 1 counts as success, and any other value leaves the timer running.
                // Cancelling stops further ticks and the timeout dialog.
                if (responseData.getInt("status") == 1) {
                    statusListener.success();
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFailure(ResponseData responseData) {
                super.onFailure(responseData);

            }

            @Override
            public void onError(int errorNo) {

            }
        });


    }

    public void dismissReconnectDialog() {
        if (reconnectDialog.isShowing())
            reconnectDialog.dismiss();
    }


    public interface PushFlowStatusListener {
        void reSeturl(String url);

        void cancelLive();

        void reconnect();

        void success();
    }

}
