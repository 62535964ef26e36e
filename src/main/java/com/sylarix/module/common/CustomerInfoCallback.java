package com.sylarix.module.common;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.android.volley.VolleyError;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.ToastUtils;

import org.json.JSONObject;

/**
 * 请求回调，把返回的JSON包装成ResponseData
 */
public abstract class CustomerInfoCallback extends LoadingCallback {

	/** onError收到的状态：服务器返回失败 / 请求异常 */
	public static final int STATE_FAILED = 1;
	public static final int STATE_ERROR = 2;

	private String TAG = "CustomerInfoCallback";
	private String defaultMessage = "前方网路拥堵，稍后再试~";
	private boolean showServerMessage = false;
	private boolean showToast = true;
	private boolean showLoading = true;

	public CustomerInfoCallback(Activity activity) {
		super(activity);
	}

	public CustomerInfoCallback(Activity activity, boolean showServerMessage) {
		super(activity);
		this.showServerMessage = showServerMessage;
	}

	public CustomerInfoCallback(Activity activity, boolean showServerMessage, boolean showToast) {
		super(activity);
		this.showServerMessage = showServerMessage;
		this.showToast = showToast;
	}

	public CustomerInfoCallback(Fragment fragment) {
		super(fragment);
	}

	public CustomerInfoCallback(Fragment fragment, boolean showServerMessage) {
		super(fragment);
		this.showServerMessage = showServerMessage;
	}

	public void setShowToast(boolean showToast) {
		this.showToast = showToast;
	}

	/**
	 * 为false时请求开始不显示加载框
	 */
	public void setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
	}

	@Override
	public void startLoading() {
		if (showLoading) {
			super.startLoading();
		}
	}

	@Override
	public final void onSuccess(JSONObject result) {
		LogUtils.info(TAG, "response:" + result);
		ResponseData responseData = new ResponseData(result);
		if (responseData.isSuccess()) {
			try {
				onResult(responseData);
			} catch (Exception e) {
				LogUtils.error(TAG, "onResult", e);
				onError(STATE_FAILED);
			}
		} else {
			if (showToast) {
				showMessage(showServerMessage && responseData.hasMessage() ? responseData.getMessage() : defaultMessage);
			}
			onError(STATE_FAILED);
			onFailure(responseData);
		}
	}

	@Override
	public final void onFailure(VolleyError volleyError) {
		if (showToast) {
			showMessage(defaultMessage);
		}
		if (volleyError != null) {
			LogUtils.error(TAG, "" + volleyError);
		}
		onError(STATE_ERROR);
	}

	private void showMessage(String message) {
		if (activity != null) {
			ToastUtils.show(activity, message);
		} else if (fragment != null && fragment.getActivity() != null) {
			ToastUtils.show(fragment.getActivity(), message);
		}
	}

	/**
	 * 服务器返回失败时，在onError之后调用
	 */
	public void onFailure(ResponseData responseData) {
	}

	public abstract void onResult(ResponseData responseData) throws Exception;

	public abstract void onError(int state);
}
