/*
 * Collects a name, mobile number, target level and reason for one customer and submits them as an
 * upgrade application for the current guider. onPreInit reads the customer and the level bounds
 * from the launching Intent and prefills the form. Tapping the level row opens a bottom picker
 * that fills the level. Tapping submit copies the form into fields, checks them in order and,
 * unless a request is already in flight, calls onLoadComplete to send them. On an accepted reply
 * the screen returns result code 4 with applySuccess set, then closes.
 */
package app.valrelin.view.customer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.PickerView;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起申请界面
 */

public class CustomerUpgradeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Customer the application is for, read from the "customerId" extra; it is 0 when the extra is
     * absent.
     */
    private int customerId;
    private String name;
    private String mobile;
    private String reason;
    /**
     * Stays null until the picker's OK button assigns it, so submit is refused with a toast until
     * a level has been picked.
     */
    private String level = null;
    private TextView nickTv;
    private EditText nameEt;
    private EditText mobileEt;
    private TextView submitBtn;
    private EditText reasonEt;
    private TextView checkLevelTv;
    private String nickName;
    /**
     * maxLevel and currentLevel bound the choices offered by showLevelPicker; both default to 0
     * when their extras are missing.
     */
    private int maxLevel;
    private int currentLevel;
    /**
     * Guards against duplicate requests: onClick sets it just before sending, and the callback
     * clears it when the server rejects the application or the request finishes.
     */
    private boolean submitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_customer_upgrade, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        Intent intent = getIntent();
        nickName = intent.getStringExtra("nickName");
        customerId = intent.getIntExtra("customerId", 0);
        maxLevel = intent.getIntExtra("maxLevel", 0);
        currentLevel = intent.getIntExtra("currentLevel", 0);
        ((TextView) findViewById(R.id.tv_title)).setText("");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        nickTv = (TextView) findViewById(R.id.tv_nick);
        nameEt = (EditText) findViewById(R.id.et_name);
        mobileEt = (EditText) findViewById(R.id.et_mobile);
        reasonEt = (EditText) findViewById(R.id.et_reason);
        submitBtn = (TextView) findViewById(R.id.tv_submit);
        submitBtn.setOnClickListener(this);
        nickTv.setText("" + nickName);

        String mobileTemp = intent.getStringExtra("mobile");
        // Prefill happens only for a non-empty extra, and the value is trimmed first; otherwise
        // the field keeps its layout default.
        if (!StringUtils.isEmpty(mobileTemp)) {
            mobileEt.setText(mobileTemp.trim());
        }

        String nameTemp = intent.getStringExtra("customerName");
        if (!StringUtils.isEmpty(nameTemp)) {
            nameEt.setText(nameTemp.trim());
        }
        findViewById(R.id.rl_apply_update).setOnClickListener(this);
        checkLevelTv = (TextView) findViewById(R.id.check_level_tv);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        this.hideLoading();  //隐藏加载框
    }

    /**
     * Sends the name, mobile, reason and level last copied by onClick, so it must only run after
     * onClick has filled and checked them. The guider id is read from AppSettings.currentGuider at
     * send time.
     */
    protected void onLoadComplete() {
        int currentId = AppSettings.currentGuider.getGuiderId();
        GuiderApi.getInstance().submitApplyUpdate(currentId, customerId, name, mobile, reason, level, new ApiRequest(this) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                if (result.isOk()) {
                    com.sylarix.androidframe.common.toast.ToastUtils.showResultToast(CustomerUpgradeActivity.this, "");
                    // Disabling submit stops a second tap while the screen is closing.
                    submitBtn.setEnabled(false);
                    Intent intent = new Intent();
                    intent.putExtra("applySuccess", true);
                    // Result code 4 with applySuccess lets the caller tell a successful
                    // application apart from a back press, which returns RESULT_OK with an empty
                    // Intent.
                    setResult(4, intent);
                    exitActivity();
                } else {
                    com.sylarix.androidframe.common.toast.ToastUtils.showResultToast(CustomerUpgradeActivity.this, "");
                    // On rejection the flag is reset so the user can correct the form and submit
                    // again; onFinished resets it as well.
                    submitting = false;
                }

            }

            @Override
            public void onFinished(int statusCode) {
                submitting = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // The trimmed values stored here are the ones onLoadComplete sends, so
                // whitespace-only input counts as empty.
                name = nameEt.getText().toString().trim();
                mobile = mobileEt.getText().toString().trim();
                reason = reasonEt.getText().toString().trim();
                // Checks run in the order name, mobile, level, reason; the first empty one shows a
                // toast and nothing is sent.
                if (StringUtils.isEmpty(name)) {
                    com.sylarix.androidframe.common.toast.ToastUtils.showToast(this, "");
                } else if (StringUtils.isEmpty(mobile)) {
                    com.sylarix.androidframe.common.toast.ToastUtils.showToast(this, "");
                } else if (StringUtils.isEmpty(level)) {
                    com.sylarix.androidframe.common.toast.ToastUtils.showToast(this, "");
                } else if (StringUtils.isEmpty(reason)) {
                    ToastUtils.showToast(CustomerUpgradeActivity.this, "");
                } else {
                    // A tap while a request is still pending is ignored rather than queued.
                    if (!submitting) {
                        submitting = true;
                        this.onLoadComplete();
                    }
                }
                break;
            case R.id.rl_apply_update:
                showLevelPicker();
                break;
            case R.id.ibt_back:
                setResult(RESULT_OK, new Intent());
                exitActivity();
                break;
        }
    }

    private void showLevelPicker() {
        final Dialog dialog = new Dialog(CustomerUpgradeActivity.this, R.style.Achievement_Dialog);
        View dialogWindow = LayoutInflater.from(CustomerUpgradeActivity.this).inflate(R.layout.dialog_month_pick, null);
        dialog.setContentView(dialogWindow);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full-width window pinned to the bottom, sized to its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final PickerView picker = (PickerView) dialogWindow.findViewById(R.id.level_picker_view);

        final List<String> levels = new ArrayList<>();
        // Offers only levels above the current one, up to the maximum. For example, currentLevel 2
        // and maxLevel 5 give "3", "4", "5". When currentLevel is not below maxLevel, the list is
        // empty.
        for (int i = currentLevel; i < maxLevel; i++) {
            levels.add((i + 1) + "");
        }
        picker.setData(levels);

        Button monthOkBtn = (Button) dialogWindow.findViewById(R.id.check_level_ok_btn);
        monthOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The picker's selected index points into the same list that was passed to
                // setData, so the label shown is the picked entry.
                checkLevelTv.setText(levels.get(picker.getCurrentSelected()));
                String levelTemp = levels.get(picker.getCurrentSelected());
                level = levelTemp.substring(0, levelTemp.length() - 1);
            }
        });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; this screen reads no results from other screens.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
