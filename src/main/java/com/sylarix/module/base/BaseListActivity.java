/*
 * Paged pull-to-refresh list base for Activities: initView, run from onPreInit, finds the list and
 * optional empty view, adds a footer and installs a BaseListAdapter whose rows come from
 * getItemView. refreshData resets or advances pageIndex and calls the subclass's loadData; the
 * result returns through onDataLoaded, which replaces or appends rows, or through finishLoading
 * alone when no page arrived. requestInFlight, pageLoaded and stalePage carry state between these
 * calls to undo the page advance of a failed next-page load, to block a second one while a request
 * runs, and to drop a next-page result that arrives after a refresh started. finishLoading then
 * sets the empty view and footer from the item count and totalCount.
 */
package com.sylarix.module.base;

import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarix.module.R;
import com.sylarix.module.pulltorefresh.PullToRefreshAdapter;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.util.NetworkUtils;
import com.sylarix.module.util.SpUtil;
import com.sylarix.module.util.ToastUtils;

import java.util.List;

/**
 * 分页列表Activity。布局中要有id为pull_to_refresh_adapter_view的下拉刷新列表，可以有id为
 * custom_empty_view的空数据视图。第一次进入和下拉时从第1页刷新，滑到最后一项时加载下一页；
 * 子类在loadData中按pageIndex请求，返回后调用onDataLoaded或finishLoading。
 */
