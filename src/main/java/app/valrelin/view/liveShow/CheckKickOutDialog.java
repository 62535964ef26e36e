/*
 * Asks the guider to confirm kicking a viewer out of a live room, given the live and user ids.
 * createContent swaps the button labels: the view with id confirm reads "取消" and just dismisses,
 * while cancel reads "确定" and calls kickOut. kickOut sends the guider, live and user ids. A
 * resultCode of "1" posts the string "KickOutSuccess" on EventBus for listeners; any other code
 * shows an "already kicked out" toast.
 */
package app.valrelin.view.liveShow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.widget.BaseDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间踢出客户弹窗
 */
public class CheckKickOutDialog extends BaseDialog {

    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.cancel)
    TextView cancel;
    private String liveId;
    private String userId;

    public CheckKickOutDialog(Activity activity, String liveId, String userId) {
        super(activity, R.layout.dialog_confirm_and_cancel, R.style.dialog_common);
        this.liveId = liveId;
        this.userId = userId;
        ButterKnife.bind(this, this);
        initDialog();
    }

    @Override
    public void createContent() {
        super.createContent();
        tvContent.setText("将该观众踢出直播间后，将被禁止\n再次进入本场直播");
        // The labels are swapped against the ids, and onViewClicked's switch follows those labels,
        // not the id names.
        confirm.setText("取消");
        cancel.setText("确定");
    }

    @Override
    public void onClick(View v) {
    }

    @OnClick({R.id.confirm, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                dismiss();
                break;
            case R.id.cancel:
                kickOut();
                break;
        }
    }

    private void kickOut() {
        GuiderApi.getInstance().kickOutCustomerFromLive(AppSettings.currentGuider.getGuiderId() + "", liveId, userId, new ApiRequest(activity, true, true) {
            @Override
            public void onSuccess(JsonResult json) throws Exception {
                CheckKickOutDialog.this.dismiss();
                // Only resultCode "1" counts as a fresh kick; any other code is treated as a
                // viewer already removed.
                if (json.getStringData("resultCode").equalsIgnoreCase("1")) {
                    EventBus.getDefault().post("KickOutSuccess");
                } else {
                    ToastUtils.showToast(activity, "您已经踢出过该观众，无需重复操作");
                }
            }

            @Override
            public void onFinished(int statusCode) {
                // The dialog also closes when the request finishes, whatever the outcome.
                CheckKickOutDialog.this.dismiss();
            }
        });
    }
}
