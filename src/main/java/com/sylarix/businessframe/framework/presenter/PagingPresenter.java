/*
 * Base presenter for paged lists that builds each page request and reports whether more pages
 * remain. showLoading resets to page 0 and calls loadPage. loadPage writes PageIndex and PageSize,
 * then hands the params to the subclass's fillParams to add the rest. Tags work as in the other
 * presenters: showMessage gathers non-empty strings into a set and init passes that set to the
 * listener. Lifecycle methods are final and call an empty hook after the superclass.
 */
package com.sylarix.businessframe.framework.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.request.RequestParams;
import com.sylarix.androidframe.request.TagCallback;
import com.sylarix.androidframe.presenter.PagedPresenter;
import com.sylarix.androidframe.mvp.view.PagingView;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

/**
 * <p>分页Presenter基类，请求时附带 PageIndex 与 PageSize 参数
 */
public abstract class PagingPresenter<M, V extends PagingView<M>> extends PagedPresenter<M, V> {

    private Set<String> paramNames = new HashSet<>();
    private TagCallback listener;

    public PagingPresenter(@NonNull Context context) {
        super(context);
    }

    public void setListener(TagCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void init() {
        if (listener != null) {
            listener.onTags(paramNames);
        }
    }

    // 收集非空标签，init时交给监听器
    @Override
    public final void showMessage(String param) {
        if (!StringUtils.isEmpty(param)) {
            paramNames.add(param);
        }
    }

    /**
     * The refresh flag is set before loadPage. loadPage clears it only when the page is above 0,
     * so on this path the flag survives.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {
        setRefreshing(pullToRefresh);
        // page = 0.
        setPage(0);

        // start request data.
        loadPage();
    }

    @Override
    public final void loadPage() {
        RequestParams mParams = new RequestParams();
        try {
            // Both values are sent as decimal strings. If putParam throws, the stack trace is
            // printed and fillParams still runs with whatever was already written.
            mParams.putParam("PageIndex", getPage() + "");
            mParams.putParam("PageSize", getPageSize() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Loading a later page is never treated as pull-to-refresh, whatever flag an earlier call
        // set.
        if (getPage() > 0) {
            this.setRefreshing(false);
        }
        fillParams(mParams);
    }

    /**
     * 接收来自外部的广播事件
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }

    /**
     * True while the offset is at most page times page size. For example, page 2 with size 20
     * gives 40, so an offset of 40 returns true and 41 returns false.
     */
    @Override
    public final boolean hasMore() {
        return getOffset() <= getPage() * getPageSize();
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        onCreateState(savedState);
    }

    public void onCreateState(Bundle savedState) {

    }

    @Override
    public final void release() {
        super.release();
        onShown();
    }

    public void onShown() {

    }

    @Override
    public final void onStart() {
        super.onStart();
        onStarted();
    }

    public void onStarted() {

    }

    @Override
    public final void onResume() {
        super.onResume();
        onResumed();
    }

    public void onResumed() {

    }

    @Override
    public final void onPause() {
        super.onPause();
        onPaused();
    }

    public void onPaused() {

    }

    @Override
    public final void onStop() {
        super.onStop();
        onStopped();
    }

    public void onStopped() {

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        onDestroyed();
    }

    public void onDestroyed() {

    }

    @Override
    public final void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        onSaveState(savedState);
    }

    public void onRestoreState(Bundle savedState) {

    }

    @Override
    public final void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        onRestoreState(state);
    }

    public void onSaveState(Bundle state) {

    }

    /**
     * 填充请求参数，PageIndex 与 PageSize 已经写入
     * @param requestParams 请求参数
     */
    protected abstract void fillParams(RequestParams requestParams);
}
