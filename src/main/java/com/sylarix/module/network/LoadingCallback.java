/*
 * Volley success and error listener that ties a request to an Activity, Fragment or Dialog and
 * manages a loading state around it. Replies reach onSuccess or onFailure through handleResponse
 * and onErrorResponse, and each is followed by endLoading. Both are skipped when the bound
 * activity is finishing. startLoading shows the dialog and disables anchorView. endLoading
 * re-enables the view and either dismisses the dialog or asks a BaseFragment or BaseActivity to
 * hide its own loading.
 */
package com.sylarix.module.network;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseFragment;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

@Deprecated
public abstract class LoadingCallback implements Response.ErrorListener, Response.Listener {

	/**
	 * 网络请求数据成功，需要使用VolleyError来处理异常，而不是进行服务器返回结果判断；
	 */
	public abstract void onSuccess(JSONObject result);

	/**
	 * 网络请求数据失败
	 */
	public abstract void onFailure(VolleyError volleyError);

	// Activity作为参数传入
	protected Activity activity;
	// Fragment作为参数传入
	protected Fragment fragment;
	// Dialog作为参数传入
	protected Dialog dialog;
	// 动画作用的View
	private View anchorView;
	// 标识
	protected String tag = "default";

	/**
	 * 获取Loading依附的View
	 * 
	 * @return
	 */
	public View getAnchorView() {
		return anchorView;
	}

	/**
	 * 设置Loading依附的View，操作View的enable属性
	 * 
	 * @param anchorView
	 */
	public LoadingCallback setAnchorView(View anchorView) {
		this.anchorView = anchorView;
		return LoadingCallback.this;
	}

	/**
	 * @param activity
	 */
	public LoadingCallback(Activity activity) {
		// A null activity leaves tag as "default" and activity as null, so every later activity
		// check takes the unbound path. getDefaultTag can be overridden and is called from here,
		// so an override runs before the subclass's own fields are set.
		if (activity != null) {
			this.tag = getDefaultTag();
			if (StringUtils.isEmpty(this.tag)) {
				this.tag = activity.toString();
			}
			this.activity = activity;
		}
	}

	/**
	 * @param dialog
	 */
	public LoadingCallback(Dialog dialog) {
		if (dialog != null) {
			this.tag = getDefaultTag();
			if (StringUtils.isEmpty(this.tag)) {
				this.tag = dialog.getContext().toString();
			}
			this.dialog = dialog;
		}
	}

	/**
	 * @param fragment
	 */
	public LoadingCallback(Fragment fragment) {
		if (fragment != null) {
			this.tag = getDefaultTag();
			if (StringUtils.isEmpty(this.tag)) {
				this.tag = fragment.toString();
			}
			this.fragment = fragment;
		}
	}

	/**
	 * 更改所绑定的Dialog
	 * 
	 * @param dialog
	 */
	public LoadingCallback setDialog(Dialog dialog) {
		this.dialog = dialog;
		// Whenever getDefaultTag is empty, the tag is recomputed from the new dialog's context,
		// replacing the tag set by the constructor.
		this.tag = getDefaultTag();
		if (StringUtils.isEmpty(this.tag)) {
			this.tag = dialog.getContext().toString();
		}
		return LoadingCallback.this;
	}

	@Override
	public void onResponse(Object response) {
		// Expects the JSONObject that Volley delivers; any other response type fails the cast.
		handleResponse((JSONObject) response);
	}

	/**
	 * When bound to an Activity, the callback is skipped entirely once that Activity is finishing,
	 * including endLoading().
	 */
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		if (activity != null) {
			if (!activity.isFinishing()) {
				onFailure(volleyError);
				endLoading();
			}
		} else {
			onFailure(volleyError);
			endLoading();
		}
	}

	/**
	 * 处理返回的JSON
	 * 
	 * @param json
	 */
	public void handleResponse(JSONObject json) {
		if (activity != null) {
			if (!activity.isFinishing()) {
				onSuccess(json);
				endLoading();
			}
		} else {
			onSuccess(json);
			endLoading();
		}
	}

	/**
	 * 开始网络请求时显示加载中的样式
	 */
	public void startLoading() {
		// Disables anchorView so it cannot be pressed again until endLoading re-enables it.
		if (activity != null) {
			if (!activity.isFinishing()) {
				if (dialog != null && !dialog.isShowing()) {
					dialog.show();
				}
				if (anchorView != null) {
					anchorView.setEnabled(false);
				}
			}
		} else {
			// Without an activity there is no finishing check, so for fragment or dialog bindings
			// the dialog and view are updated directly.
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
			if (anchorView != null) {
				anchorView.setEnabled(false);
			}
		}
	}

	/**
	 * 结束网络请求时停止加载中的样式
	 */
	public void endLoading() {
		if (activity != null) {
			if (!activity.isFinishing()) {
				if (anchorView != null) {
					anchorView.setEnabled(true);
				}
				// The dialog takes priority: fragment or activity loading is hidden only when no
				// dialog is showing.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				} else {
					if (fragment != null && fragment instanceof BaseFragment) {
						((BaseFragment) fragment).stopLoading();
					} else if (activity != null && activity instanceof BaseActivity) {
						((BaseActivity) activity).hideLoading();
					}
				}
			}
		} else {
			if (anchorView != null) {
				anchorView.setEnabled(true);
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			} else {
				if (fragment != null && fragment instanceof BaseFragment) {
					((BaseFragment) fragment).stopLoading();
				} else if (activity != null && activity instanceof BaseActivity) {
					((BaseActivity) activity).hideLoading();
				}
			}
		}
	}

	/**
	 * Empty by default, so the tag falls back to the toString of the bound activity, fragment or
	 * dialog context. A subclass returns a non-empty value to fix the tag.
	 */
	protected String getDefaultTag() {
		return "";
	};

	public String getTag() {
		return tag;
	}
}
