/*
 * Builds a cancelable two-button dialog from the dialog_setting_password layout, with the width
 * chosen by the caller or 255dp by default. The constructor clears the title and both button
 * texts. Callers get the views back through the getters to set text and styles, and attach click
 * handlers with the listener setters.
 */
package app.valrelin.view.customView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrelin.R;

import app.valrelin.util.ScreenUtils;
import com.sylarix.module.widget.BaseDialog;

public class ConfirmDialog extends BaseDialog {
    private View customView;
    private TextView titleTv;
    private TextView confirmBtn;
    private TextView keepBtn;

    public ConfirmDialog(Activity context) {
        // Delegates with 255dp converted to pixels, so the result depends on the screen density.
        this(context, ScreenUtils.dpToPx(context, 255.0F));
    }

    public ConfirmDialog(Activity context, int width) {
        super(context);
        setCancelable(true);
        this.customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_setting_password, null);
        setContentView(customView);
        this.titleTv = (TextView) customView.findViewById(R.id.tv_title);
        // Title and button texts are set to empty so only caller-supplied text appears.
        titleTv.setText("");
        this.confirmBtn = (TextView) customView.findViewById(R.id.btn_ok);
        confirmBtn.setText("");
        this.keepBtn = (TextView) customView.findViewById(R.id.btn_cancel);
        keepBtn.setText("");
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is taken as pixels, so callers of this constructor must convert dp themselves.
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public View getCustomView() {
        return customView;
    }

    /**
     * The left button is confirmBtn and the right one is keepBtn, matching setLeftButtonListener
     * and setRightButtonListener.
     */
    public TextView getLeftButton() {
        return confirmBtn;
    }

    public TextView getRightButton() {
        return keepBtn;
    }

    public TextView getTitleView() {
        return titleTv;
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        confirmBtn.setOnClickListener(listener);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        keepBtn.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
    }
}
