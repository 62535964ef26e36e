/*
 * Password login screen that checks the phone and password form, encrypts the password and hands
 * both to LoginPresenter, which answers through onLoginSuccess or onRequestFailed. On success the
 * token, guider data and alias are stored, LoginSuccessEvent is posted and MainActivity is opened.
 * The same screen also serves as the landing page after a logout or a sign-in on another device:
 * it clears stored session data or shows a warning dialog, and broadcasts
 * CLOSE_MAINACTIVITY_FOR_RELOGIN. A registered receiver closes the screen on ACTION_CLOSE_LOGIN,
 * and two back presses within 2000 ms exit the app.
 */
package app.valrelin.new_view.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.valrelin.R;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.core.LocalDatabase;
import app.valrelin.entity.LoginEntity;
import app.valrelin.entity.WebPageBean;
import app.valrelin.model.event.LoginSuccessEvent;
import app.valrelin.model.login.GuiderLoginHelper;
import app.valrelin.presenter.H5.WebPageLauncher;
import app.valrelin.user.UserSession;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.homepage.MainActivity;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.google.gson.Gson;
import com.sylarix.androidframe.common.FastClickChecker;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.text.encrypt.EncryptUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import app.valrelin.dialog.LoadingDialog;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.module.base.BaseApplication;
import com.sylarix.module.util.AppManager;
import com.sylarix.module.util.SpUtil;
import com.sylarix.module.widget.BaseDialog;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.View2 {

    private EditText phoneEdit;

    private EditText passwordEdit;

    private CheckBox agreeCheck;

    /**
     * Overwritten in clearFirstTimeFlag with the "isState" extra, which is null when the intent
     * lacks it; only the value "logout" clears the stored session.
     */
    private String state = "";
    private LoadingDialog loadingDialog;
    // 退出程序
    private long lastBackTime = 0;//第一次点击的时间

    private LoginPresenter presenter;
    private BaseDialog loginOutDialog;
    /**
     * Shared by the login button and the keyboard Go action, so a quick repeat from either is
     * dropped inside attemptLogin.
     */
    private FastClickChecker clickFilter = new FastClickChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        applyStatusBarColor();
        applyStatusBarDefault();
        ZhugeSDK.getInstance().track(this, "密码登录页访问情况");
        // Finds the views and creates loadingDialog and presenter, which attemptLogin and both
        // login callbacks use, so it has to run before any login can start.
        onPreInit();
        clearFirstTimeFlag();
        Intent rongyunLoginout = getIntent();
        if (rongyunLoginout != null) {
            final boolean isRongyunLoginout = rongyunLoginout.getBooleanExtra("is_rongyun_loginout", false);
            // Set when the screen is opened because the account signed in elsewhere: MainActivity
            // is asked to close and onLoadComplete shows the warning dialog.
            if (isRongyunLoginout) {
                sendBroadcast(new Intent("CLOSE_MAINACTIVITY_FOR_RELOGIN"));
                onLoadComplete();
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CLOSE_LOGIN");
        // Stays registered for the screen's whole life and is unregistered in onDestroy.
        registerReceiver(closeReceiver, filter);

    }

    @Override
    public void onPreInit() {
        findViewById(R.id.activity_taobaologin_login_tv).setOnClickListener(this);
        findViewById(R.id.agreement).setOnClickListener(this);
        agreeCheck = (CheckBox) findViewById(R.id.check);
        phoneEdit = (EditText) findViewById(R.id.activity_taobaologin_phone_et);
        passwordEdit = (EditText) findViewById(R.id.activity_taobaologin_password_et);
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the Go action starts a login; returning false leaves the editor's default
                // handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    attemptLogin();
                }
                return false;
            }
        });

        loadingDialog = new LoadingDialog(this);
        presenter = new LoginPresenter(this);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        state = getIntent().getStringExtra("isState");
        // A logout deletes every customerinfo row, blanks the "token" pref, drops
        // AppSettings.currentGuider and closes MainActivity, so no earlier session data survives
        // on this screen.
        if (!StringUtils.isEmpty(state) && state.equals("logout")) {
            LocalDatabase localDatabase = LocalDatabase.getInstance(getApplication());
            localDatabase.getDatabase().execSQL("delete from customerinfo ");
            Prefs.putString(getApplication(), "token", "");
            AppSettings.currentGuider = null;
            sendBroadcast(new Intent("CLOSE_MAINACTIVITY_FOR_RELOGIN"));
        }
    }

    private void attemptLogin() {
        if (!clickFilter.isFastClick()) {
            // The checks run in this order: agreement, empty phone, phone format, empty password,
            // length. The first failure shows its toast and returns before the loading dialog
            // appears; a 5-character password such as "abcde" stops at the length check, while
            // "abcdef" passes.
            if (!agreeCheck.isChecked()) {
                ToastUtils.showToast(LoginActivity.this, "请先阅读并同意隐私协议");
                return;
            }
            String phone = phoneEdit.getText().toString().trim();
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.showToast(LoginActivity.this, "请输入手机号码");
                return;
            }
            if (!isValidPhone(phone)) {
                ToastUtils.showToast(LoginActivity.this, "您输入的手机号码格式有误");
                return;
            }
            String password = passwordEdit.getText().toString().trim();
            if (StringUtils.isEmpty(password)) {
                ToastUtils.showToast(LoginActivity.this, "密码不能为空");
                return;
            }
            if (password.length() < 6) {
                ToastUtils.showToast(LoginActivity.this, "密码必须大于6位");
                return;
            }
            // Shown before the request and dismissed in onLoginSuccess or onRequestFailed.
            loadingDialog.show();
            // Only the encrypted form is sent to the presenter; the plain text stays in the field.
            password = EncryptUtils.encrypt(password);
            presenter.login(phone, password);
            ZhugeSDK.getInstance().track(LoginActivity.this, "点击登录");


        }
    }

    /**
     * 手机号严格验证
     */
    public static boolean isValidPhone(String str) {
        // The length test comes first, so an empty string returns false before substring is
        // reached. For example, "13800138000" has 11 digits and a leading 1, so it is true.
        // "23800138000" fails on the first digit, and "1380013800a" fails the digits-only pattern.
        Pattern p;
        Matcher m;
        p = Pattern.compile("[0-9]*");
        m = p.matcher(str);
        return (str.length() == 11 && "1".equals(str.substring(0, 1)) && m.matches());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_taobaologin_login_tv: {
                attemptLogin();
                break;
            }
            case R.id.agreement:
                // Opens the privacy agreement inside the app's web page launcher, titled 隐私协议.
                WebPageLauncher webPageLauncher = new WebPageLauncher(this);
                WebPageBean webpageBean = new WebPageBean();
                webpageBean.setTitle("隐私协议");
                webpageBean.setWebPageUrl("http://agreement.vendor.example/privacy_template.html?title=\"数智导购\"");
                webPageLauncher.launchWebPage(webpageBean);
                break;
            default:
                break;
        }
    }

    // 处理返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Acts only on the first key-down of a back press, not on auto-repeats. A fragment on the
        // back stack is popped first; otherwise the double-press exit logic runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                getSupportFragmentManager().popBackStack();
            else
                handleBackPress();
        }
        return false;
    }

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Compared without regard to case, the same as the action registered in onCreate.
            if (intent.getAction().equalsIgnoreCase("ACTION_CLOSE_LOGIN")) {
                exitActivity();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeReceiver != null) {
            // Setting the field to null after unregistering makes a second pass through this block
            // do nothing.
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
        if (presenter != null) {
            // Disposes any login request still pending, so its result never reaches this destroyed
            // activity.
            presenter.execute();
        }
        if (loginOutDialog != null && loginOutDialog.isShowing()) {
            loginOutDialog.dismiss();
            loginOutDialog = null;
        }

    }

    /**
     * 登陆成功
     */
    @Override
    public void onLoginSuccess(LoginEntity obj) {
        ZhugeSDK.getInstance().track(LoginActivity.this, "登录成功状态提示");
        loadingDialog.dismiss();
        // The token is written both to UserSession and to SpUtil under "token".
        UserSession.getInstance().saveToken(obj.getToken());
        SpUtil.putString(BaseApplication.appContext, "token", obj.getToken());
        // The older screens read the guider from the customerinfo table and its alias from the
        // prefs, which the older login fills from this same reply.
        try {
            // The entity is serialised with Gson and placed as a string under "data", together
            // with the phone from the field. A JSONException is only logged, so the alias, event
            // and navigation below still run.
            GuiderLoginHelper.saveLoginData(this, new JSONObject().put("data", new Gson().toJson(obj)), phoneEdit.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppSettings.setGuiderAlias(this, obj.getGuiderAlias());
        FToastUtils.init().show("登录成功");
        // LoginSuccessEvent is posted before MainActivity is started.
        EventBus.getDefault().post(new LoginSuccessEvent());
        startPage(new Intent(this, MainActivity.class), true);
    }

    /**
     * 登陆失败
     */
    @Override
    public void onRequestFailed(String erroCodeStr, String tipCodeStr) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("失败原因", tipCodeStr);
        ZhugeSDK.getInstance().track(LoginActivity.this, "登录失败提示", map);
        // Dismissing the dialog lets the form be used again. The only other effect is tracking the
        // failure reason; the error code is not read here.
        loadingDialog.dismiss();
    }

    public void onLoadComplete() {

        // Either the dialog's own click or its logout button just dismisses it.
        loginOutDialog = new BaseDialog(LoginActivity.this, R.layout.dialog_login_other, R.style.dialog_common) {

            @Override
            public void onClick(View v) {
                loginOutDialog.dismiss();
            }

            @Override
            public void createContent() {
                super.createContent();
                findViewById(R.id.dialog_logout_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginOutDialog.dismiss();
                    }
                });
                Date date = new Date();
                SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                TextView tvTime = (TextView) findViewById(R.id.login_out_tv);
                // The time shown is when the dialog content is built, formatted as HH:mm, not a
                // time sent with the notice.
                tvTime.setText("你的账号于" + df.format(date) + "在其他设备上登录，如果这不是你的操作，你的密码已经泄露，请尽快修改密码！");
            }

        };
        loginOutDialog.initDialog();
        // The dialog cannot be dismissed by tapping outside it, and it is sized to the screen
        // width minus 80 px.
        loginOutDialog.setCanceledOnTouchOutside(false);
        loginOutDialog.getWindow().setLayout(ScreenUtils.getScreenWidth(this) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
        loginOutDialog.show();

    }

    /**
     * 点击手机系统返回按钮回调函数
     */
    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Example: a press at t=10000 with lastBackTime 0 shows the toast and stores 10000. A press at
     * 11500 is 1500 ms later, which is within 2000, so the app exits. A press at 13000 instead
     * would only show the toast again.
     */
    public void handleBackPress() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastBackTime) > 2000) {
            Toast.makeText(LoginActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackTime = currentTime;
        } else {
            // Exiting closes the local database, turns notifications off and finishes every
            // activity kept by AppManager.
            LocalDatabase.getInstance(LoginActivity.this).close();
            App.getInstance().setNotificationsEnabled(false);

            AppManager.getInstance().finishAll();
        }
    }
}
