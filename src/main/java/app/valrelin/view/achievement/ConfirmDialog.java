/*
 * Shows an AlertDialog whose content is replaced by one of two layouts: an alert with only an ok
 * button, or a confirm with ok and cancel buttons. The setters only store the title and button
 * texts, and show applies them once, so they must be set before show is called. The dialog handles
 * both button clicks itself. Ok is handed to the OnConfirmListener without closing anything, while
 * cancel closes the dialog through dismiss.
 */
package app.valrelin.view.achievement;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import com.sylarix.androidframe.common.text.StringUtils;

public class ConfirmDialog implements View.OnClickListener {
    public static final int TYPE_ALERT = 1;
    public static final int TYPE_CONFIRM = 2;
    private Context context;
    public OnConfirmListener onConfirmListener;
    private AlertDialog dialog;
    private int type;
    private TextView okButton;
    private String title;
    private String okText;
    private String cancelText;
    private TextView cancelButton;
    private TextView titleView;

    public ConfirmDialog(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void show() {
        // A new dialog is built on each call. The content view is set after show so that the
        // custom layout replaces what AlertDialog puts in place when it is first shown.
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        if (type == TYPE_ALERT) {
            dialog.setContentView(R.layout.dialog_alert);
            okButton = (TextView) dialog.findViewById(R.id.ok_btn);
            okButton.setOnClickListener(this);
        } else if (type == TYPE_CONFIRM) {
            dialog.setContentView(R.layout.dialog_confirm);
            okButton = (TextView) dialog.findViewById(R.id.ok_btn);
            cancelButton = (TextView) dialog.findViewById(R.id.cancel_btn);
            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }
        titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        // A null or empty text leaves the layout's own default text in place.
        if(!StringUtils.isEmpty(title)){
            titleView.setText(title);
        }

        if(!StringUtils.isEmpty(okText)){
            okButton.setText(okText);
        }

        if(!StringUtils.isEmpty(cancelText)){
            cancelButton.setText(cancelText);
        }
    }

    public void setCancelText(String cancelText){
        this.cancelText = cancelText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOkText(String ok){
        this.okText = ok;
    }


    @Override
    public void onClick(View v) {
        // A listener must be set before ok is pressed, and it must call dismiss itself if the
        // dialog should close.
        switch (v.getId()) {
            case R.id.ok_btn:
                onConfirmListener.onConfirm(v);
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * Only valid after show, which creates the dialog; a dialog that is already hidden is left
     * alone.
     */
    public void dismiss(){
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnConfirmListener {
        void onConfirm(View view);
    }
}
