/*
 * ModelListener for paged lists that keeps the presenter's page counter, refreshing flag and
 * loading view in step with a request. RequestManager calls finish() before sending, which marks
 * the list as refreshing and shows loading. On success onDataPrepared advances the page, and
 * start() then clears refreshing. The RequestState in config decides whether errors appear as an
 * error view, a toast or nothing.
 */
package com.sylarix.businessframe.framework.model.request;

import android.support.annotation.NonNull;

import com.sylarix.androidframe.message.json.JsonReader;
import com.sylarix.androidframe.request.ErrorInfo;
import com.sylarix.androidframe.request.RequestState;
import com.sylarix.androidframe.presenter.PagedPresenter;
import com.sylarix.androidframe.mvp.view.BaseView;
import com.sylarix.businessframe.framework.model.response.JsonResponse;
import com.sylarix.businessframe.framework.model.update.DefaultRequestConfig;
import com.sylarix.businessframe.framework.model.update.NetErrorMessages;

/**
 * @param <M> 表示解析当前列表对应的JavaBean对象
 */
public abstract class PagedListener<M> extends ModelListener<M> {

	/**
	 * 状态管理
	 */
	private RequestState config = new DefaultRequestConfig();

	/**
	 * 视图
	 */
	private PagedPresenter<M, BaseView<M>> view;

	public PagedListener(@NonNull PagedPresenter<M, BaseView<M>> view) {
		this.view = view;
	}

	@Override
	public RequestState getState() {
		return config;
	}

	@Override
	public void setState(@NonNull RequestState state) {
		config = state;
	}

	@Override
	public final void onDataPrepared(JsonResponse<M> response) {
		// Runs only for a valid response, before onSuccess. The page goes from 0 to 1 after the
		// first load, and the offset becomes the total that the response reports.
		view.setPage(view.getPage() + 1);
		view.setOffset(response.getTotal());
	}

	@Override
	public final void onResult(JsonResponse<M> response) {
		if (view.isViewAttached()) {
			view.getView().hideLoading();
		}
	}

	@Override
	public void onErrorNotify(Throwable e, boolean isExists) {
		NetErrorMessages message = new NetErrorMessages();
		if (isExists) {
			message.setLevel(ErrorInfo.KIND_REQUEST_ERROR);
			message.setCause(e);
		} else {
			message.setLevel(ErrorInfo.KIND_NO_NETWORK);
		}
		// Any state other than these two shows nothing.
		if (config.getState() == RequestState.STATE_SHOW_ERROR_VIEW) {
			view.getView().showErrorView(message);
		} else if (config.getState() == RequestState.STATE_SHOW_ERROR_TOAST) {
			view.getView().showErrorToast(message);
		}
	}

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
			// The response text is added as a tip only when the config reports cancelled.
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

	@Override
	public void finish() {
		view.setRefreshing(true);
		if (view.isViewAttached()) {
			// Page 0 means nothing has loaded yet, so showLoading gets true. Later pages, such as
			// page 1 after the first success, pass false.
			if (view.getPage() == 0) {
				view.getView().showLoading(true);
			} else {
				view.getView().showLoading(false);
			}
		}
	}

	@Override
	public final void showMessage(String message) {
		view.showMessage(message);
	}

	/**
	 * Clears refreshing and hides the loading view. It runs after every response, error and offline exit.
	 */
	@Override
	public void start() {
		view.setRefreshing(false);
		if (view.isViewAttached()) {
			view.getView().hideLoading();
		}
	}

}
