/*
 * Lets a user request a verification code for a phone number and check it before moving on to
 * LoginPasswordSetActivity. The code serves either to bind a phone to the current guider or, when
 * the page is launched with the "forget" source, to recover a password. The intent extras read in
 * clearFirstTimeFlag set the mode, and the mode then picks the request parameters in
 * sendVerificationCode. The code returned by the server is kept in checkCode along with the phone
 * it was requested for, and goNextStep compares both with what the user typed. Leaving through the
 * back key or the title button broadcasts an exit notification and, in bind mode, empties the
 * local customerinfo table.
 */
package app.valrelin.view.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.core.LocalDatabase;
import app.valrelin.view.BaseActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.FastClickChecker;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.text.Validator;
import com.sylarix.androidframe.customView.CountDownTextTimer;
import com.sylarix.module.base.BaseModuleActivity;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingMobileActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit; // 手机号码
    private EditText verificationEdit; // 验证码
    private String enteredPhone; // 输入的手机号码
    /**
     * Holds the phone that the last code request was sent for and stays null until the first valid
     * request. goNextStep rejects any other number, so a code can't be used with a different
     * phone.
     */
    private String pendingPhone; // 待发送的手机号码
    /**
     * Filled only by a successful code response. While it is still empty, goNextStep stops before
     * it reads pendingPhone.
     */
    private String checkCode = ""; // 服务器端提供的验证码
    private TextView verificationCodeView, promptView; // 发送验证码
    private boolean isForgetPassword; // 是否通过找回密码方式
    /**
     * Set only in bind mode. When true, leaving the page deletes every row of customerinfo.
     */
    private boolean clearCustomerOnExit = false;
    /**
     * Mode taken from the "isTaoBao" extra: "forget" means password recovery and any other value
     * means binding. It is also passed on as "isState" to the next page.
     */
    private String source = ""; /* 找回密码来源 */
    /**
     * Drops taps on the code button that isFastClick reports as too quick, and works together with
     * the requesting flag.
     */
    private FastClickChecker requestGuard = new FastClickChecker();
    private String intentMobile = ""; /* 接收手机号 */
    /**
     * True while a code request is in flight, so further taps don't start a second request. Both
     * callbacks reset it.
     */
    private boolean requesting = false;
    /**
     * Stops closeReceiver from being registered twice across resumes, and from being unregistered
     * if it never was.
     */
    private boolean closeReceiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_bindingmobile, R.layout.title_baike_details_new);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // titleView must be bound before clearFirstTimeFlag runs, because that method rewrites its
        // text.
        initTitleBar();
        initViews();
    }

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.activity_bindingmobilelogin_phone_et);
        verificationEdit = (EditText) findViewById(R.id.activity_bindingmobilelogin_verification_et);
        promptView = (TextView) findViewById(R.id.Prompt_tv);
        verificationCodeView = (TextView) findViewById(R.id.activity_bindingmobilelogin_verification_code_tv);
        verificationCodeView.setOnClickListener(this);

        findViewById(R.id.activity_bindingmobilelogin_next_tv).setOnClickListener(this);
    }

    private TextView titleView;

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        ((TextView) findViewById(R.id.tv_back)).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("绑定手机账号");
        findViewById(R.id.iv_head_share).setVisibility(View.GONE);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();

        // 一秒后关闭加载框
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                hideLoading();
            }
        }, 1000);

        Intent intent = getIntent();
        // LoginActivity supplies "forget" here for password recovery. The value is compared with
        // equals below and again in sendVerificationCode.
        source = intent.getStringExtra("isTaoBao");
        intentMobile = intent.getStringExtra("mobile");
        if (!StringUtils.isEmpty(intentMobile)) {
            phoneEdit.setText(intentMobile);
        }

        // Recovery mode hides the binding prompt and retitles the page. Bind mode shows the prompt
        // and marks customer data to be cleared on exit.
        if (source.equals("forget")) {
            promptView.setVisibility(View.GONE);
            isForgetPassword = true;
            titleView.setText("找回密码");
        } else {
            clearCustomerOnExit = true;
            titleView.setText("绑定手机账号");
            promptView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Accepts exactly 11 characters that start with 1 and are all digits. For example,
     * "13812345678" passes, while "1381234567" (10 digits) and "23812345678" fail. The length
     * check runs first, so substring(0, 1) never runs on a short string.
     */
    public static boolean isValidPhone(String number) {
        Pattern p = Pattern.compile("[0-9]*");
        return number.length() == 11 && "1".equals(number.substring(0, 1)) && p.matcher(number).matches();
    }

    /**
     * 点击发送验证码
     */
    private void requestVerifyCode() {
        // Trimmed so that surrounding spaces don't break the 11-digit check.
        enteredPhone = phoneEdit.getText().toString().trim();
        if (StringUtils.isEmpty(enteredPhone)) {
            ToastUtils.show(this, "请输入手机号码");
        } else if (!isValidPhone(enteredPhone)) {
            ToastUtils.show(this, "您输入的手机号码有误");
        } else {
            // While a request is in flight, further taps do nothing. pendingPhone is fixed here,
            // before any response arrives, so goNextStep compares against the number the code was
            // sent for.
            if (!requesting) {
                requesting = true;
                pendingPhone = enteredPhone;
                sendVerificationCode(pendingPhone);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In bind mode, sendVerificationCode reads the guider id from currentGuider, so the guider
        // is reloaded here when it is missing.
        if (AppSettings.currentGuider == null) {
            AppSettings.loadCurrentGuider(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLOSE_BINDINGMOBILE");
        // Registered on the first resume and kept until onDestroy, so that the password page
        // above this one can close it.
        if (!closeReceiverRegistered) {
            registerReceiver(closeReceiver, intentFilter);
            closeReceiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only after a successful registration, because unregisterReceiver throws
        // IllegalArgumentException for a receiver it doesn't know.
        if (closeReceiverRegistered) {
            unregisterReceiver(closeReceiver);
        }
    }

    /**
     * 发送验证码
     *
     * @param phone
     */
    private void sendVerificationCode(String phone) {
        // Recovery sends isCheck "1" with guider id "0". Binding sends isCheck "0" with the
        // current guider's id as text.
        String guiderId = "0";
        String isCheck = "0";
        if (source.equals("forget")) {
            isCheck = "1";
            guiderId = "0";
        } else {
            isCheck = "0";
            guiderId = AppSettings.currentGuider.getGuiderId() + "";
        }

        GuiderApi.getInstance().getGuiderVerifyCode(phone, guiderId, isCheck, new LoadingCallback(this) {
            @Override
            public void onSuccess(JSONObject result) {
                requesting = false;
                LogUtils.debug(BaseModuleActivity.TAG, "getGuiderVerifyCode");
                JsonResult jsonResult = new JsonResult(result);
                // On success the server's code is stored for the local comparison and the button
                // starts its countdown. A code-one reply shows the server's message, and any other
                // reply shows a generic failure.
                if (jsonResult.isOk()) {
                    try {
                        checkCode = jsonResult.getStringData("checkCode");
                        new CountDownTextTimer(verificationCodeView).start();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (jsonResult.isCodeOne()) {
                    ToastUtils.show(BindingMobileActivity.this, jsonResult.getMessage());
                } else {
                    ToastUtils.show(BindingMobileActivity.this, "获取验证码失败");
                }
            }


            @Override
            public void onFailure(VolleyError error) {
                requesting = false;
                ToastUtils.showNetworkError(BindingMobileActivity.this);
            }
        });
    }

    /**
     * 点击下一步
     */
    private void goNextStep() {
        // The checks run in order and stop at the first failure: phone present, phone valid, a
        // code received, same phone as requested, code entered, code equal to the server's.
        String phone = phoneEdit.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(this, "请输入手机号码");
        } else if (!Validator.isPhoneNumber(phone)) {
            ToastUtils.show(this, "您输入的手机号码有误");
        } else if (StringUtils.isEmpty(checkCode)) {
            ToastUtils.show(this, "您输入的验证码有误，请重新输入");
        } else if (!pendingPhone.equals(phone)) {
            ToastUtils.show(this, "手机号码与验证码不匹配");
        } else if (StringUtils.isBlank(verificationEdit.getText().toString().trim())) {
            ToastUtils.show(this, "验证码不能为空");
        } else if (!checkCode.equals(verificationEdit.getText().toString().trim())) {
            ToastUtils.show(BindingMobileActivity.this, "验证码错误");
        } else {
            // 下一页
            Intent intent = new Intent(this, LoginPasswordSetActivity.class);
            intent.putExtra("mobile", phone);
            intent.putExtra("isState", source);
            // The next page receives the phone and the mode, the mode under the key "isState".
            startPage(intent, false);
        }

    }

    /**
     * Shared exit path for the back key and the title back button. It sets result code 0,
     * broadcasts the exit notification with exit=true, clears customerinfo in bind mode, then
     * finishes with a slide-out animation.
     */
    public void onLoadComplete() {
        Intent it = new Intent();
        setResult(0, it);
        it.setAction("com.android.u1city.shop.exit.notification");
        it.putExtra("exit", true);
        sendBroadcast(it);
        if (clearCustomerOnExit) {
            LocalDatabase.getInstance(getApplication()).getDatabase().execSQL("delete from customerinfo ");

        }
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press counts, so holding the key doesn't repeat the exit.
        // Returning false reports the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onLoadComplete();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bindingmobilelogin_verification_code_tv: // 获取验证码
                if (!requestGuard.isFastClick()) {
                    requestVerifyCode();
                }
                break;

            case R.id.activity_bindingmobilelogin_next_tv: // 下一步
                goNextStep();
                break;
            case R.id.tv_back:
                onLoadComplete();
                break;
        }
    }

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the close action ends the page, through exitActivity.
            if (intent.getAction().equalsIgnoreCase("ACTION_CLOSE_BINDINGMOBILE")) {
                exitActivity();
            }
        }
    };

}
