/*
 * Centred dialog, as wide as the display, offering two choices and a dismiss button. The
 * constructor sizes the window, lets a touch outside cancel the dialog and then calls initDialog.
 * createContent finds the three text views and the rl_dialog_issue view and routes their clicks to
 * onClick. Each choice logs an analytics event, calls the registered listener and then dismisses.
 */
package app.valrelin.view.coupon;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrelin.R;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

public class VoucherDialog extends  BaseDialog{

	/**
	 * Must be set before the user picks a choice, because onClick calls it without a check.
	 */
	private OnVoucherDialogClick mListener;

	private TextView tvIssueCostomer,tvIssueMain, tvIssueDiss;
	/**
	 * Context passed to MobclickAgent when recording the two choice events.
	 */
	private Context mContext;

	public VoucherDialog(BaseActivity baseActivity) {

		super(baseActivity, R.layout.dialog_issue_voucher);
		mContext = baseActivity;

		this.getWindow().setGravity(Gravity.CENTER);

		Display localDisplay = this.getWindow().getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams m = this.getWindow().getAttributes();

		// Width in pixels equal to the full display width; setAttributes applies the changed
		// parameters.
		m.width = localDisplay.getWidth();
		this.getWindow().setAttributes(m);
		this.setCanceledOnTouchOutside(true);

		initDialog();
	}

	@Override
	public void createContent() {
		super.createContent();
		tvIssueCostomer = (TextView)this.findViewById(R.id.tv_issue_costomer);
		tvIssueCostomer.setOnClickListener(this);
		tvIssueMain = (TextView)this.findViewById(R.id.tv_issue_main);
		tvIssueMain.setOnClickListener(this);
		tvIssueDiss = (TextView)this.findViewById(R.id.tv_issue_diss);
		tvIssueDiss.setOnClickListener(this);
		// Tapping the rl_dialog_issue view closes the dialog without calling the listener.
		findViewById(R.id.rl_dialog_issue).setOnClickListener(this);

	}

	@Override
	public void bindListeners() {
		super.bindListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.rl_dialog_issue:// 关闭提示窗
				this.dismiss();
				break;

			case R.id.tv_issue_costomer:
				MobclickAgent.onEvent(mContext,"DynamicAddPicEvent");
				mListener.toConstomser(this);
				// Dismissed after the listener runs, so the listener receives a dialog that is
				// still showing.
				dismiss();
				break;

			case R.id.tv_issue_main:
				MobclickAgent.onEvent(mContext,"DynamicAddPicFinishEvent");
				mListener.toMian(this);
				dismiss();
				break;

			case R.id.tv_issue_diss:
				dismiss();
				break;

			default:
				break;
		}

	}

	/**
	 * Works only after createContent has found tvIssueMain; the setter below has the same need.
	 */
	public void setTextViewIssueMainText(String text) {
		tvIssueMain.setText(text);
	}

	public void setTextViewIssueCostomer(String text) {
		tvIssueCostomer.setText(text);

	}

	public void setOnVoucherDialogListener(OnVoucherDialogClick l) {
		this.mListener = l;
	}

	/**
	 * Both callbacks receive the dialog that was clicked.
	 */
	public interface OnVoucherDialogClick {

		void toConstomser(VoucherDialog dialog);

		void toMian(VoucherDialog dialog);

	}

}
