/*
 * Pull-to-refresh container around a SwipeMenuListView, so rows keep their swipe menus while the
 * list can still be pulled to refresh.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.sylarix.module.swipemenu.SwipeMenuListView;

/**
 * 下拉刷新的可左滑出菜单的列表
 */
public class PullToRefreshSwipeListView extends PullToRefreshAdapter<SwipeMenuListView> {

    public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuListView view = new SwipeMenuListView(context, attrs);
        // Standard list id, so the inner list can be found by android.R.id.list.
        view.setId(android.R.id.list);
        return view;
    }
}
