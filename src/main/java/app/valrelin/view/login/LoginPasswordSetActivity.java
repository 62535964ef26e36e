/*
 * Lets the user set a password for a mobile number passed in the intent. onPreInit reads the
 * mobile and the isState extra, which picks one of two modes. submit checks the two entries and
 * encrypts the password, then calls modifyGuiderPwd in forget mode or bindGuiderMobileAccount with
 * the current guider id otherwise. Both calls report to PasswordCallback. On success it broadcasts
 * a close request to the mobile-binding screen, then either closes this page or opens
 * MainActivity.
 */
package app.valrelin.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.homepage.MainActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.text.encrypt.EncryptUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;

import org.json.JSONObject;

/**
 * 设置登录密码：找回密码（isState=forget）时修改密码，否则绑定手机账号
 * 手机号已在上一页（BindingMobileActivity）验证
 */
public class LoginPasswordSetActivity extends BaseActivity implements View.OnClickListener {

    private EditText passwordEdit;
    private EditText confirmEdit;
    private String mobile;
    /**
     * True only when the isState extra is exactly "forget"; a missing or different value gives the
     * bind mode.
     */
    private boolean isForget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_login_password_set, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Null when the extra is absent; the label hides that through nullToEmpty, but the value
        // goes to the API unchanged.
        mobile = getIntent().getStringExtra("mobile");
        isForget = "forget".equals(getIntent().getStringExtra("isState"));
        ((TextView) findViewById(R.id.tv_title)).setText(isForget ? "重置密码" : "设置登录密码");
        ((TextView) findViewById(R.id.tv_mobile)).setText("手机号：" + StringUtils.nullToEmpty(mobile));
        passwordEdit = (EditText) findViewById(R.id.et_password);
        confirmEdit = (EditText) findViewById(R.id.et_password_confirm);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String password = passwordEdit.getText().toString().trim();
        String confirm = confirmEdit.getText().toString().trim();
        // Length is checked after trimming, so "  abc123  " counts as 6 characters and passes,
        // while 5 or 21 characters are rejected.
        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.show(this, "请输入6-20位密码");
        } else if (!password.equals(confirm)) {
            ToastUtils.show(this, "两次输入的密码不一致");
        } else if (isForget) {
            // Only the password is encrypted before sending; the mobile goes as it was received.
            GuiderApi.getInstance().modifyGuiderPwd(EncryptUtils.encrypt(password), mobile, new PasswordCallback());
        } else {
            // Bind mode also needs AppSettings.currentGuider to be set; its id is sent as a string
            // built by concatenation.
            GuiderApi.getInstance().bindGuiderMobileAccount(mobile, EncryptUtils.encrypt(password),
                    AppSettings.currentGuider.getGuiderId() + "", new PasswordCallback());
        }
    }

    /**
     * Shared by both modes; on success it checks isForget again to pick the follow-up step.
     */
    private class PasswordCallback extends LoadingCallback {

        PasswordCallback() {
            super(LoginPasswordSetActivity.this);
        }

        @Override
        public void onSuccess(JSONObject result) {
            JsonResult jsonResult = new JsonResult(result);
            // A reply that is not ok shows the server message, or a fallback text when the message
            // is empty, and leaves the form open for a retry.
            if (!jsonResult.isOk()) {
                ToastUtils.show(LoginPasswordSetActivity.this, StringUtils.isEmpty(jsonResult.getMessage()) ? "设置失败" : jsonResult.getMessage());
                return;
            }
            // 关闭验证手机号页面
            sendBroadcast(new Intent("ACTION_CLOSE_BINDINGMOBILE"));
            // Forget mode only closes this page so the user logs in again, while bind mode opens
            // MainActivity through startPage with true.
            if (isForget) {
                ToastUtils.show(LoginPasswordSetActivity.this, "密码修改成功，请重新登录");
                exitActivity();
            } else {
                ToastUtils.show(LoginPasswordSetActivity.this, "绑定成功");
                startPage(new Intent(LoginPasswordSetActivity.this, MainActivity.class), true);
            }
        }

        @Override
        public void onFailure(com.android.volley.VolleyError volleyError) {
            // Transport failures show the shared network-error toast and keep the typed passwords.
            ToastUtils.showNetworkError(LoginPasswordSetActivity.this);
        }
    }
}
