/*
 * Adapts ApiRequest's three callbacks to a ResponseData-based interface: the success JSON goes to
 * onResult, the finished state to onError, and a server's failure JSON to onFailure. The adapting
 * overrides are final, so subclasses cannot bypass the wrapping.
 */
package com.sylarix.module.common;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;

/**
 * 请求回调，把返回的JSON包装成ResponseData
 */
public abstract class CustomerInfoCallback extends ApiRequest {

    public CustomerInfoCallback(Activity activity) {
        super(activity);
    }

    public CustomerInfoCallback(Activity activity, boolean showServerMessage) {
        super(activity, showServerMessage);
    }

    public CustomerInfoCallback(Activity activity, boolean showServerMessage, boolean showToast) {
        super(activity, showServerMessage, showToast);
    }

    public CustomerInfoCallback(Fragment fragment) {
        super(fragment);
    }

    public CustomerInfoCallback(Fragment fragment, boolean showServerMessage) {
        super(fragment, showServerMessage);
    }

    @Override
    public final void onSuccess(JsonResult result) throws Exception {
        // The JSON is wrapped, not checked; ResponseData accepts a null object and keeps its
        // fields empty.
        onResult(new ResponseData(result.getJson()));
    }

    @Override
    public final void onFinished(int state) {
        // The state value is passed to onError unchanged.
        onError(state);
    }

    @Override
    public final void onResponseData(JsonResult jsonResult) {
        onFailure(new ResponseData(jsonResult.getJson()));
    }

    /**
     * 服务器返回失败时，在onError之后调用
     */
    public void onFailure(ResponseData responseData) {
    }

    public abstract void onResult(ResponseData responseData) throws Exception;

    public abstract void onError(int state);
}
