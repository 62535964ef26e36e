/*
 * Screen where the user fetches a verification code and then submits it. The code returned by the
 * server is stored in verifyCode and compared with the typed value when the submit button is
 * pressed. onPreInit looks up the views and wires clicks, and onClick routes the back, code and
 * submit buttons. getVerificationCode calls ApiClient and updates the shared state in its
 * callback. isWaitVerifyCodeReturn stops a second request from starting while one is pending.
 */
package app.valrelin.view.commission;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.FastClickChecker;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.CountDownTextTimer;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.common.ResponseData;
import com.sylarix.module.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 实名认证申请界面
 */
public class AuthenticationRequestActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView PhoneTv;
	private EditText CodeEt;
	private TextView CodeTv;
	private Button SubmissionBtn;
	private Context mContext;
	/**
	 * Set just before a request and cleared in both callbacks. If either path did not clear it,
	 * the code button would stay dead for the rest of the screen's life.
	 */
	private boolean isWaitVerifyCodeReturn = false;// 是否正在等待验证码的返回

	/**
	 * Tap debounce for the code button, checked before the pending flag.
	 */
	private FastClickChecker fastClickAvoider = new FastClickChecker();
	/**
	 * Starts empty, so submit is refused until a request succeeds. It is filled from the
	 * "checkCode" field of the response.
	 */
	private String verifyCode="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		this.setupContent(savedInstanceState,
				R.layout.activity_my_commission_authentication_request,
				R.layout.title_default2);
	}

	@Override
	public void onPreInit() {
		super.onPreInit();
		initTopBar();
		PhoneTv = (TextView) findViewById(R.id.my_commission_authentication_request_tip);
		CodeEt=(EditText) findViewById(R.id.my_commission_authentication_request_code);
		CodeTv=(TextView) findViewById(R.id.my_commission_authentication_request_verification);
		CodeTv.setOnClickListener(this);
		SubmissionBtn = (Button) findViewById(R.id.my_commission_authentication_request_submission);
		SubmissionBtn.setOnClickListener(this);
	}

	private void initTopBar() {
		((TextView) findViewById(R.id.tv_title)).setText("实名认证");
		findViewById(R.id.ibt_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.my_commission_authentication_request_verification://验证码
				if (!fastClickAvoider.isFastClick()) {
					// The text currently shown in PhoneTv is what gets sent as the request
					// parameter.
					String name = PhoneTv.getText().toString().trim();

					if (!isWaitVerifyCodeReturn) {
						// Raised before the call, so taps made while the response is outstanding
						// are ignored.
						isWaitVerifyCodeReturn = true;
						getVerificationCode(name);
					}
				}
				break;
			case R.id.ibt_back:
				exitActivity();
				break;
			case R.id.my_commission_authentication_request_submission://申请
				// The empty check rejects submit before any code has arrived. The typed value is
				// trimmed, so surrounding spaces do not cause a mismatch.
				if (verifyCode.isEmpty() || !verifyCode.equals(CodeEt.getText().toString().trim())) {
					ToastUtils.show(mContext,"请输入的验证码不正确");
				}else {
					sendAuthenticationRequest();
				}
				break;
			default:
				break;
		}
	}

	private void sendAuthenticationRequest() {
	}

	private void getVerificationCode(String name) {
		ApiClient.getInstance().getVerifyCode(name, "0", "1",
				new LoadingCallback(this) {

					@Override
					public void onSuccess(JSONObject arg0) {
						// Cleared first, so a retry is allowed whether the server reports success
						// or an error.
						isWaitVerifyCodeReturn = false;
						LogUtils.debug(TAG, "getGuiderVerifyCode=" + arg0);
						ResponseData rd = new ResponseData(arg0);
						if (rd.isSuccess()) {
							try {
								verifyCode = rd.getString("checkCode");
								// The countdown starts only after the code is stored. If
								// "checkCode" is missing, the JSONException leaves verifyCode
								// unchanged and no timer runs.
								new CountDownTextTimer(CodeTv).start();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							// The server's own message is preferred; a generic failure text is
							// shown only when none is present.
							if (rd.hasMessage()) {
								ToastUtils.show(
										AuthenticationRequestActivity.this,
										rd.getMessage());
							} else {
								ToastUtils.show(
										AuthenticationRequestActivity.this,
										"获取验证码失败");
							}
						}
					}

					@Override
					public void onFailure(VolleyError e) {
						// A network failure also releases the flag and shows the shared
						// network-error toast.
						isWaitVerifyCodeReturn = false;
						ToastUtils
								.showNetworkError(AuthenticationRequestActivity.this);
					}
				});
	}

}
