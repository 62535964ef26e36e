/*
 * LoadingCallback that reads each successful reply as a JsonResult and splits the outcome by
 * result code. Code "0" goes to onResult. Any other code ends in onFailed with
 * TYPE_RESPONSE_ERROR, and any Volley error ends in onFailed with TYPE_NETWORK_ERROR, in both
 * cases possibly after a toast. useToast chooses between the server's message and defaultMessage,
 * and showLoading decides whether any toast appears.
 */
package com.sylarix.module.network;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.VolleyError;
import com.sylarix.module.util.ToastUtils;

import org.json.JSONObject;

/**
 * 请求回调，返回新的JsonResult对象
 */
public abstract class ApiCallback extends LoadingCallback {

	public static final int TYPE_RESPONSE_ERROR = 1;
	public static final int TYPE_NETWORK_ERROR = 2;
	
	/** tag */
    private String TAG = "RequestApi";
    
	/** 默认提示信息 */
	private String defaultMessage = "\u524d\u65b9\u7f51\u8def\u62e5\u5835\uff0c\u7a0d\u540e\u518d\u8bd5~";
	
	/** 是否启用Toast来提示警告信息 */
	private boolean useToast = false;
	
	/** 是否启用Loading效果	*/
	private boolean showLoading = true;
	
	/**
	 * Routes to bindDialog, which calls the superclass version directly; calling this.setDialog
	 * there would loop back here.
	 */
	@Override
	public LoadingCallback setDialog(Dialog anchorView) {
		return bindDialog(anchorView);
	}
	
	@Override
	public LoadingCallback setAnchorView(View anchorView) {
		return bindAnchorView(anchorView);
	}

	/**
	 * @param activity
	 */
	public ApiCallback(Activity activity) {
		super(activity);
	}
	
	/**
	 * @param activity Activity 对象
	 * @param ut Use Toast
	 */
	public ApiCallback(Activity activity, boolean ut) {
		super(activity);
		useToast = ut;
	}
	
	/**
	 * @param sl Show Loading
	 * @param ut Use Toast
	 */
	public ApiCallback(Activity activity, boolean ut, boolean sl) {
		super(activity);
		useToast = ut;
		showLoading = sl;
	}

	/**
	 * @param fragment
	 */
	public ApiCallback(Fragment fragment) {
		super(fragment);
	}
	
	/**
	 * @param fragment
	 * @param ut Use Toast
	 */
	public ApiCallback(Fragment fragment, boolean ut) {
		super(fragment);
		useToast = ut;
	}
	
	/**
	 * @param fragment Fragment 对象
	 * @param ut Use Toast
	 * @param sl Show Loading
	 */
	public ApiCallback(Fragment fragment, boolean ut, boolean sl) {
		super(fragment);
		useToast = ut;
		showLoading = sl;
	}
	
	/**
	 * 获取是否启用Loading动画
	 * 
	 * @return
	 */
	public boolean getShowLoading() {
		return showLoading;
	}
	
	/**
	 * 是否启用Loading动画
	 * 
	 * @param value
	 */
	public void setShowLoading(boolean value) {
		showLoading = value;
	}
	
	/**
	 * 获取是否启用警告提示信息
	 * 
	 * @return
	 */
	public boolean getUseToast() {
		return useToast;
	}
	
	/**
	 * 获取默认提示信息
	 * 
	 * @return
	 */
	public String getDefaultMessage() {
		return defaultMessage;
	}
	
	/**
	 * 是否启用Toast来提示警告信息
	 * 
	 * @param value
	 */
	public void setUseToast(boolean value) {
		useToast = value;
	}
	
	/**
	 * 设置默认提示信息
	 * 
	 * @param value
	 */
	public void setDefaultMessage(String value) {
		defaultMessage = value;
	}

	@Override
	public final void onSuccess(JSONObject result) {
        LogUtils.info(TAG, "response:" + result);
		JsonResult jsonResult = new JsonResult(result);
		if (jsonResult.isOk()) {
			onResult(jsonResult);
		} else {
			// Here showLoading only gates the toast. For example, with showLoading true and
			// useToast false, a code "1" reply toasts defaultMessage, and then onFailed(1) and
			// onError run.
			if (showLoading) {
				if (useToast) {
					if (activity != null) {
						ToastUtils.show(activity, jsonResult.getMessage() + "");
					} else if (fragment != null && fragment.getActivity() != null) {
						ToastUtils.show(fragment.getActivity(), jsonResult.getMessage() + "");
					}
				} else {
					this.showMessage();
				}
			}
			// onFailed runs before onError, and both run whether or not a toast was shown.
			this.onFailed(TYPE_RESPONSE_ERROR);
			this.onError(jsonResult);
		}
	}
	
	public void onError(JsonResult jsonResult){}

	/**
	 * Network-level failure. A null error only skips the logging, and onFailed receives
	 * TYPE_NETWORK_ERROR.
	 */
	@Override
	public final void onFailure(VolleyError volleyError) {
		if (showLoading) {
			this.showMessage();
		}
		if (volleyError != null) {
			LogUtils.error(TAG, volleyError);
		}
		this.onFailed(TYPE_NETWORK_ERROR);
	}

	public ApiCallback bindAnchorView(View anchorView) {
		super.setAnchorView(anchorView);
		return this;
	}

	public ApiCallback bindDialog(Dialog dialog) {
		super.setDialog(dialog);
		return this;
	}
	
	/**
	 * Shows nothing when the activity is null and the fragment is null or detached.
	 */
	private void showMessage() {
		if (activity != null) {
			ToastUtils.show(activity, defaultMessage);
		} else if (fragment != null && fragment.getActivity() != null) {
			ToastUtils.show(fragment.getActivity(), defaultMessage);
		}
	}
	
	/**
	 * Subclasses receive TYPE_RESPONSE_ERROR for a rejected reply and TYPE_NETWORK_ERROR for a
	 * Volley error.
	 */
	public abstract void onFailed(int failureType);
	
	public abstract void onResult(JsonResult jsonResult);
	
}
