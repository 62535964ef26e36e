/*
 * Shows a centred, full-width message dialog with a transparent window background, a title, a
 * prompt and one confirm control. The one-argument constructor builds the window and inflates the
 * layout, and setContent then fills both texts and wires the confirm tap.
 */
package app.valrelin.view.commission;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrelin.R;

/**
 * 微信提现成功弹框
 */
public class WithdrawSucceedDialog extends Dialog {
	private View contentView;

	/**
	 * Only this constructor runs setupWindow, so only dialogs built through it have the views that
	 * setContent looks up.
	 */
	public WithdrawSucceedDialog(Context context) {
		this(context, android.R.style.Theme_Dialog);
		setupWindow();
	}

	public WithdrawSucceedDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	protected WithdrawSucceedDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * 设置对话框
	 */
	private void setupWindow() {
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Inflated without a parent, so the window attributes below, not the layout root, set the
		// dialog's size.
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wechat_withdraw_succeed, null);
		setContentView(contentView);
		getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(attributes);
		// Touches outside the window leave the dialog open.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 设置提示内容
     */
	public void setContent(String title, String prompt, android.view.View.OnClickListener clickListener) {
		((TextView) WithdrawSucceedDialog.this.findViewById(R.id.title_tv)).setText(title);
		((TextView) WithdrawSucceedDialog.this.findViewById(R.id.prompt_tv)).setText(prompt);
		// Nothing here dismisses the dialog; the supplied listener alone decides what the confirm
		// tap does, including closing it.
		WithdrawSucceedDialog.this.findViewById(R.id.confirm_tv).setOnClickListener(clickListener);
	}

}
