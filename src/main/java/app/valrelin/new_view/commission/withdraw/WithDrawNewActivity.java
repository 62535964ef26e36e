/*
 * Lets a user withdraw an available amount by one of four methods, "balance", "bank", "alipay" or
 * "wx". The amount is typed in yuan and converted to fen before every presenter call.
 * clearFirstTimeFlag creates the presenter and asks for withdraw limits and bound account info.
 * showWithdrawInfo then stores the limits, hides disabled methods and checks the first visible
 * radio button, and that check sets withdrawType. From then on, text changes and keyboard hide
 * check the amount and ask the presenter for a fee, which comes back in showServiceFee. The button
 * either submits a balance withdraw at once or opens a bind page whose result is submitted in
 * onActivityResult.
 */
package app.valrelin.new_view.commission.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ToastHelper;
import app.valrelin.entity.BankVo;
import app.valrelin.entity.WechatUserInfoEntity;
import app.valrelin.entity.WithdrawInfoBean;
import app.valrelin.util.AccountPrefs;
import app.valrelin.model.event.RefreshEvent3;
import app.valrelin.util.KeyboardHeightListener;
import app.valrelin.widget.MoneyEditView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 新申请提现
 */
public class WithDrawNewActivity extends BaseActivity implements WithDrawContract.WithDrawViewActions, MoneyEditView.TextChangeListener {


    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.ll_real)
    LinearLayout ll_real;

    @Bind(R.id.tv_arrive_type)
    TextView tv_arrive_type;


    @Bind(R.id.tv_ratetip)
    TextView tv_ratetip;
    @Bind(R.id.tv_rate)
    TextView tv_rate;
    @Bind(R.id.tv_real_num)
    TextView tv_real_num;

    @Bind(R.id.et_amount)
    MoneyEditView et_amount;
    @Bind(R.id.tv_record)
    TextView tv_record;

    @Bind(R.id.btn_withdraw)
    Button btn_withdraw;
    @Bind(R.id.tv_can_withdraw)
    TextView tvCanWithdraw;
    @Bind(R.id.tv_waitsettle)
    TextView tvWaitSettle;
    @Bind(R.id.tv_ing_com)
    TextView tvIngCom;

    @Bind(R.id.tv_all)
    TextView tv_all;
    @Bind(R.id.radio_group)
    RadioGroup radio_group;
    @Bind(R.id.rb_balance)
    RadioButton rb_balance;
    @Bind(R.id.rb_bank)
    RadioButton rb_bank;
    @Bind(R.id.rb_alipay)
    RadioButton rb_alipay;
    @Bind(R.id.rbWx)
    RadioButton rbWx;
    @Bind(R.id.constraintWx)
    ConstraintLayout constraintWx;
    @Bind(R.id.wxAccount)
    TextView wxAccount;
    @Bind(R.id.wxCut)
    TextView wxCut;
    @Bind(R.id.ibt_back)
    ImageButton ibtBack;

    /**
     * Request codes used with startPageForResult; the bind pages must answer with RESULT_BANK or
     * RESULT_ALIPAY, while the wx path expects the result code to equal REQUEST_BIND_WX itself
     * (102).
     */
    public static final int REQUEST_BIND_ALIPAY = 98;
    public static final int REQUEST_BIND_BANK = 99;
    public static final int RESULT_BANK = 100;

    public static final int RESULT_ALIPAY = 101;
    public static final int REQUEST_BIND_WX = 102;

    private WithDrawPresenter presenter;
    /**
     * Empty until a radio button is checked; every switch on it ignores other values, so before a
     * method is selected the button and text changes do nothing.
     */
    private String withdrawType = "";
    /**
     * Available amount in yuan, taken from the server's enableApplyAmount; it is 0 until
     * showWithdrawInfo runs, so every positive amount fails the balance checks before then.
     */
    private double balance = 0.00;
    /**
     * Stored in yuan after dividing the server's fen value by 100; 0 means no limit in
     * checkBankWithdraw and no upper limit in checkBankAmount.
     */
    private double bankMinAmount = 0.00;//收款银行最小金额
    private double bankMaxAmount = 0.00;//收款银行最大金额

    private double serviceRate = 20.00;//服务费率
    private WithdrawInfoBean withdrawInfo;
    /**
     * Formats limits for the toasts with two decimals, for example 5000.0 becomes "5000.00".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("0.00");
    private UMShareAPI shareAPI;
    /**
     * Set only by showWechatInfo when the server returns bound account info; the wx button does
     * not open the bind page until it is true (or the presenter is missing).
     */
    private boolean wxBound = false;
    /**
     * Set by onClick before authorization: true for the account line, false for the switch link;
     * onLoadComplete reads it to decide whether to disable the account line.
     */
    private boolean changingWx = false;
    /**
     * Becomes true once the user taps the button on the wx method, so showFailure toasts only for
     * a load the user asked for, not for the silent one at startup.
     */
    private boolean wxRequested = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, WithDrawNewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_withdraw_pay, R.layout.title_default);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Must run before any view field is used; until then every bound field below is null.
        ButterKnife.bind(this);
        tv_title.setText("申请提现");

        et_amount.setTextWatcherCustomListener(this);
        tv_record.setOnClickListener(v -> WithDrawRecordActivity.start(WithDrawNewActivity.this));

        // The balance method can be hidden here by a stored flag and again later by the server's
        // balanceEnable, so either one is enough to remove it.
        if (!AccountPrefs.getInstance().getBalanceFlag()) {
            rb_balance.setVisibility(View.GONE);
        }

        // Fills the amount with the balance's Double string, so a balance of 12.5 appears as
        // "12.5", not "12.50".
        tv_all.setOnClickListener(v -> et_amount.setText(String.valueOf(balance)));

        // Each case records the method, sets the button label and clears the amount. Balance hides
        // the estimated-amount row and the fee tip. Bank, alipay and wx show the row, and they
        // show that method's fee message only once withdrawInfo has loaded. Only bank and alipay
        // re-enable the button here.
        radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_balance:

                    withdrawType = "balance";
                    btn_withdraw.setText("立即提现");
                    ll_real.setVisibility(View.GONE);
                    tv_ratetip.setVisibility(View.INVISIBLE);
                    constraintWx.setVisibility(View.GONE);
                    tv_rate.setText("");
                    et_amount.setText("");

                    break;
                case R.id.rb_bank:

                    withdrawType = "bank";
                    btn_withdraw.setText("下一步,填写银行卡信息");
                    btn_withdraw.setEnabled(true);
                    tv_arrive_type.setText("预计到账金额");
                    et_amount.setText("");
                    tv_real_num.setText("");
                    ll_real.setVisibility(View.VISIBLE);
                    constraintWx.setVisibility(View.GONE);

                    if (withdrawInfo != null) {
                        tv_ratetip.setVisibility(View.VISIBLE);
                        tv_rate.setText(withdrawInfo.getBankcardServiceFeeMessage());
                    }

                    break;
                case R.id.rbWx:

                    withdrawType = "wx";
                    btn_withdraw.setText("下一步,填写微信信息");
                    tv_ratetip.setVisibility(View.INVISIBLE);
                    constraintWx.setVisibility(View.VISIBLE);
                    tv_arrive_type.setText("预计到账金额");
                    et_amount.setText("");
                    tv_real_num.setText("");
                    ll_real.setVisibility(View.VISIBLE);

                    if (withdrawInfo != null) {
                        tv_ratetip.setVisibility(View.VISIBLE);
                        tv_rate.setText(withdrawInfo.getWechatServiceFeeMessage());
                    }

                    break;
                case R.id.rb_alipay:

                    withdrawType = "alipay";
                    btn_withdraw.setText("下一步,填写支付宝信息");
                    btn_withdraw.setEnabled(true);
                    tv_arrive_type.setText("预计到账金额");
                    et_amount.setText("");
                    tv_real_num.setText("");
                    ll_real.setVisibility(View.VISIBLE);
                    constraintWx.setVisibility(View.GONE);

                    if (withdrawInfo != null) {
                        tv_ratetip.setVisibility(View.VISIBLE);
                        tv_rate.setText(withdrawInfo.getAlipayServiceFeeMessage());
                    }

                    break;
            }
        });

        btn_withdraw.setOnClickListener(view -> {
            switch (withdrawType) {
                case "balance":
                    // Balance withdraws need no bind page; the presenter gets the amount in fen
                    // straight away.
                    if (checkBalanceWithdraw()) {
                        // Converts yuan to fen for the presenter, rounded to the nearest fen: "19.99"
                        // times 100 is 1998.9999999999998, which rounds to 1999.
                        Double withdrawNum = (double) Math.round(Double.parseDouble(et_amount.getText().toString()) * 100);
                        presenter.checkBalance(withdrawNum.intValue());
                    }
                    break;
                case "bank":
                    // The bank and alipay pages are opened for a result; the actual submit happens
                    // in onActivityResult with the amount still in the field at that time.
                    if (checkBankWithdraw())
                        startPageForResult(new Intent(WithDrawNewActivity.this, BindBankCardActivity.class), REQUEST_BIND_BANK, false);
                    break;
                case "alipay":
                    if (checkAlipayWithdraw())
                        startPageForResult(new Intent(WithDrawNewActivity.this, BindAlipayActivity.class), REQUEST_BIND_ALIPAY, false);
                    break;
                case "wx":
                    if (checkWxWithdraw()) {
                        // With no bound account known, the tap only reloads the account info and
                        // returns; the user must tap again after showWechatInfo sets wxBound.
                        // Marking wxRequested makes a failed reload visible as a toast.
                        if (!wxBound && presenter != null) {
                            wxRequested = true;
                            presenter.loadWechatInfo();
                            return;
                        }
                        startPageForResult(new Intent(WithDrawNewActivity.this, BindWxActivity.class), REQUEST_BIND_WX, false);
                    }
                    break;
            }
        });


        // On keyboard hide, the fee is quoted again with the same type codes as onTextChanged: 2
        // for bank, 3 for alipay and 4 for wx. Here the activity is passed as the third argument,
        // while the text-change path passes null.
        KeyboardHeightListener.observe(this, new KeyboardHeightListener.Callback() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {

            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {

                // The callback can fire after onDestroy, when unbind has set et_amount to null.
                if (et_amount != null) {
                    if (!TextUtils.isEmpty(et_amount.getText().toString())) {
                        Double withdrawNum = (double) Math.round(Double.parseDouble(et_amount.getText().toString()) * 100);

                        // Bank amounts go through checkBankAmount, which also applies the
                        // single-withdraw maximum; alipay and wx use checkTransferAmount, which
                        // has no limits.
                        if (withdrawType.equals("alipay")) {
                            if (checkTransferAmount()) {
                                presenter.loadServiceFee(withdrawNum.intValue(), 3, WithDrawNewActivity.this);
                            }
                        } else if (withdrawType.equals("bank")) {
                            if (checkBankAmount()) {
                                presenter.loadServiceFee(withdrawNum.intValue(), 2, WithDrawNewActivity.this);
                            }
                        } else if (withdrawType.equals("wx")) {
                            if (checkTransferAmount()) {
                                presenter.loadServiceFee(withdrawNum.intValue(), 4, WithDrawNewActivity.this);
                            }
                        }
                    }
                }
            }
        });
        // Kept for onLoadComplete, which uses it to authorize against SHARE_MEDIA.WEIXIN when the
        // account line or switch link is tapped.
        shareAPI = UMShareAPI.get(this);
    }

    /**
     * Authorizes and fetches the user's profile on SHARE_MEDIA.WEIXIN, or toasts when that app is
     * not installed. On success it picks one of three toasts by comparing the stored openid with
     * the new one: none stored, the same, or a different one. It then stores the new openid and
     * name either way. Only the account-line path (changingWx) disables the account line
     * afterwards.
     */
    private void onLoadComplete() {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        shareAPI.setShareConfig(config);
        if (shareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            shareAPI.getPlatformInfo(WithDrawNewActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA shareMedia) {
                }

                @Override
                public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
                    wxAccount.setVisibility(View.VISIBLE);
                    wxCut.setVisibility(View.VISIBLE);
                    wxCut.setText("切换账号");
                    String userDetail = map.get("name");
                    if (StringUtils.isEmpty(AccountPrefs.getInstance().getWxAccount())) {
                        FToastUtils.init().setGrivity(Gravity.CENTER).show("微信绑定成功");
                    } else {
                        if (StringUtils.isEqual(AccountPrefs.getInstance().getWxAccount(), map.get("openid"))) {
                            FToastUtils.init().setGrivity(Gravity.CENTER).show("您要更换的微信账号一样,请检查后重试");
                        } else {
                            FToastUtils.init().setGrivity(Gravity.CENTER).show("更换微信成功");
                        }
                    }
                    AccountPrefs.getInstance().setWxAccount(map.get("openid"));
                    AccountPrefs.getInstance().setWxName(userDetail);
                    if (changingWx) {
                        wxAccount.setClickable(false);
                        wxAccount.setEnabled(false);
                    }
                    wxAccount.setText("提现微信账号:" + userDetail);
                }

                @Override
                public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
                    FToastUtils.init().show("登录失败");

                }

                @Override
                public void onCancel(SHARE_MEDIA shareMedia, int i) {
                    FToastUtils.init().show("取消微信登录");
                }
            });
        } else {
            FToastUtils.init().show("请先安装微信");
        }
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // The presenter exists only from here on; both loads are started together, and their
        // answers arrive in showWithdrawInfo, showWechatInfo or showFailure in any order.
        presenter = new WithDrawPresenter(this);
        presenter.loadWithdrawInfo();
        presenter.loadWechatInfo();
    }

    // 余额提现
    private boolean checkBalanceWithdraw() {
        boolean passed = false;
        String amount = et_amount.getText().toString();
        if (StringUtils.isEmpty(amount)) {
            ToastHelper.getInstance().showToast("请输入提现金额");
        } else if (TextUtils.isEmpty(withdrawType)) {
            ToastHelper.getInstance().showToast("请选择提现方式");
        } else {
            if (Double.parseDouble(amount) == 0.00) {
                ToastHelper.getInstance().showToast("请输入提现金额");

            } else if (Double.parseDouble(amount) > balance)
                ToastHelper.getInstance().showToast("余额不足");
            else {
                passed = true;
            }
        }
        return passed;
    }

    /**
     * 余额
     */
    private void updateWithdrawButton() {
        String balanceStr = et_amount.getText().toString();
        if (StringUtils.isEmpty(balanceStr)) {
            btn_withdraw.setEnabled(false);
        } else if (Double.parseDouble(balanceStr) == 0.00) {
            btn_withdraw.setEnabled(false);

        } else if (Double.parseDouble(balanceStr) > balance) {
            ToastHelper.getInstance().showToast("输入金额超过可提现余额");

            btn_withdraw.setEnabled(false);
        } else {
            btn_withdraw.setEnabled(true);
        }
    }

    /**
     * 银行卡
     */
    private boolean checkBankAmount() {
        boolean passed = false;
        String balanceStr = et_amount.getText().toString();
        if (StringUtils.isEmpty(balanceStr)) {
            tv_real_num.setText("");
            btn_withdraw.setEnabled(false);
        } else if (Double.parseDouble(balanceStr) == 0.00) {
            btn_withdraw.setEnabled(false);
        } else if (Double.parseDouble(balanceStr) < bankMinAmount) {
            // Left enabled so that a tap reaches checkBankWithdraw's minimum toast; no fee is asked.
            btn_withdraw.setEnabled(true);
        } else if (Double.parseDouble(balanceStr) > balance) {
            ToastHelper.getInstance().showToast("输入金额超过可提现余额");

            btn_withdraw.setEnabled(false);
        } else {
            if (bankMaxAmount != 0.00 && Double.parseDouble(balanceStr) > bankMaxAmount) {
                ToastHelper.getInstance().showToast("单次提现不能超过¥" + moneyFormat.format(bankMaxAmount));
                btn_withdraw.setEnabled(false);
            } else {
                btn_withdraw.setEnabled(true);
                passed = true;
            }
        }
        return passed;
    }

    /**
     * 支付宝,微信
     */
    private boolean checkTransferAmount() {
        boolean passed = false;
        String balanceStr = et_amount.getText().toString();
        if (StringUtils.isEmpty(balanceStr)) {
            tv_real_num.setText("");

            btn_withdraw.setEnabled(false);
        } else if (Double.parseDouble(balanceStr) == 0.00) {
            btn_withdraw.setEnabled(false);
        } else if (Double.parseDouble(balanceStr) > balance) {
            ToastHelper.getInstance().showToast("输入金额超过可提现余额");
            btn_withdraw.setEnabled(false);
        } else {
            btn_withdraw.setEnabled(true);
            passed = true;
        }
        return passed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls every bound field, which is why callbacks that can arrive later check
        // et_amount first.
        ButterKnife.unbind(this);
        if (presenter != null)
            presenter.unSubscribe();
    }

    @Override
    public void onBeforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    /**
     * Runs on every edit. Balance only updates the button; bank, alipay and wx check the amount
     * and, if it passes, ask for a fee with type codes 2, 3 and 4. The fee arrives later in
     * showServiceFee.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (withdrawType.equals("balance")) {
            updateWithdrawButton();
        } else if (withdrawType.equals("bank") || withdrawType.equals("alipay") || withdrawType.equals("wx")) {
            if (withdrawType.equals("alipay")) {
                if (checkTransferAmount()) {
                    Double withdrawNum = (double) Math.round(Double.parseDouble(et_amount.getText().toString()) * 100);
                    presenter.loadServiceFee(withdrawNum.intValue(), 3, null);
                }
            } else if (withdrawType.equals("bank")) {
                if (checkBankAmount()) {
                    Double withdrawNum = (double) Math.round(Double.parseDouble(et_amount.getText().toString()) * 100);
                    presenter.loadServiceFee(withdrawNum.intValue(), 2, null);
                }
            } else if (withdrawType.equals("wx")) {
                if (checkTransferAmount()) {
                    Double withdrawNum = (double) Math.round(Double.parseDouble(et_amount.getText().toString()) * 100);
                    presenter.loadServiceFee(withdrawNum.intValue(), 4, null);
                }
            }
        }
    }

    @Override
    public void onAfterTextChanged(Editable s) {

    }

    @Override
    public void onRequestFailed(String code, String msg) {
        ToastHelper.getInstance().showToast(msg);
    }

    /**
     * 余额信息
     */
    @Override
    public void showWithdrawInfo(WithdrawInfoBean bean) {
        withdrawInfo = bean;
        balance = Double.parseDouble(bean.getEnableApplyAmount());
        tvCanWithdraw.setText("￥" + bean.getEnableApplyAmount());
        tvWaitSettle.setText("￥" + bean.getWaitSettleAmount());
        tvIngCom.setText("￥" + bean.getProcessingApplyAmount());

        // With nothing available, the "all" shortcut is disabled so it cannot fill in 0.
        if (balance == 0) {
            tv_all.setEnabled(false);
        }
        //服务费率,为空时保留默认值
        if (!TextUtils.isEmpty(bean.getServiceRate()))
            serviceRate = Double.parseDouble(bean.getServiceRate());

        //银行提现金额,单位为分
        if (!TextUtils.isEmpty(bean.getBankcardMinAmount()))
            bankMinAmount = Double.parseDouble(bean.getBankcardMinAmount()) / 100;

        if (!TextUtils.isEmpty(bean.getBankcardMaxAmount()))
            bankMaxAmount = Double.parseDouble(bean.getBankcardMaxAmount()) / 100;

        if (bean.getBalanceEnable() == 0)
            rb_balance.setVisibility(View.GONE);

        if (bean.getBankcardEnable() == 0)
            rb_bank.setVisibility(View.GONE);

        if (bean.getAlipayEnable() == 0)
            rb_alipay.setVisibility(View.GONE);

        if (bean.getWechatEnable() == 0)
            rbWx.setVisibility(View.GONE);


        selectFirstAvailableMethod();
    }

    /**
     * Only children 0 to 2 of the group are examined and each is cast to RadioButton, so the
     * layout must keep radio buttons there; if all three are hidden nothing is checked and
     * withdrawType stays empty. Checking a button fires the group listener, which sets
     * withdrawType.
     */
    private void selectFirstAvailableMethod() {
        if (radio_group != null) {
            RadioButton firstButton = (RadioButton) radio_group.getChildAt(0);
            if (firstButton.getVisibility() == View.VISIBLE) {
                firstButton.setChecked(true);
            } else {
                RadioButton secondButton = (RadioButton) radio_group.getChildAt(1);
                if (secondButton.getVisibility() == View.VISIBLE) {
                    secondButton.setChecked(true);
                } else {
                    RadioButton thirdButton = (RadioButton) radio_group.getChildAt(2);
                    if (thirdButton.getVisibility() == View.VISIBLE) {
                        thirdButton.setChecked(true);
                    }
                }
            }
        }
    }


    /**
     * 提现成功
     */
    @Override
    public void onWithdrawSuccess() {
        // The entered text is passed to the result page before the field is cleared; reversing
        // those two steps would send an empty amount.
        EventBus.getDefault().post(new RefreshEvent3());
        WithDrawResultNewActivity.start(WithDrawNewActivity.this, et_amount.getText().toString(), withdrawType);
        et_amount.setText("");
        finish();
    }


    /**
     * 服务费
     *
     * @param amount 分
     */
    @Override
    public void showServiceFee(int amount) {
        if (TextUtils.isEmpty(et_amount.getText().toString()))
            return;
        Double withdrawNum = (double) Math.round(Double.parseDouble(et_amount.getText().toString()) * 100);
        float realNum = (withdrawNum.intValue() - amount) / 100f;
        tv_real_num.setText("" + realNum);
    }


    /**
     * 微信账号信息
     */
    @Override
    public void showWechatInfo(WechatUserInfoEntity wechatInfo) {
        if (wechatInfo != null) {
            wxBound = true;
            AccountPrefs.getInstance().setWxAccount(StringUtils.nullToEmpty(wechatInfo.getWithdrawalOpenId()));
            AccountPrefs.getInstance().setWxName(StringUtils.nullToEmpty(wechatInfo.getNickName()));
            wxAccount.setText("提现微信账号:" + StringUtils.nullToEmpty(wechatInfo.getNickName()));
        }
    }

    @Override
    public void showFailure(String msg) {
        // The account line always shows the bind prompt on failure; a toast is added only after
        // the user has tapped the button on the wx method.
        wxAccount.setText("请先前往对应商户小程序绑定微信！");
        if (wxRequested) {
            ToastHelper.getInstance().showToast(msg);
        }
    }

    /**
     * Each branch reads the amount again from et_amount when the bind page returns and converts it
     * to fen. The bank branch packs the card extras into a BankVo before saveBank. data is read
     * without a check, so a matching result must carry an intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //提现到银行卡
        if (requestCode == REQUEST_BIND_BANK && resultCode == RESULT_BANK) {
            String bankNo = data.getStringExtra("bankNo");
            String cardNo = data.getStringExtra("cardNo");
            String bankName = data.getStringExtra("bank");
            String bankBranch = data.getStringExtra("OpenBank");
            String bankCardName = data.getStringExtra("name");
            BankVo bankVo = new BankVo();
            bankVo.setBankNo(bankNo);
            bankVo.setBankCardNo(cardNo);
            bankVo.setBankName(bankName);
            bankVo.setBankBranch(bankBranch);
            bankVo.setBankCardName(bankCardName);
            Double withdrawNum = (double) Math.round(Double.parseDouble(et_amount.getText().toString()) * 100);
            bankVo.setApplyAmount(withdrawNum.intValue());
            presenter.saveBank(bankVo);
        } else if (requestCode == REQUEST_BIND_ALIPAY && resultCode == RESULT_ALIPAY) {//提现到支付宝
            String alipayAccount = data.getStringExtra("alipayAccount");
            String alipayName = data.getStringExtra("alipayName");
            Double withdrawNum = (double) Math.round(Double.parseDouble(et_amount.getText().toString()) * 100);
            presenter.submitAliPay(withdrawNum.intValue(), alipayAccount, alipayName);
        } else if (requestCode == REQUEST_BIND_WX && resultCode == REQUEST_BIND_WX) {//提现到微信
            String wxAccount = data.getStringExtra("wxAccount");
            String wxName = data.getStringExtra("wxName");
            Double withdrawNum = (double) Math.round(Double.parseDouble(et_amount.getText().toString()) * 100);
            presenter.submitWxPay(withdrawNum.intValue(), wxAccount, wxName);
        }
    }

    /**
     * Applies the same checks as the bank quote path, but a zero min or max disables that bound.
     * For example, with a minimum of 1.0, "0.5" toasts the minimum as "1.00".
     */
    private boolean checkBankWithdraw() {
        boolean check = false;
        String amount = et_amount.getText().toString();
        if (StringUtils.isEmpty(amount))
            ToastHelper.getInstance().showToast("请输入提现金额");
        else if (Double.parseDouble(amount) == 0.00)
            ToastHelper.getInstance().showToast("请输入提现金额");
        else if (Double.parseDouble(amount) > balance)
            ToastHelper.getInstance().showToast("输入金额超过可提现余额");
        else if (bankMinAmount != 0.00 && Double.parseDouble(amount) < bankMinAmount) {
            ToastHelper.getInstance().showToast("单次提现不能少于¥" + moneyFormat.format(bankMinAmount));
        } else if (bankMaxAmount != 0.00 && Double.parseDouble(amount) > bankMaxAmount) {
            ToastHelper.getInstance().showToast("单次提现不能超过¥" + moneyFormat.format(bankMaxAmount));
        } else {
            check = true;
        }
        return check;
    }

    /**
     * Alipay has no amount limits: only empty, zero and over-balance are rejected.
     */
    private boolean checkAlipayWithdraw() {
        boolean check = false;
        String amount = et_amount.getText().toString();
        if (StringUtils.isEmpty(amount))
            ToastHelper.getInstance().showToast("请输入提现金额");
        else if (Double.parseDouble(amount) == 0.00)
            ToastHelper.getInstance().showToast("请输入提现金额");
        else if (Double.parseDouble(amount) > balance)
            ToastHelper.getInstance().showToast("输入金额超过可提现余额");
        else {
            check = true;
        }
        return check;
    }

    private boolean checkWxWithdraw() {
        boolean check = false;
        String amount = et_amount.getText().toString();
        AccountPrefs.getInstance().getWxAccount();
        if (StringUtils.isEmpty(amount))
            ToastHelper.getInstance().showToast("请输入提现金额");
        else if (Double.parseDouble(amount) == 0.00)
            ToastHelper.getInstance().showToast("请输入提现金额");
        else if (Double.parseDouble(amount) > balance)
            ToastHelper.getInstance().showToast("输入金额超过可提现余额");
        else {
            check = true;
        }
        return check;
    }


    @OnClick({R.id.wxAccount, R.id.wxCut})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wxAccount:
                changingWx = true;
                onLoadComplete();
                break;
            case R.id.wxCut:
                changingWx = false;
                onLoadComplete();
                break;
        }
    }

    @OnClick(R.id.ibt_back)
    public void onViewClicked() {
        exitActivity();
    }
}
