/*
 * Collects the WeChat real name for a withdrawal, asks the user to confirm, and returns the result
 * to the caller. onPreInit binds the views and prefills the account field from the cached WeChat
 * name. Submit runs onLoadComplete as a validation step and, when it passes, opens a confirmation
 * dialog. Only that dialog's right button sets the result and closes the screen. The returned
 * wxAccount comes from AccountPrefs, not from anything typed into the form.
 */
package app.valrelin.new_view.commission.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ToastHelper;
import app.valrelin.dialog.HintDialog;
import app.valrelin.util.AccountPrefs;
import app.valrelin.util.DialogFactory;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.module.base.BaseActivity;

/**
 * 微信提现填写信息界面
 */
public class BindWxActivity extends BaseActivity {
    @Bind(R.id.tv_title) TextView tv_title;
    @Bind(R.id.et_realName) EditText et_realName;
    @Bind(R.id.et_account) EditText et_account;
    @Bind(R.id.btn_submit) Button btn_submit;
    @Bind(R.id.ibt_back) ImageButton ibtBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_bind_wx, R.layout.title_default);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // This must run before tv_title and the other bound fields are used, because they are null
        // until then.
        ButterKnife.bind(this);
        tv_title.setText("填写微信信息");

        if (!TextUtils.isEmpty(AccountPrefs.getInstance().getWxName())) {
            // The account field is filled from getWxName, not getWxAccount, and only when that
            // value is non-empty.
            et_account.setText(AccountPrefs.getInstance().getWxName());
        }

        btn_submit.setOnClickListener(v -> {
            // Only the real-name field is checked; an empty account field still reaches the
            // confirmation dialog.
            if (onLoadComplete()) {
                showTransferConfirm();
            }
        });
    }

    /**
     * 校验是否已填写微信真实姓名
     */
    private boolean onLoadComplete() {
        // Returns true only when the real-name field is non-empty, and shows a toast otherwise.
        boolean isSuccess = false;
        if (TextUtils.isEmpty(et_realName.getText().toString())) {
            ToastHelper.getInstance().showToast("请输入微信真实姓名");
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
    }

    private void showTransferConfirm() {
        // The prompt shows whatever text is currently in the account field.
        String content = "是否转入" + et_account.getText().toString();
        final HintDialog dialog = DialogFactory.getInstance().newMessageDialog(this, content, "", "取消", "确认", null);
        // The left button dismisses the dialog and the right button confirms; both dismiss it
        // first so it does not outlive the activity.
        dialog.setClickListener(new HintDialog.HintClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                Intent intent = new Intent();
                // wxAccount is read from the cache while wxName is the typed real name.
                intent.putExtra("wxAccount", AccountPrefs.getInstance().getWxAccount());
                intent.putExtra("wxName", et_realName.getText().toString());
                // The caller has to match this result against WithDrawNewActivity.REQUEST_BIND_WX.
                setResult(WithDrawNewActivity.REQUEST_BIND_WX, intent);
                exitActivity();
            }

            @Override
            public void onCentreClick() {

            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class has finished tearing down.
        ButterKnife.unbind(this);
    }

    /**
     * This is reached through the listener that the ViewBinder attaches to ibt_back.
     */
    @OnClick(R.id.ibt_back)
    public void onViewClicked() {
        exitActivity();
    }
}
