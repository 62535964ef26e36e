/*
 * Pull-to-refresh container around a plain GridView built from the container's attributes; unlike
 * the list variants, it adds no placeholder header.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;


/**
 * 下拉刷新的宫格列表
 */
public class PullToRefreshHeadableGridView extends PullToRefreshAdapter<GridView> {

    public PullToRefreshHeadableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView view = new GridView(context, attrs);
        // The standard list id lets callers find the grid with android.R.id.list.
        view.setId(android.R.id.list);
        return view;
    }
}
