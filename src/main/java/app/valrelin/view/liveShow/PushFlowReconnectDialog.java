/*
 * Prompts the streamer to reconnect when fetching push-stream status times out, and forwards the
 * choice to a PushFlowStatusListener. Each show() counts one more timeout on this instance. From
 * the third show onward, the dialog also offers to cancel the live and suggests contacting the
 * merchant. Either button calls the listener and then dismisses the dialog.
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
import app.valrelin.presenter.liveShow.PushFlowCenter;

import app.valrelin.util.ScreenUtils;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.widget.BaseDialog;

/**
 * 直播状态获取连接超时重连弹窗
 */

public class PushFlowReconnectDialog extends BaseDialog {

    private PushFlowCenter.PushFlowStatusListener listener;

    TextView cancelLiveView;
    TextView dialogTitleTv;

    private int pushFlowStatusErrorCount = 0;

    public PushFlowReconnectDialog(Activity context, PushFlowCenter.PushFlowStatusListener listener) {
        super(context);
        this.listener = listener;
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_push_flow_reconnect, null));
        initDialog();
        // Touching outside does not close the dialog, so the user has to choose reconnect or
        // cancel; the width is fixed at 298 dp and the height wraps the content.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams mDialogParams = getWindow().getAttributes();
        mDialogParams.width = ScreenUtils.dpToPx(context, 298);
        mDialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(mDialogParams);
    }

    @Override
    public void createContent() {
        super.createContent();
        dialogTitleTv = (TextView) findViewById(R.id.dialog_title_tv);
        TextView tvConnect = (TextView) findViewById(R.id.push_connect_btn);
        // Both buttons route to this dialog's onClick.
        tvConnect.setOnClickListener(this);
        ViewBackgroundHelper.getInstance().setPrimaryStrokeWithRadius(tvConnect, ScreenUtils.dpToPx(context, 2));
        LinearLayout layout = (LinearLayout) findViewById(R.id.dialog_push_flow_ll);
        ViewBackgroundHelper.getInstance().setWhiteBackground(layout, ScreenUtils.dpToPx(context, 6));
        cancelLiveView = (TextView) findViewById(R.id.cancle_live_view);
        cancelLiveView.setOnClickListener(this);
    }


    @Override
    public void show() {
        // The counter is never reset, so the first and second shows offer only reconnect, and
        // every show from the third on also reveals the cancel option.
        pushFlowStatusErrorCount++;
        if (pushFlowStatusErrorCount >= 3){
            cancelLiveView.setVisibility(View.VISIBLE);
            dialogTitleTv.setText("连接超时!\n若多次连接超时，建议取消直播，联系商家重新创建直播");
        }else {
            cancelLiveView.setVisibility(View.GONE);
            dialogTitleTv.setText("连接超时!\n请尝试重新连接");
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.push_connect_btn:
                LogUtils.info("推流测试","重连请求");
                // The listener is called before dismiss, so the reconnect request is issued even
                // though the dialog then closes.
                listener.reconnect();
                dismiss();
                break;
            case R.id.cancle_live_view:
                LogUtils.info("推流测试","关闭弹窗");
                listener.cancelLive();
                dismiss();
                break;
        }
    }
}
