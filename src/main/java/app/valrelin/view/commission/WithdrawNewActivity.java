/*
 * Runs the commission withdrawal screen: it fetches the guider's withdrawable balance, limits, tax
 * rate and available methods, shows the selected method's account, caps the typed amount, and
 * submits to either the wechat or the bank-card endpoint. loadCommissionInfo fills the shared
 * amount fields and method beans, then calls onLoadComplete, which redraws the screen and
 * reinstalls the amount watcher. That load runs again after a method change, after a card binding,
 * and on resume once the wechat dialog was clicked. The submitting flag blocks a second submit
 * until a request callback clears it.
 */
package app.valrelin.view.commission;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.model.javabean.commission.WithdrawCommissionInfoBean;
import app.valrelin.model.javabean.commission.WithdrawMethodBean;
import app.valrelin.view.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.SpannableUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 提现界面
 */
public class WithdrawNewActivity extends BaseActivity {
    /**
     * These are the activity's own codes, also read from and written to the "method" intent extra.
     * They are separate from the server codes in loadCommissionInfo, where 1 is stored as
     * bankMethod and 2 as wechatMethod.
     */
    private static final int METHOD_WECHAT = 1;
    private static final int METHOD_BANK_CARD = 2;

    @Bind(R.id.tv_title)
    TextView tvTtitle;
    @Bind(R.id.cash_money_et)
    EditText     cashMoneyEt;
    @Bind(R.id.money_prompt_tv)
    TextView     moneyPromptTv;
    @Bind(R.id.submit_btn)
    Button       submitBtn;
    @Bind(R.id.main_llyt)
    LinearLayout mainLlyt;
    @Bind(R.id.cash_money_llyt)
    LinearLayout cashMoneyLlyt;
    @Bind(R.id.account_change_rlyt)
    RelativeLayout accountChangeRlyt;
    @Bind(R.id.method_logo_iv)
    ImageView      methodLogoIv;
    @Bind(R.id.user_logo_iv)
    ImageView      userLogoIv;
    @Bind(R.id.user_nick_tv)
    TextView       userNickTv;
    @Bind(R.id.user_name_tv)
    TextView       userNameTv;
    @Bind(R.id.unbind_tv)
    TextView       unbindTv;
    @Bind(R.id.tips_tv)
    TextView       tipsTv;
    @Bind(R.id.wechat_hint_tv)
    TextView       wechatHintTv;
    @Bind(R.id.wechat_hint_arrow_iv)
    ImageView      wechatHintArrowIv;
    @Bind(R.id.actualIncomeTips)
    TextView actualIncomeTips;

