/*
 * Shows a guider's commission balances (withdrawable, total withdrawn, waiting settlement) and
 * routes taps to record lists, tip dialogs and withdrawal flows. onPreInit finds the views and
 * sets up the title bar. Each onResume requests commission info, and its callback stores
 * performanceBean and calls showPerformance to fill the texts and enable or disable the withdraw
 * button. When AppSettings.SYS_TYPE is "9", navigateToWithdraw picks bank (method 2) or WeChat
 * (method 1) from the bean's flags, sometimes through a binding step that returns via
 * onActivityResult or the pendingWithdraw flag; other types go to Navigator.openWithdrawals.
 * Clicks that need the bean do nothing until a successful response has arrived.
 */
package app.valrelin.view.commission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.Navigator;
import app.valrelin.center.ViewBackgroundHelper;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.presenter.H5.WebPageLauncher;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.achievement.ConfirmDialog;
import app.valrelin.view.comment.CommissionDescriptionDialog;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseModuleActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommissionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Formats amounts with exactly two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat moneyFormat = new DecimalFormat("0.00");
    private TextView canWithdrawText;
    private TextView totalCommissionText;
    private TextView waitSettleCommissionText;
    private TextView withdrawButton;
    private TextView withdrawMemberText;
    /**
     * Stays null until the first successful commission response, then is replaced by each later
     * response; withdrawal, tips and binding flows all read it.
     */
    private PerformanceAndCommissionBean performanceBean;
    /**
     * Request code for BindBankCardActivity; a RESULT_OK for it in onActivityResult continues
     * straight to a bank withdrawal.
     */
    private static final int REQUEST_BIND_BANK_CARD = 1;
    /**
     * Request code for WithdrawMethodActivity, whose result carries the chosen "method" extra.
     */
    private static final int REQUEST_WITHDRAW_METHOD = 2;
    /**
     * Created once on first need and reused, so its click listener is registered only once.
     */
    private WithdrawWechatBindDialog withdrawMethodDialog;
    private boolean pendingWithdraw;
    /**
     * Filled from the auth-info query in checkWithdrawEligibility; faceUrl is handed to the web
     * page launcher and phone to the authentication screen.
     */
    private String faceUrl = "";
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes both the body layout and the title bar layout to BaseActivity.
        setupContent(savedInstanceState, R.layout.activity_my_commission, R.layout.title_default2);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // The title bar is wired first, before the body views are looked up.
        onLoadComplete();
        canWithdrawText = (TextView) findViewById(R.id.can_withdraw_commission);
        totalCommissionText = (TextView) findViewById(R.id.total_commission);
        waitSettleCommissionText = (TextView) findViewById(R.id.wait_settle_commission);
        withdrawButton = (TextView) findViewById(R.id.withdraw_btn);
        withdrawMemberText = (TextView) findViewById(R.id.tv_withdraw_menmber);
        withdrawButton.setOnClickListener(this);
        withdrawMemberText.setOnClickListener(this);
        // The withdraw-to-member entry is shown only when the app_name resource equals this exact
        // string; any other app name hides it.
        if (getResources().getString(R.string.app_name).equals("禾茂田园导购")) {
            withdrawMemberText.setVisibility(View.VISIBLE);
        } else {
            withdrawMemberText.setVisibility(View.GONE);
        }
        // The rows and tip icons below all route to the shared onClick switch.
        this.findViewById(R.id.total_withdraw_ll).setOnClickListener(this);
        this.findViewById(R.id.wait_settle_commission_ll).setOnClickListener(this);
        this.findViewById(R.id.can_withdraw_commission_tips).setOnClickListener(this);
        this.findViewById(R.id.wait_settle_commission_tips).setOnClickListener(this);

    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the balances after returning from withdrawal or
        // binding screens.
        GuiderApi.getInstance().getGuiderCommissionInfo(AppSettings.currentGuider.getGuiderId(), performanceCallback);
        // pendingWithdraw is set only by the WithdrawWechatBindDialog click. When the user comes
        // back to this screen, the WeChat withdrawal page opens once. The flag is cleared before
        // starting so later resumes don't reopen it.
        if (AppSettings.SYS_TYPE.equals("9")) {
            // Continue with the WeChat withdrawal once the authorization prompt was accepted
            if (pendingWithdraw) {
                pendingWithdraw = false;
                Intent withdraw = new Intent(this, WithdrawNewActivity.class);
                withdraw.putExtra("method", 1);
                this.startActivity(withdraw);
            }
        }

    }

    /**
     * Enabled state and background drawable change together, so the button's look always matches
     * whether it reacts to taps.
     */
    private void setWithdrawEnabled(boolean isEnabled) {
        if (isEnabled) {
            withdrawButton.setEnabled(true);
            withdrawButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.withdrawals_btn));
        } else {
            withdrawButton.setEnabled(false);
            withdrawButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.withdrawals_disabled_btn));
        }
    }

    ApiRequest performanceCallback = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult results) throws Exception {
            JsonHelper<PerformanceAndCommissionBean> helper = new JsonHelper<PerformanceAndCommissionBean>();
            // On a failed result nothing changes: the earlier bean and the texts on screen stay as
            // they were.
            if (results.isOk()) {
                performanceBean = helper.fromJson(results.getData(), PerformanceAndCommissionBean.class);
                showPerformance(performanceBean);
            }
        }

        @Override
        public void onFinished(int statusCode) {

        }
    };
    private CommissionDescriptionDialog commissionTipsDialog;
    int isOpenOutlineCommission;


    private void showPerformance(PerformanceAndCommissionBean performanceAndCommissionBean) {
        if (performanceAndCommissionBean != null) {
            // The description dialog is built from the first bean only; later refreshes do not
            // update its tips.
            if (commissionTipsDialog == null) {
                commissionTipsDialog = new CommissionDescriptionDialog(MyCommissionActivity.this);
                commissionTipsDialog.setTips(
                        performanceAndCommissionBean.getCommissionCalculateTips(),
                        performanceAndCommissionBean.getServerCommissionTips(),
                        performanceAndCommissionBean.getSpreadCommissionTips()
                );
            }
            isOpenOutlineCommission = performanceAndCommissionBean.getIsOpenOutlineCommission();
            // The amount is turned into a string before the emptiness check; when empty, the
            // button is disabled and the withdrawable text is left unchanged.
            if (StringUtils.isEmpty(performanceAndCommissionBean.getEnableWithdrawCommission() + "")) {
                setWithdrawEnabled(false);
            } else {
                // Only an amount of exactly zero disables the button, e.g. 0 disables it and 0.01
                // enables it; in both cases the amount is still shown.
                if (Double.parseDouble(performanceAndCommissionBean.getEnableWithdrawCommission() + "") == 0) {
                    setWithdrawEnabled(false);
                } else {
                    setWithdrawEnabled(true);
                }
                canWithdrawText.setText(moneyFormat.format(performanceAndCommissionBean.getEnableWithdrawCommission()));
            }
            // Total withdrawn and waiting-settlement texts are updated only when their values are
            // non-empty; otherwise the previous text stays.
            if (!StringUtils.isEmpty(performanceAndCommissionBean.getTotalWithdrawCommission() + "")) {
                totalCommissionText.setText(moneyFormat.format(performanceAndCommissionBean.getTotalWithdrawCommission()));
            }
            if (!StringUtils.isEmpty(performanceAndCommissionBean.getFrozenWithdrawCommission() + "")) {
                waitSettleCommissionText.setText(moneyFormat.format(performanceAndCommissionBean.getFrozenWithdrawCommission()));
            }
            // The tip texts get a ". " prefix and are updated only when the server sends them.
            if (!StringUtils.isEmpty(performanceAndCommissionBean.getBusinessWithdrawCommissionTips())) {
                TextView tips2 = (TextView) findViewById(R.id.tv_tips2);
                tips2.setText(". " + performanceAndCommissionBean.getBusinessWithdrawCommissionTips());
            }
            if (!StringUtils.isEmpty(performanceAndCommissionBean.getWithdrawCommissionTips())) {
                TextView tips1 = (TextView) findViewById(R.id.tv_tips1);
                tips1.setText(". " + performanceAndCommissionBean.getWithdrawCommissionTips());
            }
        }

    }

    /**
     * Builds the title bar: SYS_TYPE "9" shows two icon buttons (records and commission
     * description), any other type shows a single text button for the detail records.
     */
    private void onLoadComplete() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("我的佣金");

        findViewById(R.id.ibt_back).setOnClickListener(this);
        if (AppSettings.SYS_TYPE.equals("9")) {
            ((ImageView) findViewById(R.id.right_iv_button)).setImageResource(R.drawable.ic_record_menu);
            findViewById(R.id.right_iv_button).setOnClickListener(this);
            ((ImageView) findViewById(R.id.right_sub_iv_button)).setImageResource(R.drawable.ic_prompt_black);
            findViewById(R.id.right_sub_iv_button).setOnClickListener(this);


        } else {
            TextView tv_main = (TextView) findViewById(R.id.tv_add);
            tv_main.setText("明细记录");
            tv_main.setTextSize(16);
            tv_main.setVisibility(View.VISIBLE);
            tv_main.setOnClickListener(this);

        }
    }

    ///////////////////////////////////////////////////////////////////////////
