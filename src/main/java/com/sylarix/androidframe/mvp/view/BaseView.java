/*
 * Callbacks a presenter uses to reflect request progress in the UI: loading shown or hidden, and
 * an ErrorInfo shown as a page or as a toast.
 */
package com.sylarix.androidframe.mvp.view;

import com.sylarix.androidframe.core.view.ModelView;
import com.sylarix.androidframe.request.ErrorInfo;

/**
 * 请求过程的界面反馈：加载中、错误页、错误提示
 */
public interface BaseView<M> extends ModelView<M> {

    /**
     * @param fullScreen true 显示整页加载，false 只显示加载更多
     */
    void showLoading(boolean fullScreen);

    void hideLoading();

    void showErrorView(ErrorInfo error);

    void showErrorToast(ErrorInfo error);
}