    /**
     * Preference key shared by all instances of this screen. An instance opened with bindSuccess
     * sets it to true. An instance opened without it that finds the flag true resets it to false
     * and finishes.
     */
    private String                   hadShowKey      = "hadShowByH5";
    /**
     * Holds METHOD_WECHAT or METHOD_BANK_CARD once the screen is running. A value of 0 from the
     * intent makes clearFirstTimeFlag exit the screen.
     */
    private int                      withdrawMethod;
    /**
     * Set only by the wechat bind dialog's click, so the next onResume reloads and shows a fresh
     * authorization state.
     */
    private boolean                  shouldRefreshOnResume;
    private boolean                  bindSuccess;
    private PerformanceAndCommissionBean  performanceBean;
    private WithdrawCommissionInfoBean commissionInfo;
    /**
     * Limits copied from the last successful load; all stay 0 until then. With enable and min both
     * 0, onLoadComplete takes the "available" branch, because 0 is not below 0.
     */
    private double                   enableWithdrawAmount = 0, minWithdrawAmount = 0,maxWithdrawAmount=0,taxRate=0;
    DecimalFormat moneyFormat = new DecimalFormat("0.00");// 保留两位小数
    /**
     * True from the moment a submit request starts until one of its callbacks resets it;
     * onViewClicked ignores the submit button while it is set.
     */
    private boolean                  submitting;
    private WithdrawMethodBean wechatMethod, bankMethod;
    private WithdrawWechatBindDialog   wechatAuthDialog;
    /**
     * Kept so onLoadComplete can remove the previous watcher before adding a new one. Without it,
     * every reload would stack another watcher on the same field.
     */
    private TextWatcher              amountWatcher;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (wechatAuthDialog != null) {
            if (wechatAuthDialog.isShowing()) wechatAuthDialog.dismiss();
            wechatAuthDialog = null;
        }
    }

    /**
     * When this instance was not opened with bindSuccess and the shared flag is set, the screen
     * resets the flag and closes. Otherwise it reloads only if the wechat dialog asked for it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!bindSuccess && Prefs.getBoolean(this, hadShowKey, false)) {
            Prefs.putBoolean(this, hadShowKey, false);
            finish();
        } else {
            if (shouldRefreshOnResume) {
                shouldRefreshOnResume = false;
                loadCommissionInfo();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_withdraw_new, R.layout.title_default2);

        loadCommissionInfo();
    }

    /**
     * The bound view fields are null until ButterKnife.bind below runs, so every later use of
     * tvTtitle, cashMoneyEt and the rest relies on this method having run first.
     */
    @Override
    public void onPreInit() {
        super.onPreInit();
        hideLoading();
        ButterKnife.bind(this);
        tvTtitle.setText("提现");

        //-----------限制输入框数字两位小数点
        InputFilter[] filters = new InputFilter[1];
        // Keeps at most two digits after the decimal point. Example: with "12.3" in the box, index
        // is 2 and substring(".3") has length 2, so a digit typed at the end is accepted. With
        // "12.34" the length is 3, so a digit inserted at dstart 5 is dropped. A digit inserted
        // before the point (dstart ≤ 2) is still allowed.
        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A lone "." typed into an empty box becomes "0.", so the text never starts with a
                // bare point.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (dstart > index && mlength == 3) {
                        return "";
                    }
                }
                return null;
            }
        };
        cashMoneyEt.setFilters(filters);
    }

    /**
     * Reads the launch extras once. With no "method" extra the screen reports an error and exits.
     * Otherwise bindSuccess either claims the shared flag or, when another instance has claimed
     * it, this instance clears the flag and finishes.
     */
    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        withdrawMethod = getIntent().getIntExtra("method", 0);
        if (withdrawMethod == 0) {
            showErrorMessage("数据错误");
            exitActivity();
        } else {
            bindSuccess = getIntent().getBooleanExtra("bindSuccess", false);
            if (bindSuccess) {
                Prefs.putBoolean(this, hadShowKey, true);
            } else {
                boolean has = Prefs.getBoolean(this, hadShowKey, false);
                if (has) {
                    Prefs.putBoolean(this, hadShowKey, false);
                    finish();
                }
            }
        }
    }

    /**
     * Runs only after a successful load with a non-null commissionInfo, so the limits and method
     * beans below are the fresh ones.
     */
    private void onLoadComplete() {
        mainLlyt.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(commissionInfo.getWithdrawTips()))
            tipsTv.setText(commissionInfo.getWithdrawTips());

        // If the requested method is missing from the server list but the other one is present,
        // the screen switches to the one that exists. When both are missing, showMethodInfo
        // receives null and reports an error.
        if (withdrawMethod == METHOD_WECHAT && wechatMethod == null && bankMethod != null) {
            withdrawMethod = METHOD_BANK_CARD;
        } else if (withdrawMethod == METHOD_BANK_CARD && bankMethod == null && wechatMethod != null) {
            withdrawMethod = METHOD_WECHAT;
        }
        if (withdrawMethod == METHOD_WECHAT) {
            showMethodInfo(wechatMethod);
        } else if (withdrawMethod == METHOD_BANK_CARD) {
            showMethodInfo(bankMethod);
        }
        // If the balance is below the minimum, the input row is hidden and only the shortfall
        // message is shown. Example: balance 30 with minimum 50 shows the message with 50.00.
        if (enableWithdrawAmount < minWithdrawAmount) {
            cashMoneyLlyt.setVisibility(View.GONE);
            moneyPromptTv.setText("金额不足¥" + moneyFormat.format(minWithdrawAmount) + "无法提现");
        } else {
            cashMoneyLlyt.setVisibility(View.VISIBLE);
            String text = "可提现金额" + moneyFormat.format(enableWithdrawAmount) + ",";
            // 从这里开始的"全部提现"部分着色
            int highlightStart = text.length();
            // Caps of 10000 or more are shown in units of ten thousand. Example: 50000 is
            // formatted from 5.0 as "5.00" followed by the ten-thousand unit; 8000 stays "8000.00"
            // with the plain unit.
            if(maxWithdrawAmount >= 10000){
                text += ("全部提现（单笔上限" + moneyFormat.format(maxWithdrawAmount/10000) + "万元）");
            }else{
                text += ("全部提现（单笔上限" + moneyFormat.format(maxWithdrawAmount) + "元）");

            }
            // Colors the text from highlightStart to the end, i.e. the "withdraw all" part after
            // the balance. Tapping moneyPromptTv fills in that amount.
            moneyPromptTv.setText(SpannableUtils.applyColorToEnd(text, 0xfff25d56, highlightStart));
        }
        if (amountWatcher != null) cashMoneyEt.removeTextChangedListener(amountWatcher);
        cashMoneyEt.addTextChangedListener(amountWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // setText inside this callback fires the watcher again with the capped value. That
            // second pass passes both checks, so the clamp does not loop.
            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString().trim();
                if (!StringUtils.isEmpty(temp) && !temp.equals(".")) {
                    double res = Double.parseDouble(temp);
                    // The single-transaction cap is checked before the balance. Example: balance
                    // 12000, cap 5000, input 6000 → 5000.00 with the cap message. Balance 300, cap
                    // 5000, input 400 → 300.00 with the balance message.
                    if (res > maxWithdrawAmount) {
                        temp = moneyFormat.format(maxWithdrawAmount);
                        showErrorMessage("单笔最大金额" + temp);
                        cashMoneyEt.setText(temp);
                        cashMoneyEt.setSelection(temp.length());
                    } else if (res > enableWithdrawAmount) {
                        temp = moneyFormat.format(enableWithdrawAmount);
                        showErrorMessage("可提现金额" + temp);
                        cashMoneyEt.setText(temp);
                        cashMoneyEt.setSelection(temp.length());
                    }
                    // The tax preview is re-read from the field, so after a clamp it uses the
                    // capped value. When taxRate is 0, the label's visibility is left as it is
                    // here.
                    if( taxRate > 0){//有税
                        String withDrawMoney = cashMoneyEt.getText().toString().trim();
                        // Net amount is gross minus gross × rate, rounded half-up to two places.
                        // Example: 100 at rate 0.035 gives 96.5, and 1234.56 at 0.2 gives 987.65.
                        double actual = new BigDecimal(VersionParser.parseDouble(withDrawMoney)-(VersionParser.parseDouble(withDrawMoney) * taxRate)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        String str = String.format("提现需扣除税率为%s,实际到账金额为%s", taxRate, actual+"");
                        actualIncomeTips.setText(str);
                        actualIncomeTips.setVisibility(View.VISIBLE);
                    }
                }else{
                    actualIncomeTips.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * The logo follows the screen's selected method, while the unbound text follows the bean's
     * server code. On that server code, 1 shows the bank-card text and anything else shows the
     * unauthorized text.
     */
    private void showMethodInfo(WithdrawMethodBean bean) {
        if (bean == null) {
            showErrorMessage("数据错误");
        } else {
            if(withdrawMethod==METHOD_WECHAT){
                methodLogoIv.setImageResource(R.drawable.ic_pay_wechat);
            }else{
                methodLogoIv.setImageResource(R.drawable.ic_bank_card_yellow);
            }
            if(bean.getIsBind()){
                ImageLoader.getInstance().displayImage(bean.getLogoUrl(), userLogoIv);
                userNickTv.setText(bean.getName());

                if (!StringUtils.isEmpty(bean.getRealName()))
                    userNameTv.setText("（" + bean.getRealName() + "）");
                else
                    userNameTv.setText("");
                unbindTv.setText("");
            }else {//未绑定
                // Resource id 0 clears any avatar left from a previously shown, bound method.
                userLogoIv.setImageResource(0);
                userNickTv.setText("");
                userNameTv.setText("");

                unbindTv.setText(bean.getWithdrawMethod() == 1 ? "未绑定银行卡" : "未授权");

            }
        }
    }

    /**
     * Hiding is done only when the hint is currently shown; asking to hide an already hidden hint
     * does nothing.
     */
    private void setWechatHintVisible(boolean visible) {
        if (wechatHintTv.isShown() || visible) {
            if (visible) {
                wechatHintTv.setVisibility(View.VISIBLE);
                wechatHintArrowIv.setVisibility(View.VISIBLE);
            } else {
                wechatHintTv.setVisibility(View.GONE);
                wechatHintArrowIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The dialog is created once and reused. Only its bind URL is refreshed on each show, from the
     * latest wechatMethod. Its click listener only marks the screen for a reload on the next
     * resume.
     */
    private void showWechatBindDialog() {
        if (wechatAuthDialog == null) {
            wechatAuthDialog = new WithdrawWechatBindDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shouldRefreshOnResume = true;
                }
            });
        }
        if (wechatMethod != null)wechatAuthDialog.setBindUrl(wechatMethod.getWechartAuthUrl());
        wechatAuthDialog.show();
    }

    /**
     * Confirming the dialog ends the screen with RESULT_OK, which tells the caller a withdrawal
     * was submitted.
     */
    private void showSubmitResultDialog(String title, String msg) {
        final WithdrawSucceedDialog dialog = new WithdrawSucceedDialog(this);
        dialog.setContent(title, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setResult(RESULT_OK);
                exitActivity();
            }
        });
        dialog.show();
    }

    @OnClick({R.id.ibt_back, R.id.money_prompt_tv, R.id.submit_btn, R.id.account_change_rlyt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.money_prompt_tv:
                if (enableWithdrawAmount >= minWithdrawAmount) {
                    // Fills the smaller of balance and cap. Example: balance 12000 with cap 5000
                    // fills "5000.00".
                    double canGet = enableWithdrawAmount>maxWithdrawAmount?maxWithdrawAmount:enableWithdrawAmount;
                    String temp = moneyFormat.format(canGet);
                    cashMoneyEt.setText(temp);
                    cashMoneyEt.setSelection(temp.length());
                }
                break;
            case R.id.submit_btn:
                // Checks run in order: the selected method must exist and be bound, the text must
                // be non-empty, and the amount must reach the minimum. Only then is submitting set
                // and a request sent.
                if (!submitting) {//防重
                    if (withdrawMethod == METHOD_WECHAT) {
                        if (wechatMethod == null) {
                            showErrorMessage("微信信息错误");
                            return;
                        } else if (!wechatMethod.getIsBind()) {
                            showErrorMessage("未绑定微信");
                            return;
                        }
                    } else if (withdrawMethod == METHOD_BANK_CARD) {
                        if (bankMethod == null) {
                            showErrorMessage("银行卡数据错误");
                            return;
                        } else if (!bankMethod.getIsBind()) {
                            showErrorMessage("未绑定银行卡");
                            return;
                        }
                    }
                    String temp = cashMoneyEt.getText().toString().trim();
                    if (StringUtils.isEmpty(temp)) {
                        showErrorMessage("请输入提现金额");
                    } else if (VersionParser.parseDouble(temp) < minWithdrawAmount) {
                        showErrorMessage("最小提现金额" + minWithdrawAmount);
                    } else {
                        submitting = true;
                        if (withdrawMethod == METHOD_WECHAT) {
                            submitWechatWithdraw(temp);
                        } else if (withdrawMethod == METHOD_BANK_CARD) {
                            submitBankWithdraw(temp);
                        }
                    }
                }
                break;
            case R.id.account_change_rlyt:
                if (commissionInfo == null) return;
                setWechatHintVisible(false);
                // With both methods present the user picks on WithdrawMethodActivity (request 1).
                // With only wechat the bind dialog opens, and with only a bank card the binding
                // screen opens (request 2).
                if (bankMethod != null && wechatMethod != null) {
                    Intent intent = new Intent(this, WithdrawMethodActivity.class);
                    intent.putExtra("method", withdrawMethod);
                    startActivityForResult(intent, 1);
                } else if (wechatMethod != null) {
                    showWechatBindDialog();//直接弹出
                } else if (bankMethod != null) {
                    startActivityForResult(new Intent(this, BindBankCardActivity.class), 2);
                } else {
                    showErrorMessage("没有可用的提现方式");
                }
                break;
        }
    }

    /**
     * Either result triggers a reload so the account row and limits match the new method. For
     * request 1, a returned method of 0 keeps the current selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {//修改提现方式
            if (resultCode == RESULT_OK && data != null) {
                int tmp = data.getIntExtra("method", 0);
                if (tmp != 0) withdrawMethod = tmp;
                loadCommissionInfo();
            }
        } else if (requestCode == 2) {//绑定银行卡
            if (resultCode == RESULT_OK) {
                withdrawMethod = METHOD_BANK_CARD;
                loadCommissionInfo();
            }
        }
    }

    /* ====================================== 请求网络 ====================================== */

    private void loadCommissionInfo() {
        // The guider id comes from AppSettings.currentGuider, which must be set before this screen
        // opens.
        GuiderApi.getInstance().getWithdrawCommissionInfo(AppSettings.currentGuider.getGuiderId(), new ApiRequest(this, true) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                JsonHelper jsonHelper = new JsonHelper<WithdrawCommissionInfoBean>();
                if (result.isOk()) {
                    commissionInfo = (WithdrawCommissionInfoBean) jsonHelper.fromJson(result.getData(), WithdrawCommissionInfoBean.class);
                    if (commissionInfo != null) {
                        enableWithdrawAmount = commissionInfo.getEnableWithdrawCommission();
                        minWithdrawAmount = commissionInfo.getMinWithdrawAmount();
                        maxWithdrawAmount = commissionInfo.getMaxWithdrawAmount();
                        taxRate = commissionInfo.getTaxRate();
                        if(taxRate == 0){//不用提示
                            actualIncomeTips.setVisibility(View.GONE);
                        }
                        // Both beans are reset before the scan so that a method the server no
                        // longer lists does not linger from an earlier load. If a code appears
                        // twice, the last entry wins.
                        bankMethod = wechatMethod = null;
                        List<WithdrawMethodBean> list = commissionInfo.getWithdrawMethodList();
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                WithdrawMethodBean commissionMethodBean = list.get(i);
                                if (commissionMethodBean.getWithdrawMethod() == 1) {
                                    bankMethod = commissionMethodBean;
                                } else if (commissionMethodBean.getWithdrawMethod() == 2) {
                                    wechatMethod = commissionMethodBean;
                                    // The per-guider key makes the wechat hint appear at most once
                                    // for each guider, and only while bank card is the selected
                                    // method. The flag is stored even when the hint is not shown.
                                    if (!Prefs.getBoolean(WithdrawNewActivity.this, AppSettings.currentGuider.getGuiderId() + "_WithdrawWechat", false)) {
                                        if (withdrawMethod == METHOD_BANK_CARD)setWechatHintVisible(true);
                                        Prefs.putBoolean(WithdrawNewActivity.this, AppSettings.currentGuider.getGuiderId() +"_WithdrawWechat", true);
                                    }
                                }
                            }
                        }
                        // An unsuccessful result or unparsable data skips this call, leaving the
                        // screen as it was before the load.
                        onLoadComplete();
                    }
                }
            }

            @Override
            public void onFinished(int state) {

            }
        });
    }

    private void submitWechatWithdraw(String money) {
        GuiderApi.getInstance().submitWechatWithdrawCommission(AppSettings.currentGuider.getGuiderId(), money, (LoadingCallback) new ApiRequest(this, true) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                // Cleared in both callbacks, so a failed request leaves the submit button usable
                // again.
                submitting = false;
                if (result.isOk()) {
                    String title = result.getStringData("submitTips");
                    String commissionEnterTips = result.getStringData("commissionEnterTips");
                    showSubmitResultDialog(title, commissionEnterTips);
                }
            }

            @Override
            public void onFinished(int state) {
                submitting = false;
            }
        });
    }

    /**
     * Built once with the activity and reused for every bank submit. Each of its callbacks clears
     * submitting, whichever one the request ends on.
     */
    ApiRequest withdrawCallback = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            submitting = false;
            if (result.isOk()) {
                showSubmitResultDialog("提现申请已提交", "款项将在商家审核通过后3个工作日到账");
            } else {
                ToastUtils.show(WithdrawNewActivity.this, result.getMessage());
            }
        }

        // On a response-data callback the server's message is shown as a toast after the base
        // handling.
        @Override
        public void onResponseData(JsonResult jsonResult) {
            submitting = false;
            super.onResponseData(jsonResult);
            ToastUtils.show(WithdrawNewActivity.this, jsonResult.getMessage());
        }

        @Override
        public void onFinished(int loadState) {
            submitting = false;
        }
    };

    /**
     * Configures the shared callback before each request, then sends the guider id as a string
     * together with the typed amount.
     */
    private void submitBankWithdraw(String money) {
        withdrawCallback.setShowToast(false);
        withdrawCallback.attachView(findViewById(R.id.submit_btn));
        GuiderApi.getInstance().submitWithdrawCommissionById(AppSettings.currentGuider.getGuiderId() + "", money, withdrawCallback);
    }
}
