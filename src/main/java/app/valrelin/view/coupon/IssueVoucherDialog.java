/*
 * Presents a full-width, centered dialog with two issue choices whose labels the caller sets.
 * Picking a choice records a Umeng analytics event, calls the matching OnIssueListener method and
 * closes the dialog. Tapping the root layout or the cancel text only closes it. The listener must
 * be set before either choice is tapped, and setMainText and setCustomerText rely on the views
 * that createContent looks up.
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

public class IssueVoucherDialog extends BaseDialog {
	private OnIssueListener listener;
	private TextView mainText, customerText, cancelText;
	private Context hostContext;
	public IssueVoucherDialog(BaseActivity context) {
		super(context, R.layout.dialog_issue_voucher);
		// Kept for MobclickAgent.onEvent, which takes the host context along with each event name.
		hostContext = context;
		getWindow().setGravity(Gravity.CENTER);
		Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕
		getWindow().setAttributes(p); // 设置生效
		setCanceledOnTouchOutside(true); // 设置窗口外可点击取消
		initDialog();
	}


	@Override
	public void createContent() {
		super.createContent();
		customerText = (TextView) findViewById(R.id.tv_issue_costomer);
		customerText.setOnClickListener(this);
		mainText = (TextView) findViewById(R.id.tv_issue_main);
		mainText.setOnClickListener(this);
		cancelText = (TextView) findViewById(R.id.tv_issue_diss);
		cancelText.setOnClickListener(this);
		findViewById(R.id.rl_dialog_issue).setOnClickListener(this);
	}

	@Override
	public void onContentReady() {
		super.onContentReady();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_dialog_issue:
			dismiss();
			break;
		case R.id.tv_issue_costomer:
			// The event is logged before the callback, so it is recorded whatever the listener
			// then does.
			MobclickAgent.onEvent(hostContext, "DynamicAddPicEvent");
			listener.onIssueCustomer(this);
			dismiss();
			break;
		case R.id.tv_issue_main:
			MobclickAgent.onEvent(hostContext, "DynamicAddPicFinishEvent");
			listener.onIssueMain(this);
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
	 * Replaces the label of the main choice; the caller sets it before each show.
	 */
	public void setMainText(String text){
		mainText.setText(text);
	}
	
	public void setCustomerText(String text){
		customerText.setText(text);
	}

	public interface OnIssueListener {
		void onIssueMain(IssueVoucherDialog dialog);

		void onIssueCustomer(IssueVoucherDialog dialog);
	}

	public void setListener(OnIssueListener listener) {
		this.listener = listener;
	}

}
