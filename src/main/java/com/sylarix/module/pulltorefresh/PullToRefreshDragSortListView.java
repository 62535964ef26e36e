/*
 * Pull-to-refresh container whose content is a DragSortListView, built from the container's
 * attributes and given the standard list id.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mobeta.android.dslv.DragSortListView;

/**
 * 下拉刷新的可拖动排序的列表
 */
public class PullToRefreshDragSortListView extends PullToRefreshAdapter<DragSortListView> {

    public PullToRefreshDragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected DragSortListView createRefreshableView(Context context, AttributeSet attrs) {
        DragSortListView view = new DragSortListView(context, attrs);
        view.setId(android.R.id.list);
        // 下拉头是列表的第一行（position 0）
        view.addHeaderView(new FrameLayout(context), null, false);
        return view;
    }
}
