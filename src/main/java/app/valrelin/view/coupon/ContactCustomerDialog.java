/*
 * Shows a full-width, centered dialog with a customer's name and phone number and offers online
 * chat, call and text-message actions; tapping an action row reports it to an OnContactListener
 * and then closes the dialog. The constructor sizes the window and calls initDialog, and
 * createContent looks up the views and registers this dialog as their click handler.
 * setCustomerInfo and setPhone then fill those views, so they must run after construction. The
 * listener must be set before any action row is tapped.
 */
package app.valrelin.view.coupon;

import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.widget.BaseDialog;

public class ContactCustomerDialog extends BaseDialog {
	private OnContactListener listener;
	private LinearLayout phoneLayout,messageLayout,onlineChatLayout;
	private TextView nameText,phoneText;
	private String customerName;
	/**
	 * Kept so the call and message actions can pass it to the listener; stays null until setPhone
	 * runs.
	 */
	private String phone;


	public ContactCustomerDialog(BaseActivity context) {
		super(context, R.layout.dialog_contaccustomer);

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
		nameText = (TextView) findViewById(R.id.tv_name_contaccustomer);
		phoneText = (TextView) findViewById(R.id.tv_phone_contaccustomer);
		findViewById(R.id.tv_diss_contaccustomer).setOnClickListener(this);
		phoneLayout = (LinearLayout) findViewById(R.id.ll_phonecontac_contaccustomer);
		phoneLayout.setOnClickListener(this);
		messageLayout = (LinearLayout) findViewById(R.id.ll_message_contaccustomer);
		messageLayout.setOnClickListener(this);
		onlineChatLayout = (LinearLayout) findViewById(R.id.ll_onlinechat_contaccustomer);
		onlineChatLayout.setOnClickListener(this);
		findViewById(R.id.rl_dialog_contaccustomer).setOnClickListener(this);
	}

	@Override
	public void onContentReady() {
		super.onContentReady();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The root layout and the cancel text both close the dialog without notifying the
			// listener.
			case R.id.rl_dialog_contaccustomer:
				dismiss();
				break;
			case R.id.ll_onlinechat_contaccustomer://在线聊天
				listener.onOnlineChat(this);
				dismiss();
				break;
			case R.id.ll_phonecontac_contaccustomer://打电话
				listener.onSendMessage(this,phone);
				dismiss();
				break;
			case R.id.ll_message_contaccustomer://发短信
				listener.onPhoneCall(this,phone);
				dismiss();
				break;
			case R.id.tv_diss_contaccustomer:
				dismiss();
				break;
			default:
				break;
		}
	}

	public interface OnContactListener {
		void onOnlineChat(ContactCustomerDialog dialog);
		void onPhoneCall(ContactCustomerDialog dialog , String phone);
		void onSendMessage(ContactCustomerDialog dialog , String phone);
	}

	public void setListener(OnContactListener listener) {
		this.listener = listener;
	}

	//设置顾客姓名
	public void setCustomerInfo(String customerName , int isHasWeChat){
		this.customerName = customerName;
		// An isHasWeChat of 0 shows the online-chat row; any other value, including 1, hides it.
		if (isHasWeChat == 0) {
			onlineChatLayout.setVisibility(View.VISIBLE);
		}else {
			onlineChatLayout.setVisibility(View.GONE);
		}
		nameText.setText("顾客姓名："+customerName);
	}
	//设置顾客电话
	public void setPhone(String phone){
		this.phone = phone;
		// The placeholder text hides both phone actions and the number row. The literal is
		// compared on its own side, so a null phone takes the else branch and shows them. The
		// label below is set in both cases, even when its row is hidden.
		if ("暂无".equals(phone)) {
			phoneLayout.setVisibility(View.GONE);
			messageLayout.setVisibility(View.GONE);
			phoneText.setVisibility(View.GONE);
		}else {
			phoneLayout.setVisibility(View.VISIBLE);
			messageLayout.setVisibility(View.VISIBLE);
			phoneText.setVisibility(View.VISIBLE);
		}
		phoneText.setText("顾客手机："+phone);
	}
}
