/*
 * Feedback form. onPreInit wires the back and submit buttons in the title bar to one listener and
 * attaches a watcher that shows a remaining-character counter near the 250-character limit. Unless
 * the FastClickChecker flags the tap as too quick, submit runs onLoadComplete. That method
 * validates the text, checks connectivity and posts the feedback with the device model, OS release
 * and app version. A successful response closes the screen.
 */
package app.valrelin.view.settting;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.goods.BaseResponse;
import app.valrelin.view.BaseActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.FastClickChecker;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.util.NetworkUtils;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class OpinionActivity extends BaseActivity {

    private EditText contentEt;
    private TextView outOfBoundTv;
    /**
     * toolbarListener consults this before each submit so rapid repeated taps do not send
     * duplicate feedback requests.
     */
    private FastClickChecker inputValidator = new FastClickChecker();
    private TextView rightBtn;
    private TextView titleTv;
    private EditText phoneEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_opinion, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("");
        findViewById(R.id.ibt_back).setOnClickListener(toolbarListener);
        rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("");
        rightBtn.setTextSize(15);
        rightBtn.setTextColor(Color.parseColor(""));
        rightBtn.setOnClickListener(toolbarListener);
        outOfBoundTv = (TextView) findViewById(R.id.tv_etoutofbound);
        contentEt = (EditText) findViewById(R.id.et_opinion_content);
        contentEt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The counter appears only after 240 characters and shows how many of 250 remain; for
            // example, 245 characters shows 5 and 253 shows -3. It turns red above 250 and is gray
            // otherwise.
            public void afterTextChanged(Editable s) {
                if (contentEt.getText().length() > 240) {
                    int number = 250 - contentEt.getText().length();
                    outOfBoundTv.setText(String.valueOf(number));
                } else {
                    outOfBoundTv.setText("");
                }

                if (contentEt.getText().length() > 250) {
                    outOfBoundTv.setTextColor(Color.RED);
                } else {
                    outOfBoundTv.setTextColor(Color.GRAY);
                }
            }
        });
        phoneEt = (EditText) findViewById(R.id.et_phone_num);
        setFirstTimeFlag(false);
    }

    /**
     * Collects the trimmed content and device details, then validates. Blank content or content
     * over 250 characters stops with a toast. Only valid content with a network connection is
     * sent.
     */
    private void onLoadComplete() {
        String content = contentEt.getText().toString().trim();
        String model = Build.MODEL; // 手机型号
        String version = Build.VERSION.RELEASE; // 版本号
        String versionNumber = null;
        try {
            // If the package lookup throws, versionNumber stays null and is passed to the request
            // as null.
            versionNumber = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String phone = phoneEt.getText().toString().trim();
        // This is read before validation, so AppSettings.currentGuider must be non-null even when
        // the content is rejected.
        int guiderCode = AppSettings.currentGuider.getGuiderId();
        if (StringUtils.isBlank(content)) {
            ToastUtils.showShort(this, "");
        } else if (content.length() > 250) {
            ToastUtils.showLong(this, "");
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                showLoadingBar();
                // Blank phone input, such as only spaces that trim removes, falls back to the
                // guider's stored mobile number.
                GuiderApi.getInstance().submitGuiderAdvise(guiderCode, content, StringUtils.isBlank(phone) ? AppSettings.currentGuider.getMobile() : phone, "", model, "", version, versionNumber,// 版本号
                        new LoadingCallback(this) {

                            @Override
                            public void onSuccess(JSONObject t) {
                                BaseResponse baseResponse = new BaseResponse(t);
                                // The screen closes only on a success response; any other response
                                // leaves the form open with a toast.
                                if (baseResponse.isSuccess()) {
                                    ToastUtils.showShort(OpinionActivity.this, "");
                                    exitActivity();
                                } else
                                    ToastUtils.showShort(OpinionActivity.this, "");
                            }

                            @Override
                            public void onFailure(VolleyError error) {
                                // Network availability is checked again at failure time to choose
                                // between two toasts: one for a lost connection and one for other
                                // errors.
                                if (NetworkUtils.isNetworkAvailable(OpinionActivity.this)) {
                                    ToastUtils.showShort(OpinionActivity.this, "");
                                } else {
                                    ToastUtils.showShort(OpinionActivity.this, "");
                                }
                            }
                        });
            } else {
                ToastUtils.showNoNetwork(OpinionActivity.this);
            }
        }
    }

    private View.OnClickListener toolbarListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibt_back:
                    OpinionActivity.this.exitActivity();
                    break;
                case R.id.tv_rightBtn:
                    if (!inputValidator.isFastClick()) {
                        onLoadComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The length test runs first, so substring(0, 1) is reached only for 11-character input and
     * cannot go out of range. A null phone throws, however.
     */
    public static boolean isValidPhone(String phone) {
        Pattern p = Pattern.compile("");
        return phone.length() == 11 && "".equals(phone.substring(0, 1)) && p.matcher(phone).matches();
    }
}
