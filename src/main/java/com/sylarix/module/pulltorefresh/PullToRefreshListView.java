/*
 * Pull-to-refresh container around a ListView that has the standard list id and one empty,
 * unselectable header row.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;


/**
 * 下拉刷新的列表
 */
public class PullToRefreshListView extends PullToRefreshAdapter<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView view = new ListView(context, attrs);
        // With this id, the list can be looked up by android.R.id.list, and its saved view state
        // is kept under that id.
        view.setId(android.R.id.list);
        // 下拉头是列表的第一行（position 0），行点击因此按 position - 1 取数据
        view.addHeaderView(new FrameLayout(context), null, false);
        return view;
    }
}
