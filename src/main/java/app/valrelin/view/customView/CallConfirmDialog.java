/*
 * Builds a cancelable confirmation dialog from the dialog_call_confirm layout, with a title and
 * two buttons. The constructor inflates the view, finds the three widgets and sizes the window to
 * 255dp wide with wrap-content height. Callers then fill in the title and button texts and attach
 * click listeners through the setters.
 */
package app.valrelin.view.customView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.valrelin.R;

import app.valrelin.util.ScreenUtils;
import com.sylarix.module.widget.BaseDialog;

public class CallConfirmDialog extends BaseDialog {
    private View customView;
    private TextView titleTv;
    private Button confirmBtn;
    private Button keepBtn;

    public CallConfirmDialog(Activity context) {
        super(context);
        setCancelable(true);
        this.customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_call_confirm, null);
        setContentView(customView);
        this.titleTv = (TextView) customView.findViewById(R.id.titleTv);
        this.confirmBtn = (Button) customView.findViewById(R.id.confirmBtn);
        this.keepBtn = (Button) customView.findViewById(R.id.keepBtn);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is converted from dp to pixels so the dialog keeps the same physical width on
        // screens of different density.
        lp.width = ScreenUtils.dpToPx(context, 255.0F);
        // Wrap-content height lets the dialog grow with the title text.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public View getCustomView() {
        return this.customView;
    }

    public void setCustomTitle(String title) {
        titleTv.setText(title);
    }

    public void setConfirmText(String confirmText){
        confirmBtn.setText(confirmText);
    }

    public void setKeepText(String keepText){
        keepBtn.setText(keepText);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmBtn.setOnClickListener(listener);
    }

    public void setKeepListener(View.OnClickListener listener) {
        keepBtn.setOnClickListener(listener);
    }

    /**
     * Does nothing; button actions come only from the listeners passed to setConfirmListener and
     * setKeepListener.
     */
    @Override
    public void onClick(View v) {
    }
}
