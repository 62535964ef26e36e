/*
 * Paged list screen that receives a list or a single item and is told when each page is finished.
 */
package com.sylarix.androidframe.mvp.view;

import java.util.List;

/**
 * 分页列表页面
 */
public interface PagingView<M> extends LceView<M> {

    void getData(List<M> data);

    void getData(M data);

    /**
     * 一页数据处理完，结束刷新或加载更多
     */
    void showFinish(boolean pullToRefresh);
}
