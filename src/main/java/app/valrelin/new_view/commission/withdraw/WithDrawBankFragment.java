package app.valrelin.new_view.commission.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ToastHelper;
import app.valrelin.entity.BankVo;
import app.valrelin.entity.WithdrawInfoEntity;

import com.sylarix.androidframe.common.text.StringUtils3;
import com.sylarix.module.base.BaseFragment;

/**
 * 提现到银行卡：先填写银行卡（BindBankCardActivity），再提交
 */
public class WithDrawBankFragment extends BaseFragment implements WithDrawInfoContract.WithDrawInfoViewActions, View.OnClickListener {

    /** WithDrawResultActivity中1以外为银行卡 */
    private static final int TYPE_BANK = 2;
    private static final int REQUEST_BIND_BANK = 99;
    private static final int RESULT_BANK = 100;

    private WithdrawPresenter presenter;
    private TextView canWithdrawText;
    private TextView bankText;
    private EditText amountEdit;
    private WithdrawInfoEntity withdrawInfo;
    private double balance;
    private BankVo bankVo;
    private String submittedAmount = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_withdraw_bank, false, false);
    }

    @Override
    public void initView() {
        super.initView();
        canWithdrawText = (TextView) findViewById(R.id.tv_can_withdraw);
        bankText = (TextView) findViewById(R.id.tv_bank);
        amountEdit = (EditText) findViewById(R.id.et_amount);
        bankText.setOnClickListener(this);
        findViewById(R.id.tv_all).setOnClickListener(this);
        findViewById(R.id.btn_withdraw).setOnClickListener(this);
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
            case R.id.tv_bank:
                startActivityForResult(new Intent(getActivity(), BindBankCardActivity.class), REQUEST_BIND_BANK);
                break;
            case R.id.tv_all:
                if (withdrawInfo != null) {
                    amountEdit.setText(withdrawInfo.getEnableApplyAmount());
                }
                break;
            case R.id.btn_withdraw:
                String amount = amountEdit.getText().toString().trim();
                if (StringUtils3.isEmpty(amount) || Double.parseDouble(amount) == 0.00) {
                    ToastHelper.getInstance().showToast("请输入提现金额");
                } else if (Double.parseDouble(amount) > balance) {
                    ToastHelper.getInstance().showToast("输入金额超过可提现余额");
                } else if (bankVo == null) {
                    ToastHelper.getInstance().showToast("请选择提现银行卡");
                } else {
                    submittedAmount = amount;
                    // 金额以分提交
                    Double withdrawNum = Double.parseDouble(amount) * 100;
                    bankVo.setApplyAmount(withdrawNum.intValue());
                    presenter.saveBank(bankVo);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BIND_BANK && resultCode == RESULT_BANK && data != null) {
            bankVo = new BankVo();
            bankVo.setBankNo(data.getStringExtra("bankNo"));
            bankVo.setBankCardNo(data.getStringExtra("cardNo"));
            bankVo.setBankName(data.getStringExtra("bank"));
            bankVo.setBankBranch(data.getStringExtra("OpenBank"));
            bankVo.setBankCardName(data.getStringExtra("name"));
            bankText.setText(StringUtils3.nullToEmpty(data.getStringExtra("bank")) + " " + StringUtils3.nullToEmpty(data.getStringExtra("cardNo")));
        }
    }

    @Override
    public void onWithdrawSuccess() {
        WithDrawResultActivity.start(getActivity(), submittedAmount, TYPE_BANK);
        getActivity().finish();
    }

    @Override
    public void onResult2(String code, String message) {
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
