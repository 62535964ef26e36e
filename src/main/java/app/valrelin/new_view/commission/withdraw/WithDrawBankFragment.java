/*
 * Reuses the balance flow's amount checks and cent conversion, but asks for a bank card first:
 * tapping the card label opens BindBankCardActivity for a result, the returned extras become a
 * BankVo, and withdraw sends that card with the amount through saveBank.
 */
package app.valrelin.new_view.commission.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ToastHelper;
import app.valrelin.entity.BankVo;

import com.sylarix.androidframe.common.text.StringUtils;

/**
 * 提现到银行卡：先填写银行卡（BindBankCardActivity），再提交
 */
public class WithDrawBankFragment extends WithDrawBalanceFragment {

    /** WithDrawResultActivity中1以外为银行卡 */
    private static final int TYPE_BANK = 2;
    private static final int REQUEST_BIND_BANK = 99;
    /**
     * Only this result code is accepted; a cancel or any other code leaves the earlier card choice
     * unchanged.
     */
    private static final int RESULT_BANK = 100;

    private TextView bankText;
    private BankVo bankVo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Calls the BaseFragment overload with the bank layout, which must also contain the ids
        // looked up by super.initView.
        return super.onCreateView(inflater, container, R.layout.fragment_withdraw_bank, false, false);
    }

    @Override
    public void initView() {
        super.initView();
        bankText = (TextView) findViewById(R.id.tv_bank);
        bankText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bank) {
            startActivityForResult(new Intent(getActivity(), BindBankCardActivity.class), REQUEST_BIND_BANK);
        } else {
            super.onClick(v);
        }
    }

    @Override
    void withdraw(int amount) {
        if (bankVo == null) {
            ToastHelper.getInstance().showToast("请选择提现银行卡");
            return;
        }
        // The cents amount is written onto the same BankVo on each submit until a new card is
        // picked.
        bankVo.setApplyAmount(amount);
        presenter.saveBank(bankVo);
    }

    @Override
    int resultType() {
        return TYPE_BANK;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BIND_BANK && resultCode == RESULT_BANK && data != null) {
            // A fresh BankVo replaces any earlier choice; the extra keys must match those the
            // picker puts.
            bankVo = new BankVo();
            bankVo.setBankNo(data.getStringExtra("bankNo"));
            bankVo.setBankCardNo(data.getStringExtra("cardNo"));
            bankVo.setBankName(data.getStringExtra("bank"));
            bankVo.setBankBranch(data.getStringExtra("OpenBank"));
            bankVo.setBankCardName(data.getStringExtra("name"));
            // nullToEmpty keeps a missing extra from printing as null in the label.
            bankText.setText(StringUtils.nullToEmpty(data.getStringExtra("bank")) + " " + StringUtils.nullToEmpty(data.getStringExtra("cardNo")));
        }
    }
}