// 弹出确认
///////////////////////////////////////////////////////////////////////////
    private void showBindBankCardDialog() {
        // show() is called before setContentView so the dialog's window exists when its content is
        // replaced by the custom layout.
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.show();
        alert.setCanceledOnTouchOutside(true);
        Window window = alert.getWindow();
        window.setContentView(R.layout.dialog_bindbankcard);
        TextView yse = (TextView) window.findViewById(R.id.btn_yes);
        TextView no = (TextView) window.findViewById(R.id.btn_no);
        yse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens bank-card binding with the current bean, then closes the dialog.
                Navigator.openBindBankCard(MyCommissionActivity.this, performanceBean);
                alert.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alert.isShowing()) {
                    alert.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches every click this activity registered as listener for, including the title bar
        // buttons.
        switch (view.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.can_withdraw_commission_tips:
                MobclickAgent.onEvent(this, "MyPerformanceCanWithdrawalsEvent");
                if (performanceBean != null) {
                    // The tip text comes from the last received bean, so tapping before data
                    // arrives shows nothing.
                    showTipsDialog(performanceBean.getEnableWithdrawCommissionTips());
                }
                break;
            case R.id.total_withdraw_ll:
                startPage(new Intent(this, WithdrawDepositLogActivity.class), false);
                break;
            case R.id.wait_settle_commission_ll:
                // Opens the commission record list with 1 as the last argument, where the title
                // bar records button passes 0.
                Navigator.openCommissionRecord(this, 1, 1);
                break;
            case R.id.wait_settle_commission_tips:
                MobclickAgent.onEvent(this, "MyPerformancePendingSettlementEvent");
                if (performanceBean != null) {
                    showTipsDialog(performanceBean.getFrozenWithdrawCommissionTips());
                }
                break;
            case R.id.withdraw_btn:
                // Withdrawal is ignored until a bean has been received, since both paths need its
                // flags and amounts.
                if (performanceBean != null) {
                    if (AppSettings.SYS_TYPE.equals("9")) {
                        navigateToWithdraw();
                    } else {
                        Navigator.openWithdrawals(MyCommissionActivity.this, performanceBean, "back");
                    }

                }
                break;
            case R.id.tv_withdraw_menmber:
                if (performanceBean != null) {
                    Navigator.openWithdrawals(MyCommissionActivity.this, performanceBean, "member");
                }
                break;
            case R.id.tv_add:
                Navigator.openCommissionRecord(MyCommissionActivity.this, 1, 0);
                break;
            case R.id.right_iv_button:
                // Passes isOpenOutlineCommission from the last showPerformance call; before any
                // response it is still 0.
                Navigator.openCommissionRecordWithOutline(MyCommissionActivity.this, 1, 0, isOpenOutlineCommission);
                break;
            case R.id.right_sub_iv_button:
                // The description dialog exists only after the first successful response, so
                // earlier taps do nothing.
                if (commissionTipsDialog != null) {
                    commissionTipsDialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void showTipsDialog(String titleString) {
        // Alert-style dialog whose title carries the tip text; its single button only dismisses
        // it.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, ConfirmDialog.TYPE_ALERT);
        confirmDialog.setOkText("我知道了");
        confirmDialog.setTitle(titleString);
        confirmDialog.show();
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View v) {
                confirmDialog.dismiss();
            }
        });
    }


    /**
     * Picks the withdrawal route from the bean's flags, in order: the preferred method (1 bank, 2
     * WeChat) if that channel is enabled; if both channels are enabled, a bound WeChat first, then
     * a bound bank card, otherwise the method chooser for a result; if only one channel is
     * enabled, it opens directly when bound, else a prompt to bind; if none is enabled, an error.
     * E.g. withdrawMethod 0, both enabled, WeChat unbound, bank bound gives method 2.
     */
    private void navigateToWithdraw() {
        if (performanceBean.getWithdrawMethod() == 1 && performanceBean.getIsEnableBankWithdraw() == 1) {
            Intent bankWithDraw = new Intent(this, WithdrawNewActivity.class);
            bankWithDraw.putExtra("method", 2);
            startActivity(bankWithDraw);
        } else if (performanceBean.getWithdrawMethod() == 2 && performanceBean.getIsEnableWechatWithdraw() == 1) {
            Intent bankWithDraw = new Intent(this, WithdrawNewActivity.class);
            bankWithDraw.putExtra("method", 1);
            startActivity(bankWithDraw);
        } else if (performanceBean.getIsEnableBankWithdraw() == 1 && performanceBean.getIsEnableWechatWithdraw() == 1) {
            if (performanceBean.getIsBindWechatInfo() == 1) {
                Intent bankWithDraw = new Intent(this, WithdrawNewActivity.class);
                bankWithDraw.putExtra("method", 1);
                startActivity(bankWithDraw);
            } else if (performanceBean.getIsBindBank() == 1) {
                Intent bankWithDraw = new Intent(this, WithdrawNewActivity.class);
                bankWithDraw.putExtra("method", 2);
                startActivity(bankWithDraw);
            } else {
                startActivityForResult(new Intent(this, WithdrawMethodActivity.class), REQUEST_WITHDRAW_METHOD);
            }
        } else if (performanceBean.getIsEnableBankWithdraw() == 1) {
            if (performanceBean.getIsBindBank() == 1) {
                Intent bankWithDraw = new Intent(this, WithdrawNewActivity.class);
                bankWithDraw.putExtra("method", 2);
                startActivity(bankWithDraw);
            } else {
                showWithdrawPrompt(2);
            }
        } else if (performanceBean.getIsEnableWechatWithdraw() == 1) {
            if (performanceBean.getIsBindWechatInfo() == 1) {
                Intent bankWithDraw = new Intent(this, WithdrawNewActivity.class);
                bankWithDraw.putExtra("method", 1);
                startActivity(bankWithDraw);
            } else {
                showWithdrawPrompt(1);
            }
        } else {
            showErrorMessage("商家未配置提现方式");
        }
    }

    /**
     * type 1 prompts WeChat authorization and type 2 prompts adding a bank card; the parameter is
     * captured by the anonymous dialog for both its text and its confirm action.
     */
    private void showWithdrawPrompt(int type) {
        BaseDialog withdrawDialog = new BaseDialog(this, R.layout.dialog_withdraw_single_prompt) {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel_btn:
                        dismiss();
                        break;
                    case R.id.confirm_btn:
                        // Confirm opens the WeChat bind dialog for type 1, or BindBankCardActivity
                        // for a result for any other type, then closes this prompt.
                        if (type == 1) {
                            showWithdrawMethodDialog();
                        } else {
                            startActivityForResult(new Intent(MyCommissionActivity.this, BindBankCardActivity.class), REQUEST_BIND_BANK_CARD);

                        }
                        dismiss();
                        break;
                }
            }

            @Override
            public void createContent() {
                super.createContent();
                Button cancelButton = (Button) findViewById(R.id.cancel_btn);
                // Only the cancel button gets the light stroke background; both buttons route to
                // this dialog's own onClick.
                ViewBackgroundHelper.getInstance().setLightTextStrokeBackground(cancelButton);
                Button confirmButton = (Button) findViewById(R.id.confirm_btn);
                confirmButton.setOnClickListener(this);
                cancelButton.setOnClickListener(this);
                if (type == 1) {
                    ((TextView) findViewById(R.id.title_tv)).setText("使用提现到微信功能，需要先到微信授权绑定");
                    confirmButton.setText("去授权");
                } else {
                    ((TextView) findViewById(R.id.title_tv)).setText("使用提现功能，需要添加一张支持提现的储蓄卡");
                    confirmButton.setText("添加储蓄卡");
                }
            }
        };
        // initDialog runs before show so the custom content is in place when the dialog appears.
        withdrawDialog.initDialog();
        withdrawDialog.show();
    }

    private void showWithdrawMethodDialog() {
        if (withdrawMethodDialog == null) {
            withdrawMethodDialog = new WithdrawWechatBindDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only marks the withdrawal as pending; onResume starts the WeChat withdrawal
                    // when the user comes back to this screen.
                    pendingWithdraw = true;
                }
            });
        }
        withdrawMethodDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successfully bound bank card continues straight to a bank withdrawal (method 2).
        if (requestCode == REQUEST_BIND_BANK_CARD && resultCode == Activity.RESULT_OK) {
            Intent bankWithDraw = new Intent(this, WithdrawNewActivity.class);
            bankWithDraw.putExtra("method", 2);
            startActivity(bankWithDraw);
        } else if (requestCode == REQUEST_WITHDRAW_METHOD && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra reads as 0, which is treated as no choice, so no withdrawal screen
            // opens.
            int method = data.getIntExtra("method", 0);
            if (method != 0) {
                Intent bankWithDraw = new Intent(this, WithdrawNewActivity.class);
                bankWithDraw.putExtra("method", method);
                startActivity(bankWithDraw);
            }
        }

    }

    /**
     * Queries the guider's auth state and sends them to the first unmet step: real-name
     * authentication, then contract signing via the face page, then bank-card binding, and only
     * when all three flags are "1" to the withdrawal screen.
     */
    private void checkWithdrawEligibility() {
        GuiderApi.getInstance().queryAuthInfo(new LoadingCallback(this) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtils.debug(BaseModuleActivity.TAG, "getGuiderVerifyCode=" + jsonObject);
                JsonResult jsonResult = new JsonResult(jsonObject);

                // A non-ok result leaves faceUrl and phone unchanged and navigates nowhere.
                if (jsonResult.isOk()) {
                    try {
                        faceUrl = jsonResult.getStringData("faceUrl");
                        phone = jsonResult.getStringData("phone");
                        String isRealNameAuth = jsonResult.getStringData("isRealNameAuth");
                        String isContract = jsonResult.getStringData("isContract");
                        String isBindBank = jsonResult.getStringData("isBindBank");

                        if ("1".equals(isRealNameAuth)) {
                            if ("1".equals(isContract)) {
                                if ("1".equals(isBindBank)) {
                                    Navigator.openWithdrawals(MyCommissionActivity.this, performanceBean, "back");
                                } else {
                                    Navigator.openBindBankCard(MyCommissionActivity.this, performanceBean);
                                }
                            } else {
                                new WebPageLauncher(activity).launchPerformance(faceUrl, performanceBean);
                            }
                        } else {
                            Navigator.openAuthentication(MyCommissionActivity.this, performanceBean, phone);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // Any network failure only shows the standard network-error toast.
                ToastUtils.showNetworkError(MyCommissionActivity.this);
            }
        });
    }


}
