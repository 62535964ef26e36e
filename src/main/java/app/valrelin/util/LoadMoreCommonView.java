/*
 * Supplies the layout and the view ids for the loading, load-failed and load-ended states of the
 * list adapter's load-more footer, all from view_load_more_common.
 */
package app.valrelin.util;

import app.valrelin.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

public class LoadMoreCommonView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_common;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
