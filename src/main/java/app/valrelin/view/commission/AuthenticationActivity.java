/*
 * Runs a real-name verification screen where the user requests an SMS code, enters name, ID number
 * and code, and submits. onPreInit binds the views after onLoadComplete has read the phone number
 * and performance bean from the launching intent. The verify-code tap goes through
 * requestVerifyCode, guarded by the fast-click checker and the codeRequesting flag that both of
 * its callbacks clear. Submission must first pass local checks in onClick, including isChineseName
 * and isValidIdCard. Then submitRealNameAuth sends the trimmed fields and, on success, opens the
 * returned face URL in a web page together with the performance bean.
 */
package app.valrelin.view.commission;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.presenter.H5.WebPageLauncher;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.FastClickChecker;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.CountDownTextTimer;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证实名
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Holds this activity; used as the context for toasts and for the web page launcher.
     */
    private Context context;
    private EditText nameInput, idCardInput, codeInput;
    private TextView phoneView, verifyCodeView;//验证码
    /**
     * Set to true just before the code request goes out and cleared in both its success and
     * failure callbacks, so only one request is in flight at a time.
     */
    private boolean codeRequesting = false;//请求验证码中
    private Button submitButton;
    private FastClickChecker clickFilter = new FastClickChecker();
    private String phone = "";//手机号
    /**
     * Read from the intent and only passed on unchanged to the web page launcher after a
     * successful submission.
     */
    private PerformanceAndCommissionBean performanceBean;
    /**
     * Filled from the "faceUrl" field of a successful submission response.
     */
    private String faceUrl="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setupContent(savedInstanceState, R.layout.activity_my_commission_authentication,
                R.layout.title_default2);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        setFirstTimeFlag(false);
        // Must run before phoneView.setText below, because it is what loads phone from the intent;
        // without it the view shows the field's initial value.
        onLoadComplete();
        nameInput = (EditText) findViewById(R.id.my_commission_authentication_name);
        idCardInput = (EditText) findViewById(R.id.my_commission_authentication_idcard);
        phoneView = (TextView) findViewById(R.id.my_commission_authentication_phone);
        codeInput = (EditText) findViewById(R.id.my_commission_authentication_code);
        verifyCodeView = (TextView) findViewById(R.id.my_commission_authentication_verification);
        verifyCodeView.setOnClickListener(this);
        phoneView.setText(phone);
        submitButton = (Button) findViewById(R.id.my_commission_authentication_submission);
        submitButton.setOnClickListener(this);


    }

    private void onLoadComplete() {
        phone = getIntent().getStringExtra("AuthInfophone");
        performanceBean = (PerformanceAndCommissionBean) getIntent().getSerializableExtra("PerformanceAndCommissionBean");
        ((TextView) findViewById(R.id.tv_title)).setText("");
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ibt_back:
                exitActivity();
                break;

            case R.id.my_commission_authentication_verification:
                // Two guards: the checker drops rapid repeat taps, and codeRequesting drops taps
                // while a request is still waiting for its callback.
                if (clickFilter.isFastClick() || codeRequesting) {
                    return;
                }
                codeRequesting = true;
                requestVerifyCode();
                break;
            case R.id.my_commission_authentication_submission:
                // Checks run in a fixed order (code, name present, name is Chinese, ID present, ID
                // valid); the first failure shows a toast and returns, so nothing is sent.
                if(StringUtils.isEmpty(codeInput.getText().toString().trim())){
                    ToastUtils.showToast(context, "");
                    return;
                }
                if("".equals(nameInput.getText().toString().trim())){
                    ToastUtils.showToast(context, "");
                    return;
                }
                if(!isChineseName(nameInput.getText().toString().trim())){
                    ToastUtils.showToast(context, "");
                    return;
                }
                if("".equals(idCardInput.getText().toString().trim())){
                    ToastUtils.showToast(context, "");
                    return;
                }
                if(!isValidIdCard(idCardInput.getText().toString().trim())){
                    ToastUtils.showToast(context, "");
                    return;
                }
                submitRealNameAuth();
                break;
        }
    }

    private void submitRealNameAuth() {
        GuiderApi.getInstance().realNameAuth(nameInput.getText().toString().trim(), idCardInput.getText().toString().trim(), codeInput.getText().toString().trim(), new LoadingCallback(this) {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtils.debug(TAG, "getGuiderVerifyCode=" + response);
                android.util.Log.e("getIsBindBank", "response-----" + response.toString());
                JsonResult jsonResult = new JsonResult(response);
                if (jsonResult.isOk()) {
                    try {
                        // Reads the URL from the response data; a JSONException here is only
                        // printed, so the user sees no page and no message.
                        faceUrl=jsonResult.getStringData("faceUrl");
                        android.util.Log.e("getIsBindBank", "faceUrl-----" + faceUrl);
                        android.util.Log.e("getIsBindBank", "");
                        WebPageLauncher webPageLauncher=new WebPageLauncher(context);
                        // Hands the face URL and the bean from the launching intent to the web
                        // page launcher.
                        webPageLauncher.launchPerformance(faceUrl,performanceBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // When isCodeOne holds, the server's own message is shown; any other non-ok
                    // result gets the fixed toast text.
                    if (jsonResult.isCodeOne()) {
                        ToastUtils.showToast(AuthenticationActivity.this, jsonResult.getMessage());
                    } else {
                        ToastUtils.showToast(AuthenticationActivity.this, "");
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ToastUtils.showNetworkError(AuthenticationActivity.this);
            }
        });
    }


    private void requestVerifyCode() {
        GuiderApi.getInstance().sendAuthMessage(new LoadingCallback(this) {
            @Override
            public void onSuccess(JSONObject response) {
                // Cleared first so a later tap can request a code again whatever the result is.
                codeRequesting = false;
                LogUtils.debug(TAG, "getGuiderVerifyCode=" + response);
                JsonResult jsonResult = new JsonResult(response);
                if (jsonResult.isOk()) {
                    // Only a successful send starts the countdown on the verify-code view.
                    new CountDownTextTimer(verifyCodeView).start();
                } else {
                    if (jsonResult.isCodeOne()) {
                        ToastUtils.showToast(AuthenticationActivity.this, jsonResult.getMessage());
                    } else {
                        ToastUtils.showToast(AuthenticationActivity.this, "");
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                codeRequesting = false;
                ToastUtils.showNetworkError(AuthenticationActivity.this);
            }
        });
    }


    /**
     * 验证身份证号码是否有效
     */
    private boolean isValidIdCard(String sfzh) {
        // 1.检验长度
        if (sfzh.length() != 18)
            return false;
        // 2.检验前17位为数字
        String verify = sfzh.substring(0, 17);
        // 正则表达式
        String regex = "[0-9]*";
        // The pattern allows any run of digits, so matches() is true only when all 17 leading
        // characters are 0-9; for example "11010519491231002X" passes, because the X is the 18th
        // character and is not checked here.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(verify);
        boolean isNum = m.matches();
        if (!isNum)
            return false;
        // 3.效验第18位校验码 加权因子
        int wi[] = new int[]{};
        // 校验位
        String checkCode[] = new String[]{"1", "0", "", "9", "8", "7", "6",
                "5", "4", "3", "2"};
        // 求和
        int sum = 0;
        // Builds a weighted sum of the first 17 digits, one factor per position from wi.
        for (int i = 0; i < 17; i++)
            sum += Integer.parseInt(sfzh.charAt(i) + "") * wi[i];
        // 取模
        int mode = sum % 11;
        // The sum mod 11 is always in 0..10, which fits the 11 entries of checkCode; that entry is
        // the expected 18th character.
        String checkCodeResult = checkCode[mode];
        // The ID is rejected when the 18th character differs from the expected check character.
        if (!checkCodeResult.equals(sfzh.substring(17))
                && !("".equals(checkCodeResult) && "".equals(sfzh.substring(17))))
            return false;
        // 截取生日段，结果未使用
        sfzh.substring(6, 9);
        sfzh.substring(10, 11);
        sfzh.substring(12, 13);
        return true;
    }

    //校验是否全部为汉字
    public boolean isChineseName(String name) {
        // A null name stays false. An empty name passes the loop and returns true, but onClick
        // already rejects empty names before calling this.
        boolean ischinaese = false;
        if (name != null) {
            char[] temp = name.toCharArray();
            for (int i = 0; i < temp.length; i++) {
                if (((temp[i] < '\u4e00') || (temp[i] > '\u9fa5'))) {
                    return false;
                }
            }
            ischinaese = true;
        }
        return ischinaese;
    }


}