public abstract class BaseListActivity<T extends PullToRefreshAdapter> extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener,
        AdapterView.OnItemClickListener, BaseListAdapter.ViewProvider {

    protected T pullToRefreshView;
    protected BaseListAdapter adapter;
    protected int pageIndex = 1;
    protected int totalCount;
    protected boolean isRefresh;
    private int pageSize = 20;
    private boolean requestInFlight;
    private boolean pageLoaded;
    private boolean stalePage;
    private View emptyView;
    private LinearLayout footerLayout;
    private ProgressBar footerProgress;
    private TextView footerText;
    private String noMoreDataText = "\u5df2\u7ecf\u5168\u90e8\u52a0\u8f7d\u5b8c\u6bd5";

    @Override
    public void onPreInit() {
        super.onPreInit();
        initView();
    }

    /**
     * 初始化页面，子类在super之后找自己的控件
     */
    public void initView() {
        initListView();
    }

    /**
     * 找到列表并设置监听和默认的adapter，多次调用只生效一次
     */
    public void initListView() {
        // The guard keeps a second call from adding another footer and replacing the adapter.
        if (pullToRefreshView != null) {
            return;
        }
        // A view with this id that is not a PullToRefreshAdapter fails here with
        // ClassCastException; a missing one fails on the next line.
        pullToRefreshView = (T) findViewById(R.id.pull_to_refresh_adapter_view);
        // May be null; finishLoading checks it before toggling visibility.
        emptyView = findViewById(R.id.custom_empty_view);
        pullToRefreshView.setOnRefreshListener(this);
        pullToRefreshView.setOnLastItemVisibleListener(this);
        pullToRefreshView.setOnItemClickListener(this);
        initFooter();
        // The default adapter asks this Activity for row views through provideView.
        adapter = new BaseListAdapter(this);
        adapter.setViewProvider(this);
        pullToRefreshView.setAdapter(adapter);
    }

    private void initFooter() {
        View v = LayoutInflater.from(this).inflate(R.layout.footer_adapterview_none_data, null);
        footerLayout = (LinearLayout) v.findViewById(R.id.fl_inner);
        footerProgress = (ProgressBar) footerLayout.findViewById(R.id.base_pro);
        footerText = (TextView) footerLayout.findViewById(R.id.none_data_tv);
        if (footerLayout.getChildAt(0) != null) {
            footerLayout.getChildAt(0).setBackgroundColor(SpUtil.getInt(this,
                    BaseApplication.FOOTER_BG_COLOR_KEY, Color.parseColor("#f8f8f8")));
        }
        footerLayout.setVisibility(View.GONE);
        View listView = pullToRefreshView.getRefreshableView();
        if (listView instanceof ListView) {
            ((ListView) listView).addFooterView(footerLayout);
        }
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // The first load starts when BaseActivity clears its first-time flag.
        initData();
    }

    /**
     * 第一次进入时加载第1页，已在加载时不重复请求
     */
    public void initData() {
        if (!requestInFlight) {
            refreshData(true);
        }
    }

    public T getPullToRefreshView() {
        return pullToRefreshView;
    }

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
        // The new adapter is attached as it is; setViewProvider is not called on it here.
        pullToRefreshView.setAdapter(adapter);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 列表中的数据
     */
    public List getDataList() {
        return adapter != null ? adapter.getOrCreateItems() : null;
    }

    public int getDataCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * 列表的背景色
     *
     * @param colorRes 颜色资源id
     */
    public void setBackgroundColorRes(int colorRes) {
        pullToRefreshView.getRefreshableView().setBackgroundColor(getResources().getColor(colorRes));
    }

    /**
     * 替换列表底部"已经全部加载完毕"的内容
     */
    public void setFooterView(View footerView) {
        // Replaces the footer contents only when footerView is not already among them.
        if (footerLayout.indexOfChild(footerView) == -1) {
            footerLayout.removeAllViews();
            footerLayout.addView(footerView);
        }
    }

    public void setFooterLayout(int resId) {
        footerLayout.removeAllViews();
        LayoutInflater.from(this).inflate(resId, footerLayout);
    }

    public LinearLayout getFooterLayout() {
        return footerLayout;
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * 开始加载：isRefresh为true时从第1页刷新，否则加载下一页
     */
    protected final void refreshData(boolean isRefresh) {
        // Records, before isRefresh is overwritten, whether a next-page request is still running.
        boolean pageInFlight = requestInFlight && !this.isRefresh;
        this.isRefresh = isRefresh;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNoNetwork(this);
            pullToRefreshView.onRefreshComplete();
            onNetworkUnavailable();
            return;
        }
        requestInFlight = true;
        pageLoaded = false;
        // A refresh that overtakes a running next-page request marks that result stale: if page 2
        // is loading when the user pulls, the late page 2 result is dropped in onDataLoaded.
        stalePage = isRefresh && pageInFlight;
        if (isRefresh) {
            pageIndex = 1;
            footerLayout.setVisibility(View.GONE);
        } else {
            // Advanced before the request so loadData reads the page to fetch; finishLoading steps
            // it back if that page never arrives.
            pageIndex++;
            footerLayout.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText("\u6b63\u5728\u52a0\u8f7d\u6570\u636e");
        }
        loadData(isRefresh);
    }

    /**
     * 按pageIndex和getPageSize请求一页数据
     */
    protected abstract void loadData(boolean isRefresh);

    public void onNetworkUnavailable() {
    }

    /**
     * 一页数据返回：刷新时替换列表，否则追加
     */
    protected void onDataLoaded(List<?> dataList, int totalCount, boolean isRefresh) {
        // Returning before finishLoading keeps requestInFlight and pageIndex as the newer refresh
        // set them.
        if (stalePage && !isRefresh) {
            // 刷新前发出的下一页请求晚到，不再追加
            stalePage = false;
            return;
        }
        this.totalCount = totalCount;
        if (isRefresh && adapter != null) {
            // Cleared even when the refresh returns no rows, so an empty result empties the list.
            adapter.clear();
        }
        if (adapter != null && dataList != null && dataList.size() > 0) {
            adapter.addItems(dataList);
        }
        pageLoaded = true;
        finishLoading();
    }

    /**
     * 请求结束，收起刷新并更新空数据视图和底部
     */
    protected void finishLoading() {
        if (pullToRefreshView != null) {
            pullToRefreshView.onRefreshComplete();
        }
        // Undoes the pageIndex++ of a next-page request that finished without onDataLoaded.
        if (requestInFlight && !isRefresh && !pageLoaded) {
            pageIndex--;
        }
        requestInFlight = false;
        boolean hasData = adapter != null && adapter.getCount() > 0;
        if (emptyView != null) {
            emptyView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        }
        // With pageSize 20 and totalCount 50, page 2 gives 40 < 50 and hides the footer; page 3
        // gives 60 and shows the no-more-data text.
        if (pageIndex * pageSize < totalCount || !hasData) {
            footerLayout.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.GONE);
            footerText.setText(noMoreDataText);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Stamps the pull header with the current date and time before reloading.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        onListRefresh();
    }

    /**
     * 下拉刷新
     */
    public void onListRefresh() {
        refreshData(true);
    }

    @Override
    public void onLastItemVisible() {
        // Ignored while a request is running or once every page is loaded.
        if (!requestInFlight && pageIndex * pageSize < totalCount) {
            refreshData(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public View provideView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    /**
     * 使用默认adapter时由子类提供每一行
     */
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Returns convertView as given; subclasses using the default adapter override this to
        // build their rows.
        return convertView;
    }
}
