/*
 * Pull-to-refresh container around a PinnedHeaderListView, built from the container's attributes
 * and given the standard list id; no extra header row is added here.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;

/**
 * 下拉刷新的分组头部悬停的列表
 */
public class PullToRefreshPinnedHeaderListView extends PullToRefreshAdapter<PinnedHeaderListView> {

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedHeaderListView createRefreshableView(Context context, AttributeSet attrs) {
        PinnedHeaderListView view = new PinnedHeaderListView(context, attrs);
        view.setId(android.R.id.list);
        return view;
    }
}
