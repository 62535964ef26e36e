/*
 * Handles phone-and-password sign-in for a guider and the way into password recovery. On creation
 * it reads the "isState" extra. "logout" wipes the stored customers, the token and the current
 * guider, and tells the main screen to close. Login validates the inputs and sends the encrypted
 * password through GuiderApi. On success it spreads the returned data across AccountPrefs,
 * UserSession, AppSettings and GoodsTagModel, then opens MainActivity or an agreement dialog. A
 * receiver for ACTION_CLOSE_LOGIN lets other pages close this one and is released in onDestroy.
 */
package app.valrelin.view.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.core.LocalDatabase;
import app.valrelin.model.login.GuiderLoginHelper;
import app.valrelin.model.cache.GoodsTagModel;
import app.valrelin.util.AccountPrefs;
import app.valrelin.util.UserSession;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.homepage.MainActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.FastClickChecker;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.text.encrypt.EncryptUtils;
import app.valrelin.dialog.LoadingDialog;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.module.base.BaseModuleActivity;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private LoadingDialog loadingDialog;

    private EditText phoneEdit, passwordEdit;

    /**
     * Mode taken from the "isState" extra. Only "logout" triggers the cleanup.
     */
    private String loginState = "";
    /**
     * Drops login attempts that isFastClick reports as too close together, whether they come from
     * the button or the keyboard.
     */
    private FastClickChecker requestGuard = new FastClickChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Called directly here, so the views are bound before clearFirstTimeFlag runs and before
        // any click can arrive.
        onPreInit();
        clearFirstTimeFlag();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLOSE_LOGIN");
        // Registered once per instance and unregistered in onDestroy.
        registerReceiver(closeReceiver, intentFilter);

    }

    @Override
    public void onPreInit() {
        // Three views get this listener, but onClick handles only the login and forget ids, so a
        // tap on the third does nothing.
        findViewById(R.id.activity_taobaologin_taobao_login_tv).setOnClickListener(this);
        findViewById(R.id.activity_taobaologin_login_tv).setOnClickListener(this);
        findViewById(R.id.activity_taobaologin_forget_tv).setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.activity_taobaologin_phone_et);
        passwordEdit = (EditText) findViewById(R.id.activity_taobaologin_password_et);
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Go action submits the same way the login button does. Returning
                // false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    onLoadComplete();
                }
                return false;
            }
        });
        loadingDialog = new LoadingDialog(this);

    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        Intent intent = getIntent();
        loginState = intent.getStringExtra("isState");

        if (!StringUtils.isEmpty(loginState)) {

            // Logout cleanup deletes every customerinfo row, resets the stored token and drops the
            // in-memory guider. It then broadcasts CLOSE_MAINACTIVITY_FOR_RELOGIN for the main
            // screen.
            if (loginState.equals("logout")) {
                // 退出登录时清空本地保存的客户信息
                LocalDatabase.getInstance(getApplication()).getDatabase().execSQL("delete from customerinfo ");

                // 重置token
                Prefs.putString(getApplication(), "token", "");

                AppSettings.currentGuider = null;

                sendBroadcast(new Intent("CLOSE_MAINACTIVITY_FOR_RELOGIN"));
            }

        }

    }

    private void onLoadComplete() {
        // Checked first, so a second tap that comes too quickly is dropped without any message.
        if (requestGuard.isFastClick()) {
            return;
        }
        // 校验手机号码
        String phone = phoneEdit.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(this, "请输入手机号码");
        } else if (!isValidPhone(phone)) {
            ToastUtils.show(this, "您输入的手机号码格式有误");
        } else {
            // Trimmed, so leading and trailing spaces are never sent.
            String password = passwordEdit.getText().toString().trim();
            if (StringUtils.isEmpty(password)) {
                ToastUtils.show(this, "密码不能为空");
            } else if (password.length() < 6) {
                ToastUtils.show(this, "密码必须大于6位");
            } else {
                // 异步加载
                loadingDialog.show();
                login(phone, password);
            }
        }
    }

    /**
     * Same rule as in BindingMobileActivity: exactly 11 digits, starting with 1.
     */
    public static boolean isValidPhone(String number) {
        Pattern p = Pattern.compile("[0-9]*");
        return number.length() == 11 && "1".equals(number.substring(0, 1)) && p.matcher(number).matches();
    }

    /**
     * 登陆
     *
     * @param phone
     * @param password
     */
    private void login(final String phone, String password) {
        // Only the encrypted form of the password is passed to GuiderApi.
        String encryptedPassword = EncryptUtils.encrypt(password);
        GuiderApi.getInstance().loginByPassword(phone, encryptedPassword, new LoadingCallback(this) {
            @Override
            public void onSuccess(JSONObject result) {
                loadingDialog.dismiss();
                LogUtils.debug(BaseModuleActivity.TAG, "getGuiderMobileLogin");
                JsonResult jsonResult = new JsonResult(result);
                if (jsonResult.isOk()) {
                    // Every step after saveLoginData shares one try block. A JSONException from a
                    // missing field skips the remaining settings and the navigation, leaving the
                    // user on this page with no message.
                    GuiderLoginHelper.saveLoginData(LoginActivity.this, result, phone);
                    try {
                        AccountPrefs.getInstance().setLoginData(result.getString("data").toString());
                        // Reads the data back from AccountPrefs, so it depends on the line above
                        // having stored it.
                        UserSession.getInstance().setUserJson(AccountPrefs.getInstance().getLoginData());
                        AppSettings.setH5Url(jsonResult.getStringData("ldyHtml5Url"));
                        AppSettings.setBusinessMobile(LoginActivity.this, jsonResult.getStringData("businessMobile"));
                        AppSettings.setGuiderAlias(LoginActivity.this, jsonResult.getStringData("guiderAlias"));
                        AppSettings.setGuideType(LoginActivity.this, jsonResult.getStringData("guideKind"));
                        AppSettings.setEasyAgentPhone(LoginActivity.this, jsonResult.getStringData("easyAgentPhone"));
                        AppSettings.setEasyAgentId(LoginActivity.this, Long.valueOf(jsonResult.getLong("easyAgentId")));

                        GoodsTagModel.getInstance(LoginActivity.this).saveTag(jsonResult.getData());

                        // showAgreement 1 shows AgreementDialog and doesn't open MainActivity
                        // here. Any other value shows a success toast and opens MainActivity.
                        if (jsonResult.getInt("showAgreement") == 1) {
                            new AgreementDialog(LoginActivity.this).show();
                        } else {
                            ToastUtils.show(LoginActivity.this, "登录成功！");
                            startPage(new Intent(LoginActivity.this, MainActivity.class), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (jsonResult.isCodeOne()) {
                    // A code-one reply with an empty message falls back to a wrong-credentials
                    // text.
                    if (StringUtils.isEmpty(jsonResult.getMessage())) {
                        ToastUtils.show(LoginActivity.this, "用户名或者密码错误");
                    } else {
                        ToastUtils.show(LoginActivity.this, jsonResult.getMessage());
                    }

                } else {
                    ToastUtils.show(LoginActivity.this, "登录失败！");
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                loadingDialog.dismiss();
                ToastUtils.showNetworkError(LoginActivity.this);
            }
        });
    }

    /**
     * 找回密码（手机找回）
     */
    private void openForgetPassword() {
        Intent intent = new Intent(this, BindingMobileActivity.class);
        intent.putExtra("isTaoBao", "forget");
        // BindingMobileActivity reads "isTaoBao" = "forget" to enter recovery mode, and prefills
        // the phone from this untrimmed text.
        intent.putExtra("mobile", phoneEdit.getText().toString());
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_taobaologin_login_tv: // 登录
                onLoadComplete();
                break;

            case R.id.activity_taobaologin_forget_tv: // 忘记密码
                openForgetPassword();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first back event broadcasts the exit notification with exit=true, then finishes with
        // the slide animation. No local data is deleted on this path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent it = new Intent();
            it.setAction("com.android.u1city.shop.exit.notification");
            it.putExtra("exit", true);
            sendBroadcast(it);
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Asks the GoodsTagModel singleton to clear its context.
        GoodsTagModel.getInstance(this).clearContext();

        // The receiver is set to null after unregistering, so this check skips it on any later
        // call.
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
    }

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Closes through exitActivity when another page sends ACTION_CLOSE_LOGIN.
            if (intent.getAction().equalsIgnoreCase("ACTION_CLOSE_LOGIN")) {
                exitActivity();
            }
        }
    };

}
