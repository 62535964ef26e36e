/*
 * Lets a guider edit either a nickname or a signature, chosen by the "valueType" intent extra
 * ("nick" or "signature"), and hands the edited value back to the caller as the "resultValue"
 * extra. onPreInit reads the extras, wires the title bar and views, attaches one TextWatcher to
 * the active field and only then fills that field, so the watcher also runs on the initial text.
 * The watcher caps the text length and updates the remaining-count view. A nickname is saved
 * through GuiderApi together with the logo, background and signature extras, while a signature is
 * returned without a network call.
 */
package app.valrelin.view.guiderStation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.sylarix.androidframe.common.text.Validator;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;

import org.json.JSONObject;

public class InfoEditActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    // 导购原有签名
    private String guiderSignature;
    private String logoImg;
    // 导购昵称
    private EditText nameEdit;
    // 签名
    private EditText signatureEdit;
    // 剩余字数
    private TextView signatureCountView;
    // 传递的值类型
    private String valueType;
    // 输入框value
    private String initialValue;
    // 当前输入框
    private EditText currentEdit = null;
    // 昵称根布局和签名根布局
    private View nameEditLayout;
    private String backImg;
    private View signatureEditLayout;
    // 最大输入数
    private int maxLength;
    /**
     * Text captured in beforeTextChanged; afterTextChanged compares its length with maxLength and
     * derives the remaining count from it.
     */
    private CharSequence lastText = "";
    // 签名输入框是否正在等待初始化
    private boolean signatureLimitPending = true;
    /**
     * Same role as the signature flag, for the nickname field: it stays true until the first
     * afterTextChanged, which fires when showEditLayout fills in the initial value.
     */
    private boolean nickLimitPending = true;
    private Intent intent;

    TextWatcher textWatcher = new TextWatcher() {
        private int selectionStart = 0;
        private int selectionEnd = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The limit is reduced by the initial value's length only on the first call per type.
            // For example, a 5-character initial nickname gives 15 - 5 = 10 for that call, and
            // every later call uses 15 (30 for signatures).
            if (valueType.equals("nick")) {
                currentEdit = nameEdit;
                if (nickLimitPending) {
                    maxLength = 15 - initialValue.length();
                    nickLimitPending = false;
                } else {
                    maxLength = 15;
                }
            } else if (valueType.equals("signature")) {
                currentEdit = signatureEdit;
                if (signatureLimitPending) {
                    maxLength = 30 - initialValue.length();
                    signatureLimitPending = false;
                } else {
                    maxLength = 30;
                }
            }
            selectionStart = currentEdit.getSelectionStart();
            selectionEnd = currentEdit.getSelectionEnd();
            LogUtils.debug("main", "selectionStart" + selectionStart);
            // Trims back to maxLength by deleting the overflow just before the cursor. With
            // maxLength 30, a 33-character lastText and the cursor at 33, temp = 33 - 3 = 30, so
            // characters 30 to 33 are removed and the cursor is put at 30.
            if (lastText.length() > maxLength) {
                ToastUtils.show(InfoEditActivity.this, "" + maxLength + "");
                int temp = selectionStart - (lastText.length() - maxLength);
                s.delete(temp, selectionEnd);
                // setText runs the text watchers again, so this method re-enters with the trimmed
                // text.
                currentEdit.setText(s);
                currentEdit.setSelection(temp);
            }
            // The count view shows maxLength minus lastText's length, for example 30 - 12 = 18,
            // and it is updated for the nickname field too.
            signatureCountView.setText(maxLength - lastText.length() + "");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_infoedit, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // The extras must be read first, because onLoadComplete and showEditLayout branch on
        // valueType and copy initialValue into the field.
        intent = getIntent();
        valueType = intent.getStringExtra("valueType");
        initialValue = intent.getStringExtra("value");
        // Hides the loading indicator 400 ms later, through a Handler on the calling thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 400);
        initTitleBar();
        onLoadComplete();
        // This has to run after onLoadComplete so the watcher is already attached when the initial
        // text is set.
        showEditLayout();
    }


    private void onLoadComplete() {
        nameEdit = (EditText) findViewById(R.id.et_name);
        signatureEdit = (EditText) findViewById(R.id.signature_edit_et);
        findViewById(R.id.iv_close).setOnClickListener(this);
        nameEditLayout = findViewById(R.id.ll_name_edit);
        signatureEditLayout = findViewById(R.id.ll_signature_edit);
        signatureCountView = (TextView) findViewById(R.id.signature_number_tv);

        // valueType must be one of these two values. Only the nickname path reads the image and
        // signature extras, because updateInfo sends them along with the new nickname.
        if (valueType.equals("nick")) {
            logoImg = intent.getStringExtra("logoImg");
            backImg = intent.getStringExtra("backImg");
            guiderSignature = intent.getStringExtra("guiderSignature");

            currentEdit = nameEdit;
            maxLength = 15;
        } else if (valueType.equals("signature")) {
            currentEdit = signatureEdit;
            maxLength = 30;
        }
        currentEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Shows only the layout for the active field and fills it with initialValue; that setText
     * fires textWatcher once and uses up the pending limit flag.
     */
    private void showEditLayout() {
        if (valueType.equals("nick")) {
            nameEditLayout.setVisibility(View.VISIBLE);
            signatureEditLayout.setVisibility(View.GONE);
            StringUtils.setText(titleView, "");
            nameEdit.setText(initialValue);
        } else if (valueType.equals("signature")) {
            nameEditLayout.setVisibility(View.GONE);
            signatureEditLayout.setVisibility(View.VISIBLE);
            StringUtils.setText(titleView, "");
            signatureEdit.setText(initialValue);
        }
    }

    private void initTitleBar() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        titleView = (TextView) this.findViewById(R.id.tv_title);
        titleView.setText("");
        TextView rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        rightBtn.setOnClickListener(this);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("");
    }

    /**
     * 保存更改后的值
     */
    private void submit() {
        // A trimmed nickname must be non-empty and pass Validator.isAlphanumeric before it goes to
        // the server, whereas a non-empty trimmed signature is returned at once.
        if (valueType.equals("nick")) {
            String nickName = nameEdit.getText().toString().trim();
            if (StringUtils.isEmpty(nickName)) {
                // The empty-nickname toast is queued on the view's message queue instead of being
                // shown immediately.
                nameEdit.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showError(InfoEditActivity.this, "");
                    }
                });
            } else if (!Validator.isAlphanumeric(nickName)) {
                ToastUtils.showError(InfoEditActivity.this, "昵称仅支持中文、数字、字母");
            } else {
                updateInfo(nickName, guiderSignature);
            }
        } else if (valueType.equals("signature")) {
            String signature = signatureEdit.getText().toString().trim();
            if (StringUtils.isEmpty(signature)) {
                ToastUtils.showError(this, "");
            } else {
                finishWithResult(signature);
            }
        }
    }


    /**
     * Sends the guider id from AppSettings.currentGuider with the logo, the background, the new
     * nickname and the unchanged signature extra. Only a successful BaseResponse closes the screen
     * with the nickname; a failure response shows its message and the screen stays open.
     */
    private void updateInfo(final String nickName, final String signature) {
        LogUtils.error(TAG, "logo=" + logoImg + ";backImg=" + backImg);
        GuiderApi.getInstance().updateGuiderStation(AppSettings
                .currentGuider.getGuiderId(), logoImg, backImg, nickName, signature, new
                LoadingCallback(InfoEditActivity.this) {
                    @Override
                    public void onSuccess(JSONObject t) {
                        BaseResponse response = new BaseResponse(t);
                        if (response.isSuccess()) {
                            if (!StringUtils.isEmpty(logoImg)) {
                                onLogoSaved(nickName);
                            }
                            ToastUtils.show(InfoEditActivity.this, "");
                            finishWithResult(nickName);
                        } else if (response.isFailure()) {
                            ToastUtils.showError(getApplicationContext(), response
                                    .getMessage());
                        }

                    }

                    @Override
                    public void onFailure(VolleyError error) {
                    }
                });
    }

    /**
     * Returns newValue to the caller under "resultValue" with result code 1, then leaves through
     * exitActivity.
     */
    private void finishWithResult(String newValue) {
        Intent sendIntent = new Intent();
        sendIntent.putExtra("resultValue", newValue);
        setResult(1, sendIntent);
        exitActivity();
    }

    private void onLogoSaved(String newValue) {
    }

    @Override
    public void onClick(View v) {
        // The close icon clears the nickname field, back leaves without setting a result, and the
        // right title button saves.
        int i = v.getId();
        if (i == R.id.iv_close) {
            nameEdit.setText("");

        } else if (i == R.id.ibt_back) {
            exitActivity();

        } else if (i == R.id.tv_rightBtn) {
            submit();

        }
    }
}
