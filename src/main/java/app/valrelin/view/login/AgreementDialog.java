/*
 * Shows an agreement prompt over a BaseActivity that the user cannot cancel. Tapping agree sends
 * updateGuiderAgreement for the current guider. Only when that request succeeds does the dialog
 * close, show a toast and open MainActivity through startPage. Tapping disagree just closes the
 * dialog and leaves the host screen in place.
 */
package app.valrelin.view.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.view.homepage.MainActivity;

import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.widget.BaseDialog;

/**
 * 登录后需同意导购协议：同意后更新协议状态并进入主屏幕，不同意则留在登录页
 */
public class AgreementDialog extends BaseDialog {

    public AgreementDialog(BaseActivity activity) {
        super(activity, R.layout.dialog_agreement, R.style.dialog_common);
        // Back press and outside taps cannot dismiss it, so the user must pick one of the two
        // buttons.
        setCancelable(false);
        initDialog();
    }

    @Override
    public void createContent() {
        super.createContent();
        ((TextView) findViewById(R.id.tv_agreement)).setText("请阅读并同意《导购服务协议》，同意后即可开始使用");
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        findViewById(R.id.btn_agree).setOnClickListener(this);
        findViewById(R.id.btn_disagree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agree:
                // Reads the guider id from AppSettings.currentGuider, so that must be set by the
                // time agree is tapped.
                GuiderApi.getInstance().updateGuiderAgreement(AppSettings.currentGuider.getGuiderId(), new ApiRequest(activity, true) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        dismiss();
                        ToastUtils.show(activity, "登录成功！");
                        ((BaseActivity) activity).startPage(new Intent(activity, MainActivity.class), true);
                    }

                    @Override
                    public void onFinished(int state) {
                    }
                });
                break;
            case R.id.btn_disagree:
                dismiss();
                break;
        }
    }
}
