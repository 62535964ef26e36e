/*
 * Activity base with helpers that end a SmartRefreshLayout's refresh or load-more and do nothing
 * on a null layout. stopRefresh and stopLoadMore act only in the matching state, so calling them
 * in any other state does nothing.
 */
package app.valrelin.base;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sylarix.module.base.BaseModuleActivity;

/**
 * 下拉刷新的帮助类
 */

public abstract class RefreshHelper extends BaseModuleActivity {

    /**
     * 结束刷新的状态
     */
    protected void stopRefresh(SmartRefreshLayout refreshLayout) {
        if (null != refreshLayout && refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 结束加载的状态
     */
    protected void stopLoadMore(SmartRefreshLayout refreshLayout) {
        if (null != refreshLayout && refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 恢复没有更多的原始状态 适用于加载到最后一页 还想重新下拉刷新分页
     */
    protected void resetNoMoreData(SmartRefreshLayout refreshLayout) {
        // Unlike the two helpers above, this one calls finishLoadMoreWithNoMoreData whatever the
        // current state.
        if (null != refreshLayout) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 关闭刷新加载的状态
     */
    protected void finishRefreshAndLoad(SmartRefreshLayout refreshLayout) {
        // The layout is in one state at a time, so at most one of these calls acts.
        stopRefresh(refreshLayout);
        stopLoadMore(refreshLayout);
    }
}
