/*
 * Runs a dialog that binds an agent to the current guider through a phone verification code.
 * Requesting a code checks the phone number, allows one API call at a time, and on success stores
 * the phone, the returned checkCode and easyAgent, then starts a countdown on the get-code button.
 * The code view's listener enables submit only while its input is complete. Submit checks the
 * entered code and phone against the stored values locally before calling saveGuideAgent, whose
 * success reports the agent through AgentBoundListener and closes the dialog. The superclass's
 * mShowing flag is written by reflection around dismissals and request outcomes.
 */
package app.valrelin.view.customView;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.FastClickChecker;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.androidframe.customView.CountDownTextTimer;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.widget.BaseDialog;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeDialog extends BaseDialog implements View.OnClickListener {
	private Button submitButton;
	private TextView getCodeButton;
	private ImageView closeView;
	private CodeInputView codeView;
	/**
	 * Set only when the code view reports completion, and compared with checkCode on submit.
	 */
	private String inputCode = "";
	/**
	 * Blocks a second code request until the current one succeeds or fails.
	 */
	private boolean requesting = false;
	private FastClickChecker throttle = new FastClickChecker();
	/**
	 * checkCode, easyAgent and phone are set together, only by a successful code request, so the
	 * submit check fails until one has succeeded.
	 */
	private String checkCode;
	private String easyAgent = "";
	private ClearEditText phoneEdit;
	private View contentView;
	private String phone = "";
	private AgentBoundListener agentListener;

	public VerifyCodeDialog(Activity activity) {
		super(activity);
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_verify, null);
		codeView = (CodeInputView) contentView.findViewById(R.id.verificationcodeview);
		closeView = (ImageView) contentView.findViewById(R.id.image_close);
		phoneEdit = (ClearEditText) contentView.findViewById(R.id.et_phone);
		phoneEdit.addTextChangedListener(new NoOpTextWatcher());
		getCodeButton = (TextView) contentView.findViewById(R.id.btn_get_verify);
		submitButton = (Button) contentView.findViewById(R.id.btn_submit);
		closeView.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Passing true disables the button and greys it, so submit starts unusable.
		setSubmitEnabled(true);
		codeView.setInputCompleteListener(new CodeInputView.InputCompleteListener() {
			@Override
			public void onInputIncomplete() {
				setSubmitEnabled(true);
			}

			@Override
			public void onInputComplete() {
				inputCode = codeView.getEditContent();
				setSubmitEnabled(false);
			}
		});
		setContentView(contentView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_get_verify:
				if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
					ToastUtils.showToast(activity, "手机号不能为空");
					return;
				}
				// Only the trimmed length is checked, not which characters were typed.
				if (phoneEdit.getText().toString().trim().length() == 11) {
					if (!throttle.isFastClick() && !requesting) {
						requesting = true;
						requestVerifyCode(phoneEdit.getText().toString().trim());
					}
				} else {
					ToastUtils.showToast(activity, "手机号格式有误");
					return;
				}
				break;
			case R.id.btn_submit:
				// All checks are local: the entered code must equal the server-supplied checkCode,
				// an easyAgent must have been received, and the phone field must match the number
				// the code was requested for. For example, editing the number after requesting a
				// code makes this fail.
				if (inputCode.equals(checkCode) && !StringUtils.isEmpty(easyAgent) && phone.equals(phoneEdit.getText().toString().trim())) {
					saveGuideAgent(AppSettings.currentGuider.getGuiderId() + "", easyAgent);
				} else {
					ToastUtils.showToast(activity, "手机号或验证码有误");
				}
				break;
			case R.id.image_close:
				// The flag is forced true before dismiss(), the same as after a successful bind.
				setDialogShowing(true);
				dismiss();
				break;
		}
	}

	private void requestVerifyCode(final String phone) {
		GuiderApi.getInstance().getGuiderVerifyCode(phone, AppSettings.currentGuider.getGuiderId() + "", "2", new LoadingCallback(activity) {
			@Override
			public void onSuccess(JSONObject content) {
				// Cleared first in both callbacks, so any outcome allows another request.
				requesting = false;
				LogUtils.debug(TAG, "getGuiderVerifyCode=" + content);
				JsonResult jsonResult = new JsonResult(content);
				if (jsonResult.isOk()) {
					try {
						// Stores the phone captured when the request was made, not the field's
						// current text.
						VerifyCodeDialog.this.phone = phone;
						checkCode = jsonResult.getStringData("checkCode");
						easyAgent = jsonResult.getStringData("easyAgent");
						// A new timer is created for each successful request and runs on the
						// get-code button.
						CountDownTextTimer timeCount = new CountDownTextTimer(getCodeButton);
						timeCount.start();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (jsonResult.isCodeOne()) {
					ToastUtils.showToast(closeView.getContext(), jsonResult.getMessage());
				} else {
					ToastUtils.showToast(closeView.getContext(), "获取验证码失败");
				}
				// Runs after every success branch, including the JSON error path; the failure
				// callback does the same.
				setDialogShowing(false);
			}

			@Override
			public void onFailure(VolleyError error) {
				requesting = false;
				ToastUtils.showRequestError(closeView.getContext());
				setDialogShowing(false);
			}
		});
	}

	private void saveGuideAgent(String guideId, String easyAgent) {
		GuiderApi.getInstance().saveGuideAgent(guideId, easyAgent, new LoadingCallback(activity) {
			@Override
			public void onSuccess(JSONObject content) {
				LogUtils.debug(TAG, "saveGuideAgent=" + content);
				JsonResult jsonResult = new JsonResult(content);
				if (jsonResult.isOk()) {
					try {
						String agentId = jsonResult.getStringData("easyAgengId");
						String agentPhone = jsonResult.getStringData("phone");
						// The listener is optional, and the dialog still closes when none is set.
						if (agentListener != null) {
							agentListener.onAgentBound(agentPhone, agentId);
						}
						setDialogShowing(true);
						dismiss();
					} catch (JSONException e) {
						e.printStackTrace();
						// Each outcome that keeps the dialog open writes false, while the closing
						// path writes true before dismiss().
						setDialogShowing(false);
					}
				} else if (jsonResult.isCodeOne()) {
					ToastUtils.showToast(closeView.getContext(), jsonResult.getMessage());
					setDialogShowing(false);
				} else {
					ToastUtils.showToast(closeView.getContext(), "绑定账户失败");
					setDialogShowing(false);
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				// Unlike the other outcomes, a network failure here leaves the flag untouched.
				ToastUtils.showRequestError(closeView.getContext());
			}
		});
	}

	public interface AgentBoundListener {
		void onAgentBound(String agentPhone, String agentId);
	}

	public void setAgentListener(AgentBoundListener agentListener) {
		this.agentListener = agentListener;
	}

	/**
	 * The parameter means disabled: true turns the button off with the gray background, and false
	 * turns it on with the red one.
	 */
	private void setSubmitEnabled(boolean disabled) {
		if (disabled) {
			submitButton.setEnabled(false);
			submitButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_btn_oval_gray));
		} else {
			submitButton.setEnabled(true);
			submitButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_btn_oval_red));
		}
	}

	/**
	 * Its methods are empty, so edits to the phone field trigger nothing. Phone changes matter
	 * only through the comparison on submit.
	 */
	class NoOpTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	// Sets the framework's private "mShowing" flag so dismiss() can be controlled
	private void setDialogShowing(boolean isShow) {
		try {
			// The field is looked up two levels above the runtime class, so this depends on that
			// class hierarchy. Any lookup or access failure is only printed, and the flag keeps
			// its previous value.
			Field field = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(this, isShow);

		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Log tag for the debug output of both API responses.
	 */
	private static final String TAG = "VerifyCodeDialog";
}
