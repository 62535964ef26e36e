/*
 * Shows a dialog telling the user that the account can no longer use the app, and sends the user
 * to the login screen when its button is tapped. Each manager builds the dialog once and reuses it
 * on later calls.
 */
package app.valrelin.view.homepage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.login.LoginActivity;
import app.valrelin.util.ScreenUtils;
import com.sylarix.module.widget.BaseDialog;

public class LogoutDialogManager {
	
	private Activity activity;
	
	private BaseDialog logoutDialog;
	
	public LogoutDialogManager(Activity activity) {
		this.activity = activity;
	}

	public void showLogoutDialog() {
		// Built lazily, and later calls reuse this instance.
		if (logoutDialog == null) {
			logoutDialog = new BaseDialog(activity,R.layout.dialog_login_other, R.style.dialog_common) {
				@Override
				public void onClick(View v) {
					// Dismisses the dialog first, then starts LoginActivity with
					// FLAG_ACTIVITY_CLEAR_TOP and the logout marker in isState.
					logoutDialog.dismiss();
					Intent intent = new Intent(context, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("isState", "logout");
					LogoutDialogManager.this.activity.startActivity(intent);
				}

				@Override
				public void createContent() {
					super.createContent();
					((TextView)findViewById(R.id.login_out_tv)).setText("您的账号已被离职，无法继续使用本应用。");
					findViewById(R.id.dialog_logout_btn).setOnClickListener(this);
				}
			};
			logoutDialog.initDialog();
			// Touches outside the dialog do not cancel it.
			logoutDialog.setCanceledOnTouchOutside(false);
		}

		// Skipped when the dialog is already visible, so repeated calls do not show it twice. The
		// width, set to the screen width minus 80, is applied again on every show.
		if (!logoutDialog.isShowing()) {
			logoutDialog.getWindow().setLayout(ScreenUtils.getScreenWidth(activity) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
			logoutDialog.show();
		}
	}
}
