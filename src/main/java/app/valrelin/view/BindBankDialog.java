/*
 * Cancelable dialog that prompts the user to bind a bank card. It inflates dialog_bind_bank, hides
 * the alternate account section, shows the bank section, and sizes its window to 288dp wide with
 * wrap-content height. Callers set the message, the button texts and the confirm listener through
 * the setters. By default the decline button shows a short hint toast and dismisses;
 * setNoBindClickListener replaces that behavior.
 */
package app.valrelin.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.valrelin.R;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.widget.BaseDialog;

/**
 * 绑定银行卡 Dialog
 * */
public class BindBankDialog extends BaseDialog {

    private View    contentView;
    private TextView bankText;
    private Button   goBindButton;
    private Button   noBindButton;

    public BindBankDialog(final Activity activity) {
        super(activity);

        setCancelable(true);

        // Inflated with a null parent, so the root's own layout params are ignored and the window
        // attributes set below decide the dialog's width.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bind_bank, null);
        setContentView(contentView);

        /*绑定银行卡布局*/
        View layout = contentView.findViewById(R.id.bind_bank_layout_ll);
        /*绑定淘宝账号布局*/
        contentView.findViewById(R.id.taobao_paysplit_ll).setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);

        bankText = (TextView) contentView.findViewById(R.id.dialog_bindbank_tv);
        goBindButton = (Button) contentView.findViewById(R.id.go_bind_bank_btn);
        noBindButton = (Button) contentView.findViewById(R.id.no_bind_bank_btn);
        // Default decline action. setNoBindClickListener swaps this listener out, so a replacement
        // must dismiss the dialog itself if the dialog should close.
        noBindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort(activity, "仍可以在我的资料中进行绑定");
                dismiss();
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Converted from dp so the dialog keeps the same physical width across screen densities.
        params.width = ScreenUtils.dpToPx(activity, 288.0f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public String getBankText() {
        return bankText.getText().toString();
    }

    /**
     * setBankText and setBankMessage both write to the same TextView.
     */
    public void setBankText(String bankMessage) {
        bankText.setText(bankMessage);
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {

    }

    public void setBankMessage(String content) {
        bankText.setText(content);
    }

    public void setGoBindText(String text) {
        goBindButton.setText(text);
    }

    public void setNoBindText(String text) {
        noBindButton.setText(text);
    }

    public void setGoBindClickListener(View.OnClickListener listener) {
        goBindButton.setOnClickListener(listener);
    }

    public void setNoBindClickListener(View.OnClickListener listener) {
        noBindButton.setOnClickListener(listener);
    }

    @Override
    public void show() {
        super.show();
    }
}
