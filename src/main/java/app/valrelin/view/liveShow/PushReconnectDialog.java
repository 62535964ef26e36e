/*
 * Dialog shown when a stream push connection times out, offering to reconnect or, after repeated
 * timeouts, to cancel the live show. Each show() call increases a counter that picks the message
 * and whether the cancel entry is visible. The buttons report the choice to the
 * LiveStatusPoller.Listener and close the dialog. show() uses the views found in createContent, so
 * createContent must have run first.
 */
package app.valrelin.view.liveShow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ViewBackgroundHelper;
import app.valrelin.presenter.live.LiveStatusPoller;
import app.valrelin.util.ScreenUtils;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.widget.BaseDialog;

public class PushReconnectDialog extends BaseDialog {
    TextView titleView;
    /**
     * Counts calls to show() over this dialog's life. It is never reset here, so it keeps growing
     * across reconnect attempts.
     */
    private int reconnectCount = 0;
    private LiveStatusPoller.Listener listener;
    TextView cancelView;

    public PushReconnectDialog(Activity context, LiveStatusPoller.Listener listener) {
        super(context);
        this.listener = listener;
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_push_flow_reconnect, null);
        setContentView(rootView);
        initDialog();

        setCanceledOnTouchOutside(false);//点击dialog以外不关闭

        WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Fixed width of 298 dp, converted to pixels for this screen; the height follows the
        // content.
        lp.width = ScreenUtils.dpToPx(context, 298);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public void createContent() {
        super.createContent();
        titleView = (TextView) findViewById(R.id.dialog_title_tv);
        TextView connectBtn = (TextView) findViewById(R.id.push_connect_btn);

        connectBtn.setOnClickListener(this);
        ViewBackgroundHelper.getInstance().setPrimaryStrokeWithRadius(connectBtn, ScreenUtils.dpToPx(activity, 2f));

        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.dialog_push_flow_ll);
        ViewBackgroundHelper.getInstance().setWhiteBackground(contentLayout, ScreenUtils.dpToPx(activity, 6f));

        cancelView = (TextView) findViewById(R.id.cancle_live_view);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void show() {
        reconnectCount++;
        // The first and second show keep cancel hidden and give a retry hint. From the third show
        // on, the cancel entry appears with advice to cancel and contact the merchant.
        if (reconnectCount >= 3) {
            cancelView.setVisibility(View.VISIBLE);
            titleView.setText("连接超时!\n若多次连接超时，建议取消直播，联系商家重新创建直播");
        } else {
            cancelView.setVisibility(View.GONE);
            titleView.setText("连接超时!\n请尝试重新连接");
        }

        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.push_connect_btn:
                LogUtils.debug("推流测试", "重连请求");
                // Reconnect hands control to the listener through onShowStatus, then closes the
                // dialog.
                listener.onShowStatus();
                dismiss();
                break;
            case R.id.cancle_live_view:
                LogUtils.debug("推流测试", "关闭弹窗");
                // Cancel goes to the listener through onDismissStatus, then closes the dialog.
                listener.onDismissStatus();
                dismiss();
                break;
        }
    }
}
