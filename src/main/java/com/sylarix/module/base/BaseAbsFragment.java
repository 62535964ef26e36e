/*
 * Paged pull-to-refresh list base for fragments, built on BaseFragment's initView then initData
 * order. loadData resets or advances indexPage and calls the subclass's onDataPrepare; the
 * subclass answers with executeOnLoadDataSuccess, which fills the default adapter, or with
 * executeOnLoadFinish alone when no page arrived. requestInFlight, pageLoaded and isDrawDown carry
 * state between these calls to undo the page advance of a failed next-page load and to block a
 * second one while a request runs. The footer then shows loading, hides while more pages remain,
 * or shows the all-loaded state.
 */
package com.sylarix.module.base;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
 * 分页列表Fragment。布局中要有id为pull_to_refresh_adapter_view的下拉刷新列表。
 * 子类在onDataPrepare中按getIndexPage请求，返回后调用executeOnLoadDataSuccess或executeOnLoadFinish；
 * 使用默认adapter时每一行由onGetView提供。
 */
public abstract class BaseAbsFragment<T extends PullToRefreshAdapter> extends BaseFragment
        implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {

    protected T pullToRefreshAdapterViewBase;
    protected BaseAdapter adapter;
    protected int indexPage = 1;
    private int pageSize = 20;
    private int totalCount;
    private boolean isDrawDown;
    private boolean requestInFlight;
    private boolean pageLoaded;
    private LinearLayout footerLayout;
    private ProgressBar footerProgress;
    private TextView footerText;

    @Override
    public void initView() {
        super.initView();
        // A view with this id that is not a PullToRefreshAdapter fails here with
        // ClassCastException; a missing one fails on the next line.
        pullToRefreshAdapterViewBase = (T) view.findViewById(R.id.pull_to_refresh_adapter_view);
        pullToRefreshAdapterViewBase.setOnRefreshListener(this);
        pullToRefreshAdapterViewBase.setOnLastItemVisibleListener(this);
        // initFooter reads the list found above, so it has to come after it.
        initFooter();
    }

    private void initFooter() {
        // Only the fl_inner child serves as the footer; it has to contain the ProgressBar base_pro
        // and the TextView none_data_tv.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.footer_adapterview_none_data, null);
        footerLayout = (LinearLayout) v.findViewById(R.id.fl_inner);
        footerProgress = (ProgressBar) footerLayout.findViewById(R.id.base_pro);
        footerText = (TextView) footerLayout.findViewById(R.id.none_data_tv);
        if (footerLayout.getChildAt(0) != null) {
            // The first child's background comes from a stored colour, defaulting to #f8f8f8.
            footerLayout.getChildAt(0).setBackgroundColor(SpUtil.getInt(getActivity(),
                    BaseApplication.FOOTER_BG_COLOR_KEY, Color.parseColor("#f8f8f8")));
        }
        footerLayout.setVisibility(View.GONE);
        View listView = pullToRefreshAdapterViewBase.getRefreshableView();
        // Only a ListView gets the footer attached; for other list types the footer views are
        // updated but not added to the list.
        if (listView instanceof ListView) {
            ((ListView) listView).addFooterView(footerLayout);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // true means a refresh starting from page 1.
        loadData(true);
    }

    /**
     * 使用默认的adapter，每一行由onGetView提供
     */
    public void initAdapter() {
        // Rows come from the abstract onGetView; the adapter's data is filled by
        // executeOnLoadDataSuccess.
        initAdapter(new U1CityAdapter<Object>(getActivity()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return onGetView(position, convertView, parent);
            }
        });
    }

    public void initAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        pullToRefreshAdapterViewBase.setAdapter(adapter);
    }

    /**
     * 默认adapter中的数据
     */
    public List getModels() {
        // Null when a custom adapter that is not a U1CityAdapter is in use.
        return adapter instanceof U1CityAdapter ? ((U1CityAdapter) adapter).getModels() : null;
    }

    public T getPullToRefreshAdapterViewBase() {
        return pullToRefreshAdapterViewBase;
    }

    public int getIndexPage() {
        return indexPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * 当前请求是否是下拉刷新
     */
    public boolean isDrawDown() {
        return isDrawDown;
    }

    /**
     * 列表底部的背景色
     *
     * @param colorRes 颜色资源id
     */
    public void setFooterViewBgColor(int colorRes) {
        if (footerLayout.getChildAt(0) != null) {
            footerLayout.getChildAt(0).setBackgroundColor(getResources().getColor(colorRes));
        }
    }

    protected void loadData(boolean isPullAction) {
        isDrawDown = isPullAction;
        // Offline, this shows a toast and stops the refresh indicator without changing indexPage
        // or the request flags.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNoNetwork(getActivity());
            pullToRefreshAdapterViewBase.onRefreshComplete();
            return;
        }
        requestInFlight = true;
        pageLoaded = false;
        // Only the first refresh shows the blocking loading dialog; later refreshes rely on the
        // pull indicator.
        if (isPullAction && isFirstLoading()) {
            startLoading();
            setFirstLoading(false);
        }
        if (isPullAction) {
            indexPage = 1;
            footerLayout.setVisibility(View.GONE);
        } else {
            // Advanced before the request so onDataPrepare reads the page to fetch;
            // executeOnLoadFinish steps it back if that page never arrives.
            indexPage++;
            footerLayout.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText("\u6b63\u5728\u52a0\u8f7d\u6570\u636e");
        }
        onDataPrepare(isPullAction);
    }

    /**
     * 按getIndexPage和getPageSize请求一页数据
     */
    protected abstract void onDataPrepare(boolean isPullAction);

    public abstract View onGetView(int position, View convertView, ViewGroup parent);

    /**
     * 一页数据返回：下拉刷新时替换默认adapter中的数据，否则追加
     */
    protected void executeOnLoadDataSuccess(List list, int totalCount, boolean isPullAction) {
        this.totalCount = totalCount;
        pageLoaded = true;
        // A U1CityAdapter gets the list directly; any other adapter is only told to redraw, so the
        // subclass has to have updated its data already.
        if (adapter instanceof U1CityAdapter) {
            U1CityAdapter u1CityAdapter = (U1CityAdapter) adapter;
            if (isPullAction) {
                u1CityAdapter.getModels().clear();
            }
            // A null list is added as empty, so a refresh that returns null still clears the old
            // rows.
            u1CityAdapter.addData(list == null ? new java.util.ArrayList() : list);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        executeOnLoadFinish();
    }

    /**
     * 请求结束，收起刷新并更新底部
     */
    protected void executeOnLoadFinish() {
        stopLoading();
        // A next-page request that ends without executeOnLoadDataSuccess drops back one page: if
        // loading page 3 fails, indexPage returns to 2 and the next scroll asks for page 3 again.
        if (requestInFlight && !isDrawDown && !pageLoaded && indexPage > 1) {
            indexPage--;
        }
        requestInFlight = false;
        pullToRefreshAdapterViewBase.onRefreshComplete();
        // The footer hides while more pages remain or the list is empty; with pageSize 20 and
        // totalCount 45, page 2 gives 40 < 45 and hides it, while page 3 gives 60 and shows the
        // all-loaded state.
        if (indexPage * pageSize < totalCount || adapter == null || adapter.getCount() == 0) {
            footerLayout.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.GONE);
            footerText.setText("\u5df2\u7ecf\u5168\u90e8\u52a0\u8f7d\u5b8c\u6bd5");
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        loadData(true);
    }

    @Override
    public void onLastItemVisible() {
        // Ignored while a request is running or once every page is loaded.
        if (!requestInFlight && indexPage * pageSize < totalCount) {
            loadData(false);
        }
    }
}
