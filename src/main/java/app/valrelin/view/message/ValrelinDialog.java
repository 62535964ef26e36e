/*
 * A centred, full-width dialog with a message text and two buttons, built on BaseDialog from
 * dialog_valrelin. Callers can set the message and both button labels, and a button labelled "确定"
 * reports onConfirm to the registered listener, while any other label just dismisses the dialog.
 */
package app.valrelin.view.message;

import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrelin.R;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.widget.BaseDialog;

public class ValrelinDialog extends BaseDialog {

    private TextView deleteTextView;
    private TextView cancelButton;
    private TextView enterButton;

    public ValrelinDialog(BaseActivity context) {
        super(context,R.layout.dialog_valrelin,R.style.dialog_common);
        getWindow().setGravity(Gravity.CENTER);
        // The width is set to the display width so the dialog spans the screen, and touching
        // outside it closes it.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside( true );
        initDialog();
    }

    @Override
    public void initDialog() {
        // Views are looked up after super.initDialog, and both buttons share this dialog's
        // onClick.
        super.initDialog();
        deleteTextView = (TextView) findViewById(R.id.ll_deleter_tv);
        enterButton = (TextView) findViewById(R.id.tv_enter_daogoudia);
        enterButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById( R.id.tv_cancel_daogoudia );
        cancelButton.setOnClickListener(this);
    }

    /**
     * Besides setting the text, this hides the ll_old section and shows the ll_bottom_dyna
     * section.
     */
    public void setDeleteText(String str) {
        deleteTextView.setText(str);
        deleteTextView.setGravity(Gravity.CENTER_VERTICAL);
        findViewById(R.id.ll_old).setVisibility(View.GONE);
        findViewById(R.id.ll_bottom_dyna).setVisibility(View.VISIBLE);
    }

    public void setEnterText(String confirm) {
        enterButton.setText(confirm);
    }

    public void setCancelText(String cancel){
        cancelButton.setText(cancel);
    }

    @Override
    public void onClick(View v) {
        // Buttons act by their current label, not by which one was pressed, so setCancelText("确定")
        // makes the cancel button confirm too.
        switch (v.getId()) {
            case R.id.tv_enter_daogoudia:
                CharSequence text = ((TextView) v).getText();
                if ("确定".equals(text)) {
                    listener.onConfirm( this );
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_cancel_daogoudia:
                CharSequence cancelLabel = ((TextView) v).getText();
                if ("确定".equals(cancelLabel)) {
                    listener.onConfirm( this );
                } else {
                    dismiss();
                }
                break;
        }
    }

    public interface ValrelinDialogListener{
        void onConfirm(ValrelinDialog dialog);
        void onCancel(ValrelinDialog dialog);
    }

    /**
     * onClick only calls onConfirm, and it needs a listener to be set before a "确定" button is
     * pressed.
     */
    private ValrelinDialogListener listener;

    public void setListener(ValrelinDialogListener listener){
        this.listener=listener;
    }

}
