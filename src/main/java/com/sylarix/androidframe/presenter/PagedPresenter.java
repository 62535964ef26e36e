/*
 * Activity presenter that holds paging state for subclasses: page starts at 0, pageSize at 20,
 * offset at 0 and refreshing at false. The accessors are final and store values unchecked.
 * Subclasses decide through hasMore and loadPage how these fields drive fetching.
 */
package com.sylarix.androidframe.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sylarix.androidframe.core.view.ModelView;

public abstract class PagedPresenter<M, V extends ModelView<M>> extends BaseActivityPresenter<M, V> {
    private int page = 0;
    /**
     * Default page size. setPageSize accepts any int, including 0 or negative values.
     */
    private int pageSize = 20;
    private int offset = 0;
    private boolean refreshing = false;

    public PagedPresenter(@NonNull Context context) {
        super(context);
    }

    public final boolean getRefreshing() {
        return this.refreshing;
    }

    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public final int getPage() {
        return this.page;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public abstract boolean hasMore();

    public abstract void loadPage();
}
