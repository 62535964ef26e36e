/*
 * Lets the user withdraw an amount: it loads the withdrawable amount through WithdrawPresenter,
 * shows it, checks the typed amount against it, converts it to cents and submits it. On success it
 * opens WithDrawResultActivity with the typed text and a type code, then finishes the activity.
 * withdraw and resultType are package-private hooks that WithDrawBankFragment overrides.
 */
package app.valrelin.new_view.commission.withdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ToastHelper;
import app.valrelin.entity.WithdrawInfoEntity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseFragment;

/**
 * 提现到余额
 */
public class WithDrawBalanceFragment extends BaseFragment implements WithDrawInfoContract.WithDrawInfoViewActions, View.OnClickListener {

    /** WithDrawResultActivity中1为余额 */
    private static final int TYPE_BALANCE = 1;

    WithdrawPresenter presenter;
    private TextView canWithdrawText;
    private EditText amountEdit;
    private WithdrawInfoEntity withdrawInfo;
    /**
     * Parsed from getEnableApplyAmount; it stays 0 until showWithdrawInfo runs, so any positive
     * amount is refused as too large before the info arrives.
     */
    private double balance;
    /**
     * The trimmed text that passed validation, handed to the result screen as typed rather than in
     * cents.
     */
    private String submittedAmount = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_withdraw_balance, false, false);
    }

    @Override
    public void initView() {
        super.initView();
        canWithdrawText = (TextView) findViewById(R.id.tv_can_withdraw);
        amountEdit = (EditText) findViewById(R.id.et_amount);
        findViewById(R.id.tv_all).setOnClickListener(this);
        findViewById(R.id.btn_withdraw).setOnClickListener(this);
        // initData and onRefresh both call the presenter, so it has to exist before either runs.
        presenter = new WithdrawPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadWithdrawInfo();
    }

    @Override
    public void onRefresh() {
        presenter.loadWithdrawInfo();
    }

    @Override
    public void showWithdrawInfo(WithdrawInfoEntity infoBean) {
        if (infoBean == null) {
            return;
        }
        withdrawInfo = infoBean;
        balance = Double.parseDouble(infoBean.getEnableApplyAmount());
        canWithdrawText.setText("可提现金额：￥" + infoBean.getEnableApplyAmount());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                if (withdrawInfo != null) {
                    amountEdit.setText(withdrawInfo.getEnableApplyAmount());
                }
                break;
            case R.id.btn_withdraw:
                String amount = amountEdit.getText().toString().trim();
                try {
                    // Parsed only to validate: text like abc or an empty field becomes an empty
                    // string and takes the prompt branch.
                    Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    amount = "";
                }
                // isEmpty short-circuits, so the empty string is never parsed again; 0 and 0.00
                // both equal 0.0 and are refused.
                if (StringUtils.isEmpty(amount) || Double.parseDouble(amount) == 0.00) {
                    ToastHelper.getInstance().showToast("请输入提现金额");
                } else if (Double.parseDouble(amount) > balance) {
                    ToastHelper.getInstance().showToast("输入金额超过可提现余额");
                } else {
                    submittedAmount = amount;
                    // 金额以分提交
                    Double withdrawNum = (double) Math.round(Double.parseDouble(amount) * 100);
                    // Rounding matters: 0.29 times 100 is 28.999999999999996 in double, which
                    // rounds to 29 cents where truncation would give 28.
                    withdraw(withdrawNum.intValue());
                }
                break;
        }
    }

    /** 提交提现（分），提现到银行卡时重写 */
    void withdraw(int amount) {
        presenter.checkBalance(amount);
    }

    int resultType() {
        return TYPE_BALANCE;
    }

    @Override
    public void onWithdrawSuccess() {
        // resultType dispatches to the subclass, so the bank flow reports 2 here.
        WithDrawResultActivity.start(getActivity(), submittedAmount, resultType());
        getActivity().finish();
    }

    @Override
    public void onRequestFailed(String code, String message) {
        ToastHelper.getInstance().showToast(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.execute();
        }
    }
}
