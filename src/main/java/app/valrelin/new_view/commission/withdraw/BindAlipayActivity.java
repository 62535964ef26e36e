/*
 * Lets the user enter or edit the Alipay account and real name used for withdrawal. Both fields
 * are prefilled from AccountPrefs, and on submit both must be non-empty before a confirmation
 * dialog appears. Confirming saves both values back to AccountPrefs. It also returns them to the
 * caller with result code WithDrawNewActivity.RESULT_ALIPAY under the extras alipayAccount and
 * alipayName. Cancelling changes nothing.
 */
package app.valrelin.new_view.commission.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ToastHelper;
import app.valrelin.dialog.HintDialog;
import app.valrelin.util.AccountPrefs;
import app.valrelin.util.DialogFactory;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.module.base.BaseActivity;

/**
 * 绑定支付宝信息
 */


public class BindAlipayActivity extends BaseActivity {


    @Bind(R.id.ibt_back)
    ImageButton ibtBack;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.et_realName)
    EditText et_realName;
    @Bind(R.id.et_account)
    EditText et_account;
    @Bind(R.id.btn_submit)
    Button btn_submit;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_bind_alipay, R.layout.title_default);
        applyStatusBarColor();
        applyStatusBarDefault();
    }



    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        tv_title.setText("填写支付宝信息");

        // Only non-empty saved values are written, so a field with nothing saved keeps whatever
        // its layout defines.
        if(!TextUtils.isEmpty(AccountPrefs.getInstance().getAlipayAccount())){
            et_account.setText(AccountPrefs.getInstance().getAlipayAccount());
        }
        if(!TextUtils.isEmpty(AccountPrefs.getInstance().getAlipayName())){
            et_realName.setText(AccountPrefs.getInstance().getAlipayName());
        }
        btn_submit.setOnClickListener(view -> {
            if(validateInput()){
                showTransferConfirm();
            }
        });
    }

    /**
     * Persists both fields. It is called only after the user confirms, so the saved values match
     * what goes into the result intent.
     */
    private void onLoadComplete(){
        AccountPrefs.getInstance().setAlipayAccount(et_account.getText().toString());
        AccountPrefs.getInstance().setAlipayName(et_realName.getText().toString());
    }


    /**
     * Checks the account first, then the name, and shows a toast for the first empty one. It
     * returns true only when both have text; input of spaces alone counts as non-empty.
     */
    private boolean validateInput() {
        boolean result = false;
        if (TextUtils.isEmpty(et_account.getText().toString())) {
            ToastHelper.getInstance().showToast("请输入支付宝账号");
        } else if (TextUtils.isEmpty(et_realName.getText().toString())) {
            ToastHelper.getInstance().showToast("请输入支付宝姓名");
        } else {

            result = true;
        }

        return result;
    }




    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.ibt_back)
    public void onViewClicked() {
        exitActivity();
    }

    private void showTransferConfirm() {
        // The prompt ends with the entered account so the user can check it before it is saved and
        // returned.
        String confirmMsg = "是否转入" + et_account.getText().toString();

        final HintDialog dialog = DialogFactory.getInstance().newMessageDialog(BindAlipayActivity.this, confirmMsg, "", "取消", "确认", null);
        dialog.setClickListener(new HintDialog.HintClickListener() {

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();

                Intent intent = new Intent();
                intent.putExtra("alipayAccount", et_account.getText().toString());
                intent.putExtra("alipayName", et_realName.getText().toString());
                onLoadComplete();
                // setResult only reaches the caller if it runs before the activity finishes, so it
                // comes ahead of exitActivity.
                setResult(WithDrawNewActivity.RESULT_ALIPAY, intent);
                exitActivity();
            }

            @Override
            public void onCentreClick() {

            }
        });

        dialog.show();
    }


}
