/*
 * Paged, pull-to-refresh list screen built on LazyFragment. initView finds the pull view, wraps
 * its list and attaches a footer; initData starts the first load; the subclass's requestData
 * fetches a page and reports back through onDataLoaded or finishLoading. Pages are 1-based:
 * loadData sets pageIndex to 1 for a refresh or advances it for the next page, and
 * onLastItemVisible asks for more only while no request is in flight and pageIndex times pageSize
 * is below totalCount. The flags requestInFlight, isRefreshing, pageLoaded and stalePage match
 * each response to its request, undoing a page advance that brought no data and dropping a next
 * page that a refresh overtook; updateEmptyState then picks between the list and the empty view
 * and shows the end-of-list footer.
 */
package com.sylarix.module.base;

import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.etsy.android.grid.ExtendableListView;
import com.sylarix.module.R;
import com.sylarix.module.pulltorefresh.PullToRefreshAdapter;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.util.NetworkUtils;
import com.sylarix.module.util.SpUtil;
import com.sylarix.module.util.ToastUtils;
import com.sylarix.module.widget.CustomListView;

import java.util.Date;
import java.util.List;

public abstract class RefreshListFragment<T extends PullToRefreshAdapter> extends LazyFragment
        implements AdapterView.OnItemClickListener,
        BaseListAdapter.ViewProvider, PullToRefreshBase.OnRefreshListener,
        PullToRefreshBase.OnLastItemVisibleListener {

    /**
     * Null until initAdapter or setAdapter runs. getItemCount and updateEmptyState treat null as
     * no items.
     */
    protected BaseListAdapter adapter;
    private int pageSize = 20;
    /**
     * 1-based. A refresh resets it to 1, and it is raised by one before each next-page request.
     */
    protected int pageIndex = 1;
    /**
     * Total reported by the last onDataLoaded that was not dropped. It decides whether more pages
     * remain.
     */
    protected int totalCount;
    private boolean isRefreshing;
    protected T pullView;

    public int getPageSize() {
        return pageSize;
    }

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    /**
     * 设置分页大小
     *
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 返回数据总量
     *
     * @return
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 返回当前的分页索引
     *
     * @return
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * 设置当前的索引
     *
     * @param pageIndex
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    private LinearLayout footerLayout;
    private ProgressBar footerProgress;
    private TextView footerText;
    private View contentView;
    private View emptyView;
    private long lastLoadTime;
    /**
     * True from the start of a request until finishLoading. An attempt made without network leaves
     * it unchanged.
     */
    private boolean requestInFlight = false;
    /**
     * Set by onDataLoaded so finishLoading can tell a delivered page from a failed one.
     */
    private boolean pageLoaded;
    /**
     * Set when a refresh starts while a next-page request is still pending, so that page's late
     * result is ignored once.
     */
    private boolean stalePage;
    private String noMoreDataText = "\u5df2\u7ecf\u5168\u90e8\u52a0\u8f7d\u5b8c\u6bd5";
    private boolean hideContent = false;

    /**
     * 返回下拉刷新控件
     *
     * @return
     */
    public T getEmptyView() {
        // Returns the pull-to-refresh view, not the empty view; getEmptyViewNode returns the empty
        // view.
        return pullView;
    }

    /**
     * 初始化时是否隐藏列表内容
     *
     * @param hideContent
     */
    public void setHideContent(boolean hideContent) {
        // Read only in initView, so it must be set before the view is created.
        this.hideContent = hideContent;
    }

    @Override
    protected void lazyLoad() {
        // Requires initView to have run, since pullView is dereferenced.
        pullView.resetState();
        super.lazyLoad();
    }

    /***
     * 设置尾部控件可见性
     *
     * @param visibility View.VISIBLE  View.GONE
     */
    public void setFooterVisibility(int visibility) {
        if (footerLayout != null) {
            footerLayout.setVisibility(visibility);
        }
    }

    /**
     * 设置提示文字提示文字
     *
     * @param text 警告提示文字
     */
    public void setFooterText(String text) {
        setNoMoreDataText(text);
    }

    /**
     * 设置没有更多数据提示文字
     *
     * @param text 警告提示文字
     */
    public void setNoMoreDataText(String text) {
        noMoreDataText = text;
    }

    @Override
    public void initView() {
        super.initView();
        // At runtime the cast is checked only against PullToRefreshAdapter, so a view of another
        // subtype fails later, where the subclass uses it as T.
        pullView = (T) view.findViewById(R.id.pull_to_refresh_adapter_view);
        emptyView = view.findViewById(R.id.custom_empty_view);

        pullView.setOnRefreshListener(this);
        pullView.setOnLastItemVisibleListener(this);
        contentView = pullView.getRefreshableView();
        if (hideContent) {
            contentView.setVisibility(View.GONE);
        }

        // Runs after contentView is known, because the footer is attached to it.
        initFooter();
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    private void initFooter() {
        // Inflated without a parent. The part attached to the list is the inner fl_inner layout.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.footer_adapterview_none_data, null);
        footerLayout = (LinearLayout) v.findViewById(R.id.fl_inner);
        footerProgress = (ProgressBar) footerLayout.findViewById(R.id.base_pro);
        footerText = (TextView) footerLayout.findViewById(R.id.none_data_tv);

        // The first child gets the color stored by BaseApplication.setFooterBgColor. The footer
        // stays hidden until loadData or updateEmptyState shows it.
        footerLayout.getChildAt(0).setBackgroundColor(resolveFooterBgColor());
        footerLayout.setVisibility(View.GONE);
        // A list of none of these three types gets no footer, but the footer fields are still set
        // and updated.
        if (contentView instanceof ListView) {
            ((ListView) contentView).addFooterView(footerLayout);
        } else if (contentView instanceof CustomListView) {
            ((CustomListView) contentView).addFooterView(footerLayout);
        } else if (contentView instanceof ExtendableListView) {
            ((ExtendableListView) contentView).addFooterView(footerLayout);
        }
    }

    private final int resolveFooterBgColor() {
        // Falls back to #f8f8f8 when no color has been stored.
        return SpUtil.getInt(getActivity(), BaseApplication.FOOTER_BG_COLOR_KEY, Color.parseColor("#f8f8f8"));
    }

    /**
     * 设置空数据是显示的view
     */
    public void setEmptyView(View emptyView) {
        if (pullView != null) {
            // Hands the view to the pull view only. updateEmptyState still toggles the separate
            // custom_empty_view node.
            pullView.setEmptyView(emptyView);
        }
    }

    /**
     * 获取空数据时显示的view节点
     */
    public View getEmptyViewNode() {
        return emptyView;
    }

    /**
     * 返回列表所有的数据
     */
    public List getAdapterItems() {
        // Null when no adapter has been set.
        return adapter != null ? adapter.getOrCreateItems() : null;
    }

    /**
     * 获取元素数量
     *
     * @return
     */
    public int getItemCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * 初始化列表填充适配器
     */
    public void initAdapter() {
        adapter = new BaseListAdapter();
        adapter.setViewProvider(this);
        pullView.setAdapter(adapter);
    }

    /**
     * 设置adapter
     *
     * @param adapter
     */
    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
        pullView.setAdapter(adapter);
    }

    /**
     * 设置刷新尾部
     *
     * @param footerView 自定义footerView
     */
    public void setFooterView(View footerView) {
        // Replaces the footer contents unless this view is already a child. footerProgress and
        // footerText keep pointing at the removed views, so loading and end-of-list updates do not
        // show in the new content.
        if (footerLayout.indexOfChild(footerView) == -1) {
            footerLayout.removeAllViews();
            footerLayout.addView(footerView);
        }

    }

    /**
     * 设置尾部View
     *
     * @param color 颜色int
     */
    public void setFooterBackgroundColor(int color) {
        View childViewTemp = footerLayout.getChildAt(0);
        if (childViewTemp != null) {
            // The argument is resolved as a color resource id, not used as a raw color value.
            childViewTemp.setBackgroundColor(this.getResources().getColor(color));
        }
    }

    /**
     * 设置列表背景色
     *
     * @param colorRes 颜色资源id
     */
    public void setBackgroundColorRes(int colorRes) {
        contentView.setBackgroundColor(this.getResources().getColor(colorRes));
    }

    /**
     * 设置尾部背景
     *
     * @param color 颜色int
     */
    public void setFooterLayoutBackground(int color) {
        // Also takes a color resource id, and it colors the whole footer rather than its first
        // child.
        footerLayout.setBackgroundColor(this.getResources().getColor(color));
    }

    /**
     * 设置footer layout
     *
     * @param resid
     */
    public void setFooterLayout(int resid) {
        // Like setFooterView, this removes the children that footerProgress and footerText refer
        // to.
        footerLayout.removeAllViews();
        LayoutInflater.from(getActivity()).inflate(resid, footerLayout);
    }


    private boolean emptyWhenNoData = false;

    /**
     * 当没有数据时, 显示emptyView还是显示没有数据状态的item
     * 默认显示emptyView
     *
     * @param emptyWhenNoData
     */
    public void setEmptyWhenNoData(boolean emptyWhenNoData) {
        this.emptyWhenNoData = emptyWhenNoData;
    }

    /**
     * 处理空数据视图还有footerLayout的显示隐藏
     */
    protected void updateEmptyState() {
        // This branch applies only when the layout has a custom_empty_view. The footer logic below
        // runs either way.
        if (emptyView != null) {
            if (adapter != null && adapter.getCount() > 0) {
                emptyView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                pullView.setVisibility(View.VISIBLE);
            } else {
                // With emptyWhenNoData true an empty list stays visible, and the no-more-data
                // footer is the only sign of no data.
                if (emptyWhenNoData) {
                    emptyView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                    pullView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    pullView.setVisibility(View.GONE);
                }
            }
        }
        // More pages remain while pageIndex times pageSize is below totalCount. With pageSize 20
        // and totalCount 45, page 2 gives 40 and hides the footer, while page 3 gives 60 and shows
        // the no-more-data text. An empty result with total 0 also shows that text.
        if (pageIndex * pageSize < totalCount) {
            if (footerLayout != null) {
                footerLayout.setVisibility(View.GONE);
            }
        } else {
            if (footerLayout != null){
                footerLayout.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.GONE);
                footerText.setText(noMoreDataText);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The first load counts as a refresh, so it starts at page 1 and may show the first-load
        // indicator.
        loadData(true);
    }

    /**
     * 当网络不可用时，调用
     */
    public void onNetworkUnavailable() {
    }

    protected final void loadData(boolean isLoadData) {
        // Read before isRefreshing is overwritten, so it is true only when the pending request is
        // a next page.
        boolean pageInFlight = requestInFlight && !isRefreshing;
        isRefreshing = isLoadData;
        lastLoadTime = (new Date()).getTime();
        // Without network nothing is requested, and requestInFlight and pageIndex stay as they
        // were. The pull view is released and the subclass hook is called.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNoNetwork(getActivity());
            pullView.onRefreshComplete();
            stopLoading();
            onNetworkUnavailable();
        } else {
            requestInFlight = true;
            pageLoaded = false;
            // For example, if page 2 is pending when the user pulls to refresh, pageInFlight is
            // true and stalePage is set, so the page-2 response is dropped in onDataLoaded.
            stalePage = isLoadData && pageInFlight;
            // The first-load indicator shows only once, on the first refresh that reaches the
            // network.
            if (isLoadData && this.isFirstLoading()) {
                this.startLoading();
                setFirstLoading(false);
            }

            if (isLoadData) {
                pageIndex = 1;
                if (footerLayout != null) {
                    footerLayout.setVisibility(View.GONE);
                }
            } else {
                // Raised before the request so requestData can read the page to fetch, and
                // finishLoading undoes it if no data arrives. This branch uses the footer views
                // without a null check, so initView must have run.
                pageIndex++;
                footerLayout.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText("\u6b63\u5728\u52a0\u8f7d\u6570\u636e");
            }
            requestData(isLoadData);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    protected void finishLoading() {
        if (pullView != null) {
            pullView.onRefreshComplete();
        }
        // A next-page request that ends without onDataLoaded rolls the index back, for example
        // from 3 to 2, so the same page is requested again next time.
        if (requestInFlight && !isRefreshing && !pageLoaded) {
            pageIndex--;
        }
        requestInFlight = false;
        stopLoading();
        updateEmptyState();
    }

    protected abstract void requestData(boolean pullToRefresh);

    /**
     * 默认的网络请求回调函数
     *
     * @param dataList
     * @param totalCount 请求适合返回总数
     * @param isRefresh  是否是下拉刷新的回调
     */
    protected void onDataLoaded(List<?> dataList, int totalCount, boolean isRefresh) {
        // Returns without finishLoading, so requestInFlight stays as the refresh set it, and the
        // refresh response later completes normally.
        if (stalePage && !isRefresh) {
            // A next page requested before the refresh arrived late; it is not appended.
            stalePage = false;
            return;
        }
        this.totalCount = totalCount;
        // A refresh clears the list before adding, so its page replaces what was shown.
        if (isRefresh && adapter != null) {
            adapter.clear();
        }
        // A null or empty list adds nothing but still counts as a delivered page, so pageIndex is
        // not rolled back.
        if (adapter != null && dataList != null && dataList.size() > 0) {
            adapter.addItems(dataList);
        }
        pageLoaded = true;
        finishLoading();
    }

    @Override
    public void onLastItemVisible() {
        // Same condition as the footer check in updateEmptyState. For example, pageIndex 2 with
        // pageSize 20 and totalCount 45 gives 40 < 45, so page 3 loads.
        if (!requestInFlight && pageIndex * pageSize < totalCount) {
            loadData(false);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Does nothing when the fragment is detached. Otherwise it sets the last-updated label to
        // the current date and time in abbreviated form, then refreshes.
        if (getActivity() != null) {
            String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            loadData(true);
        }
    }

    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    /**
     * 获取底部布局
     *
     * @return
     */
    public LinearLayout getFooterLayout() {
        return footerLayout;
    }
}
