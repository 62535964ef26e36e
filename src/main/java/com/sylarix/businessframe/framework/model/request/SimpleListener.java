/*
 * ModelListener for one-off requests tied to an activity presenter, with no page counter and no
 * refreshing flag. finish() shows loading before the request, and onResult and start() hide it.
 * The RequestState in config decides whether errors appear as an error view, a toast or not at
 * all.
 */
package com.sylarix.businessframe.framework.model.request;

import android.support.annotation.NonNull;

import com.sylarix.androidframe.message.json.JsonReader;
import com.sylarix.androidframe.request.ErrorInfo;
import com.sylarix.androidframe.request.RequestState;
import com.sylarix.androidframe.presenter.BaseActivityPresenter;
import com.sylarix.androidframe.mvp.view.BaseView;
import com.sylarix.businessframe.framework.model.response.JsonResponse;
import com.sylarix.businessframe.framework.model.update.DefaultRequestConfig;
import com.sylarix.businessframe.framework.model.update.NetErrorMessages;

/**
 * 不带有加载数据控制属性
 *
 * @param <M> 表示解析当前列表对应的JavaBean对象
 */
public abstract class SimpleListener<M> extends ModelListener<M> {

    /**
     * Replaced through setState. Its getState value selects how errors are shown, and its
     * getCancelled value decides whether the raw response text is added as a tip.
     */
    private RequestState config = new DefaultRequestConfig();

    private BaseActivityPresenter<M, BaseView<M>> view;

    public SimpleListener(@NonNull BaseActivityPresenter<M, BaseView<M>> view) {
        this.view = view;
    }

    @Override
    public RequestState getState() {
        return config;
    }

    @Override
    public void setState(RequestState state) {
        config = state;
    }

    /**
     * isExists false is the offline case from RequestManager, labelled as no network and given no
     * cause. isExists true is a Volley error, labelled as a request error with that error as its
     * cause.
     */
    @Override
    public void onErrorNotify(Throwable e, boolean isExists) {
        NetErrorMessages message = new NetErrorMessages();
        if (isExists) {
            message.setLevel(ErrorInfo.KIND_REQUEST_ERROR);
            message.setCause(e);
        } else {
            message.setLevel(ErrorInfo.KIND_NO_NETWORK);
        }
        if (config.getState() == RequestState.STATE_SHOW_ERROR_VIEW) {
            view.getView().showErrorView(message);
        } else if (config.getState() == RequestState.STATE_SHOW_ERROR_TOAST) {
            view.getView().showErrorToast(message);
        }
    }

    /**
     * A null throwable means the server rejected the response, so the raw JSON becomes the
     * description. Otherwise the cause is the exception thrown by the success steps.
     */
    @Override
    public void onFailure(Throwable t, JsonReader<M> response) {
        NetErrorMessages message = new NetErrorMessages();
        if (t != null) {
            // 如果有异常
            message.setLevel(ErrorInfo.KIND_EXCEPTION);
            message.setCause(t);
        } else {
            // 服务器验证失败
            message.setLevel(ErrorInfo.KIND_SERVER_FAILURE);
            message.setDescription(response.getRawJson());
            if (config.getCancelled()) {
                message.setTip(response.toJsonString());
            }
        }
        if (config.getState() == RequestState.STATE_SHOW_ERROR_VIEW) {
            view.getView().showErrorView(message);
        } else if (config.getState() == RequestState.STATE_SHOW_ERROR_TOAST) {
            view.getView().showErrorToast(message);
        }
    }

    /**
     * Left empty and final, so valid responses go straight to onSuccess with no paging
     * bookkeeping.
     */
    @Override
    public final void onDataPrepared(JsonResponse<M> response) {

    }

    @Override
    public final void onResult(JsonResponse<M> response) {
        if (view.isViewAttached()) {
            view.getView().hideLoading();
        }
    }

    /**
     * Only hides the loading view, because this listener keeps no refreshing flag.
     */
    @Override
    public void start() {
        if (view.isViewAttached()) {
            view.getView().hideLoading();
        }
    }

    @Override
    public final void showMessage(String message) {
        view.showMessage(message);
    }

    /**
     * Always passes true to showLoading, since there is no page to tell a first load apart.
     */
    @Override
    public void finish() {
        if (view.isViewAttached()) {
            view.getView().showLoading(true);
        }
    }
}
