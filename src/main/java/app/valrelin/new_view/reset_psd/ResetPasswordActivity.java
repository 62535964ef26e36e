/*
 * Lets the signed-in user change their password with an SMS code. `onPreInit` binds views, shows
 * the masked phone, and creates the presenter and input watchers, but only when a user session
 * exists. Tapping send asks the presenter for a code, and the `View2` callbacks clear the
 * in-flight flag. On success a countdown starts on the send button. Commit validates both fields,
 * passes the password through `EncryptUtils.encrypt` and hands it to the presenter;
 * `onPasswordReset` then toasts and closes. `onDestroy` calls `presenter.execute`, which cancels
 * any pending request.
 */
package app.valrelin.new_view.reset_psd;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.UserEntity;
import app.valrelin.user.UserSession;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.sylarix.androidframe.common.FastClickChecker;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.text.encrypt.EncryptUtils;
import com.sylarix.androidframe.customView.CountDownTextTimer;
import com.sylarix.module.base.BaseActivity;

public class ResetPasswordActivity extends BaseActivity implements ResetContract.View2 {
    @Bind(R.id.ic_back)
    ImageView icBack;
    @Bind(R.id.tv_titleName)
    TextView tvTitleName;
    @Bind(R.id.tv_userPhone)
    TextView tvUserPhone;
    @Bind(R.id.et_smsCode)
    EditText etSmsCode;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.iv_lookPsd)
    ImageView ivLookPsd;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.tv_sendSmsCode)
    TextView tvSendSmsCode;

    /**
     * Stays null when there is no signed-in user, because it is created only inside the session
     * check in `onPreInit`.
     */
    private ResetPasswordPresenter presenter;
    /**
     * True while a code request is in flight. It blocks repeat sends until onLoadComplete,
     * onCodeSendFail or onRequestFailed clears it.
     */
    private boolean sendingCode = false;
    /**
     * One checker instance is consulted by both the send-code and the commit clicks.
     */
    private FastClickChecker clickChecker = new FastClickChecker();

    /**
     * Tracks whether the password is shown in plain text; it starts hidden to match the unlook
     * icon set in `onPreInit`.
     */
    private boolean lookPsd=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_set_password, 0);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        tvTitleName.setText("修改密码");
        UserEntity entity = UserSession.getInstance().getUser();
        // Without a user, none of the setup below runs: no phone text, no presenter and no
        // watchers.
        if (entity != null) {
            ivLookPsd.setImageResource(R.drawable.icon_unlook_psd);
            tvUserPhone.setText("注册手机号: " + StringUtils.formatPhone(entity.getPhone()));
            presenter = new ResetPasswordPresenter(this);
            // Both watchers recompute the commit button's state on every edit, so it follows
            // whichever field changed last.
            etSmsCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateCommitButton();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            etPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateCommitButton();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * 更新提交按钮的可用性
     */
    private void updateCommitButton() {
        // No trim happens here, so a space-only field still enables commit. `submitReset` trims
        // and then rejects it.
        if (StringUtils.isEmpty(etSmsCode.getText().toString())
                || StringUtils.isEmpty(etPassword.getText().toString())) {
            tvCommit.setEnabled(false);
        } else {
            tvCommit.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // `execute` unsubscribes the presenter's requests, so late callbacks do not reach this
        // destroyed screen.
        if (presenter != null) {
            presenter.execute();
        }
    }

    @Override
    public void onLoadComplete() {
        dismissLoadingDialog();
        sendingCode = false;
        // The countdown starts only after a successful send, so a failed send leaves the button
        // ready for another try.
        new CountDownTextTimer(tvSendSmsCode).start();
    }

    @Override
    public void onPasswordReset() {
        dismissLoadingDialog();
        FToastUtils.init().show("修改成功");
        exitActivity();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onRequestFailed(String code, String msg) {
        // The failure code and message are not shown. The handler only releases the send guard and
        // the loading dialog.
        sendingCode = false;
        dismissLoadingDialog();
    }

    @Override
    public void onCodeSendFail(String reason) {
        sendingCode = false;
        dismissLoadingDialog();
    }


    @OnClick({R.id.ic_back, R.id.tv_sendSmsCode, R.id.iv_lookPsd, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                exitActivity();
                break;
            case R.id.tv_commit:
                submitReset();
                break;
            case R.id.iv_lookPsd:
                // Flipping the flag swaps the input type and icon together, so the eye icon always
                // matches how the text is shown.
                lookPsd=!lookPsd;
                if (lookPsd){
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivLookPsd.setImageResource(R.drawable.icon_look_psd);
                }else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivLookPsd.setImageResource(R.drawable.icon_unlook_psd);
                }
                break;
            case R.id.tv_sendSmsCode:
                // A fast repeat tap, or a tap while a send is in flight, is ignored. The flag is
                // set before the request so a second tap cannot slip in.
                if (clickChecker.isFastClick() || sendingCode) {
                    return;
                }
                sendingCode = true;
                presenter.sendVerificationCode();
                break;
        }
    }


    /**
     * 执行重设密码操作
     */
    private void submitReset() {
        if (clickChecker.isFastClick()) {
            return;
        }
        String password = etPassword.getText().toString().trim();
        String verificationNumber = etSmsCode.getText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            FToastUtils.init().show("请输入密码");
            return;
        }
        if (StringUtils.isEmpty(verificationNumber)) {
            FToastUtils.init().show("验证码不能为空");
            return;
        }
        // The code must be exactly six characters after trimming; "12345" is rejected with a
        // toast.
        if (verificationNumber.length() != 6) {
            FToastUtils.init().show("验证码长度不正确");
            return;
        }
        // The trimmed password must be 6 to 18 characters: "abc12" (5) and a 19-character one are
        // rejected, while 6 and 18 both pass.
        if (password.length() < 6 || password.length() > 18) {
            FToastUtils.init().show("密码必须不小于6位或大于18位");
            return;
        }
        // The password leaves this screen only in its `EncryptUtils.encrypt` form; the code is
        // sent as typed.
        String encodePassword = EncryptUtils.encrypt(password);
        if (presenter != null) {
            presenter.resetPassword(encodePassword,verificationNumber);
        }
    }
}
