/*
 * Collects the bank card details used for a withdrawal and returns them to the calling screen as
 * an activity result. onPreInit binds the views and prefills them from the AccountPrefs cache.
 * Tapping the bank row opens BankListDialog, which sets the bank name shown and the bankNo field.
 * On submit, validateInput checks every value, onLoadComplete writes them back to the cache, and
 * the values are returned under fixed Intent keys. bankNo is kept only in the field, not in a
 * view, so the dialog callback, the prefill, the validation and the result all share it.
 */
package app.valrelin.new_view.commission.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.util.AccountPrefs;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseActivity;

/**
 * 提现绑定银行卡信息界面
 */
public class BindBankCardActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.rl_bank_name)
    RelativeLayout rl_bank_name;
    @Bind(R.id.et_cardNo)
    EditText et_cardNo;
    @Bind(R.id.et_bankRealName)
    EditText et_bankRealName;
    @Bind(R.id.et_openingBankName)
    EditText et_openingBankName;
    @Bind(R.id.tv_bank)
    TextView et_bank;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.ibt_back)
    ImageButton mIbBack;


    /**
     * Bank code paired with the bank name shown in et_bank. It is set from the cache or from a
     * dialog selection and otherwise stays null, which makes validateInput stop at its first
     * check.
     */
    private String bankNo ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_bind_bankcard, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // The @Bind fields are null until this call, so it must come before any of the view setup
        // below.
        ButterKnife.bind(this);

        tv_title.setText("填写银行卡信息");
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });

        // Each cached value is copied only when it is non-empty, so an empty cache leaves the
        // layout's own text in place.
        if (!TextUtils.isEmpty(AccountPrefs.getInstance().getBankName())) {
            et_bank.setText(AccountPrefs.getInstance().getBankName());
        }

        if (!TextUtils.isEmpty(AccountPrefs.getInstance().getBankNumber())) {
            et_cardNo.setText(AccountPrefs.getInstance().getBankNumber());
        }

        if (!TextUtils.isEmpty(AccountPrefs.getInstance().getBankBranch())) {
            et_openingBankName.setText(AccountPrefs.getInstance().getBankBranch());
        }

        if (!TextUtils.isEmpty(AccountPrefs.getInstance().getBankIdCardName())) {
            et_bankRealName.setText(AccountPrefs.getInstance().getBankIdCardName());
        }

        // Restoring the cached code lets a previously chosen bank pass validation without
        // reopening the dialog.
        if (!TextUtils.isEmpty(AccountPrefs.getInstance().getBankNo())) {
            bankNo = AccountPrefs.getInstance().getBankNo();
        }

        rl_bank_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankListDialog dialog = BankListDialog.newInstance();
                dialog.show(getSupportFragmentManager(), null);
                // The listener is attached after show(). onBankSelected updates the code and the
                // displayed name together so they stay paired.
                dialog.setListener(new BankListDialog.BankSelectListener() {
                    @Override
                    public void onBankSelected(String bank, String bankNo) {
                        // The callback parameter has the same name as the field, so the field has
                        // to be qualified explicitly.
                        BindBankCardActivity.this.bankNo = bankNo;
                        et_bank.setText(bank);
                    }
                });
            }
        });

        // The caller must read the same keys: cardNo, bank, bankNo, OpenBank and name.
        btn_submit.setOnClickListener(v -> {
            if (validateInput()) {
                Intent intent = new Intent();
                intent.putExtra("cardNo", et_cardNo.getText().toString());
                intent.putExtra("bank", et_bank.getText().toString());
                intent.putExtra("bankNo", bankNo);
                intent.putExtra("OpenBank", et_openingBankName.getText().toString());
                intent.putExtra("name", et_bankRealName.getText().toString());
                // The values are cached before the activity exits, so the next visit opens
                // prefilled with them.
                onLoadComplete();
                // The result code is WithDrawNewActivity.RESULT_BANK, which the caller is expected
                // to match.
                setResult(WithDrawNewActivity.RESULT_BANK, intent);
                exitActivity();
            }
        });
    }

    /**
     * 缓存信息
     */
    private void onLoadComplete() {
        // This only runs after validateInput has passed, so each value written here is non-empty,
        // including bankNo.
        AccountPrefs.getInstance().setBankName(et_bank.getText().toString());
        AccountPrefs.getInstance().setBankNumber(et_cardNo.getText().toString());
        AccountPrefs.getInstance().setBankBranch(et_openingBankName.getText().toString());
        AccountPrefs.getInstance().setBankIdCardName(et_bankRealName.getText().toString());
        AccountPrefs.getInstance().setBankNo(bankNo);
    }

    /**
     * The checks run in order and only the first failing one shows a toast. The method returns
     * true only when all five values are non-empty. For example, if a bank is chosen but the card
     * number is blank, the card-number prompt appears and false is returned. A missing bankNo and
     * a blank bank name both show the same choose-a-bank prompt.
     */
    private boolean validateInput() {
        boolean isSuccess = false;
        if (TextUtils.isEmpty(bankNo)) {
            ToastUtils.showToast(this, "请选择所属银行");
        } else if (TextUtils.isEmpty(et_cardNo.getText().toString())) {
            ToastUtils.showToast(this, "请输入银行卡号");
        } else if (TextUtils.isEmpty(et_bank.getText().toString())) {
            ToastUtils.showToast(this, "请选择所属银行");
        } else if (TextUtils.isEmpty(et_openingBankName.getText().toString())) {
            ToastUtils.showToast(this, "请输入开户行支行");
        } else if (TextUtils.isEmpty(et_bankRealName.getText().toString())) {
            ToastUtils.showToast(this, "请输入开户人姓名");
        } else
            isSuccess = true;
        return isSuccess;
    }


    @Override
    public void clearFirstTimeFlag() {
        // Only delegates to the base class; this screen needs no work on first display.
        super.clearFirstTimeFlag();
    }

}
