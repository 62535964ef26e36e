/*
 * Shows a full-width, centered confirmation dialog that stays open on outside touches; its title,
 * message and confirm action are filled in afterwards by setData.
 */
package app.valrelin.view.commission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrelin.R;

public class WithdrawWechatSucceedDialog extends Dialog {

    private View view;

    /**
     * Only this constructor runs init, and setData relies on the layout that init installs for the
     * views it looks up.
     */
    public WithdrawWechatSucceedDialog(Context context) {
        this(context, android.R.style.Theme_Dialog);
        init();
    }

    public WithdrawWechatSucceedDialog(Context context, int theme) {
        super(context, theme);
    }

    protected WithdrawWechatSucceedDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wechat_withdraw_succeed, null);
        setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Full width here, unlike the wrap-content bind dialog, so the layout stretches across the
        // screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        setCanceledOnTouchOutside(false);
    }

    /**
     * The listener is attached only to the confirm view and does not close the dialog by itself,
     * so it has to call dismiss if that is wanted.
     */
    public void setData(String title, String msg, View.OnClickListener listener) {
        ((TextView) findViewById(R.id.title_tv)).setText(title);
        ((TextView) findViewById(R.id.prompt_tv)).setText(msg);
        findViewById(R.id.confirm_tv).setOnClickListener(listener);
    }
}
