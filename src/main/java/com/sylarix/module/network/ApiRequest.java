/*
 * Adapts Volley's JSON callbacks into a success/failure contract. Each response is wrapped in a
 * JsonResult: ok results go to the subclass's onSuccess(JsonResult), and failures end in
 * onFinished with STATE_FAILED or STATE_ERROR. showToast controls toasts on failure, and
 * showServerMessage chooses between the server's message and defaultMessage. The toast uses the
 * host Activity, or the Fragment's Activity when no Activity is held. showLoading gates the
 * loading display inherited from LoadingCallback, and the dialog and anchor-view setters return
 * ApiRequest so configuration can be chained.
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
 * 返回码处理
 */
public abstract class ApiRequest extends LoadingCallback {

    public static final int STATE_FAILED = 1; //失败
    public static final int STATE_ERROR = 2; //请求异常

    private String TAG = "RequestApi";
    private String defaultMessage = "前方网路拥堵，稍后再试~";
    private boolean showServerMessage = false;
    private boolean showToast = true;
    private boolean showLoading = true;

    @Override
    public LoadingCallback setDialog(Dialog dialog) {
        // Delegates to attachDialog, which calls the superclass method directly, so this override
        // does not recurse into itself.
        return attachDialog(dialog);
    }

    @Override
    public LoadingCallback setAnchorView(View anchorView) {
        return attachView(anchorView);
    }

    public ApiRequest(Activity activity) {
        super(activity);
    }

    public ApiRequest(Activity activity, boolean showToast) {
        super(activity);
        this.showServerMessage = showToast;
    }

    public ApiRequest(Activity activity, boolean showToast, boolean ifLoadingAutoCancel) {
        super(activity);
        this.showServerMessage = showToast;
        this.showToast = ifLoadingAutoCancel;
    }

    public ApiRequest(Fragment fragment) {
        super(fragment);
    }

    public ApiRequest(Fragment fragment, boolean showToast) {
        super(fragment);
        this.showServerMessage = showToast;
    }

    public ApiRequest(Fragment fragment, boolean showToast, boolean ifLoadingAutoCancel) {
        super(fragment);
        this.showServerMessage = showToast;
        this.showToast = ifLoadingAutoCancel;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    /**
     * 为false时请求开始不显示加载样式
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void startLoading() {
        // When showLoading is false, the inherited loading display is skipped entirely.
        if (showLoading) {
            super.startLoading();
        }
    }

    public boolean isShowServerMessage() {
        return showServerMessage;
    }

    public String getDefaultMessage() {
        return defaultMessage;
    }

    public void setShowServerMessage(boolean showServerMessage) {
        this.showServerMessage = showServerMessage;
    }

    public void setDefaultMessage(String defaultMessage) {
        this.defaultMessage = defaultMessage;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        LogUtils.info(TAG, "response:" + response);
        JsonResult jsonResult = new JsonResult(response);
        // An exception thrown by the subclass's onSuccess is logged and turned into
        // onFinished(STATE_FAILED) rather than propagated to Volley.
        if (jsonResult.isOk()) {
            try {
                onSuccess(jsonResult);
            } catch (Exception e) {
                LogUtils.error(TAG, e);
                onFinished(STATE_FAILED);
            }
        } else {
            if (showToast) {
                if (showServerMessage) {
                    // Concatenating with "" turns a null server message into the text "null"
                    // rather than throwing.
                    if (activity != null)
                        ToastUtils.show(activity, "" + jsonResult.getMessage());
                    else if (fragment != null && fragment.getActivity() != null)
                        ToastUtils.show(fragment.getActivity(), "" + jsonResult.getMessage());
                } else {
                    showDefaultMessage();
                }
            }
            // onFinished runs before onResponseData, so subclasses see the failure state first and
            // the raw result afterwards.
            onFinished(STATE_FAILED);

            onResponseData(jsonResult);
        }
    }

    /**
     * Does nothing by default; override it to read a non-ok JsonResult.
     */
    public void onResponseData(JsonResult jsonResult) {

    }

    public abstract void onSuccess(JsonResult result) throws Exception;

    @Override
    public final void onFailure(VolleyError error) {
        // Network and Volley errors never show the server message, only defaultMessage.
        if (showToast) {
            showDefaultMessage();
        }
        if (error != null) {
            LogUtils.error(TAG, error);
        }
        onFinished(STATE_ERROR);
    }

    public ApiRequest attachView(View anchorView) {
        super.setAnchorView(anchorView);
        return this;
    }

    public ApiRequest attachDialog(Dialog dialog) {
        super.setDialog(dialog);
        return this;
    }

    private void showDefaultMessage() {
        // If neither an Activity nor a Fragment attached to an Activity is available, no toast is
        // shown.
        if (activity != null)
            ToastUtils.show(activity, defaultMessage);
        else if (fragment != null && fragment.getActivity() != null)
            ToastUtils.show(fragment.getActivity(), defaultMessage);
    }

    public abstract void onFinished(int state);
}
