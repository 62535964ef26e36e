/*
 * Null-tolerant wrappers around SmartRefreshLayout. The finish methods end a load-more or refresh
 * only when the layout is in the matching state, so they can be called from any result path and do
 * nothing otherwise.
 */
package app.valrelin.center;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * @desc 刷新相关帮助类
 */
public class RefreshHelper {

    public static void finishLoadMore(SmartRefreshLayout smartRefreshLayout) {
        if (smartRefreshLayout != null) {
            if (smartRefreshLayout.getState() == RefreshState.Loading) {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * delayed is passed straight to the library's delayed finish.
     */
    public static void finishLoadMoreDelayed(SmartRefreshLayout smartRefreshLayout, int delayed) {
        if (smartRefreshLayout != null) {
            if (smartRefreshLayout.getState() == RefreshState.Loading) {
                smartRefreshLayout.finishLoadMore(delayed);
            }
        }
    }

    public static void finishRefreshing(SmartRefreshLayout smartRefreshLayout) {
        if (smartRefreshLayout != null) {
            if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                smartRefreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Marks the list as having no more data, whatever the current state, for any non-null layout.
     */
    public static void resetNoMoreData(SmartRefreshLayout smartRefreshLayout) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


    /**
     * Checks load-more first and then refresh, each against its own state.
     */
    public static void finishRefreshAndLoad(SmartRefreshLayout smartRefreshLayout) {
        finishLoadMore(smartRefreshLayout);
        finishRefreshing(smartRefreshLayout);
    }


}
