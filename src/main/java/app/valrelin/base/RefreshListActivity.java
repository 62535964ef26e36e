/*
 * Base for a screen that shows a paged list in a RecyclerView inside a SmartRefreshLayout with
 * pull-to-refresh and load-more. refreshData records the mode, resets or advances pageIndex, marks
 * a request in flight and calls the subclass's requestData. The subclass answers through setData,
 * which replaces or appends adapter data and reaches finishLoad to end both animations, clear the
 * in-flight flag and update the empty view and footer. A page shorter than pageSize counts as the
 * last one and turns load-more off until the next refreshData. onPreInit must run after the
 * subclass's setContentView, because it looks up views by id.
 */
package app.valrelin.base;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.widget.PlaceholderView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sylarix.module.base.BaseModuleActivity;
import com.sylarix.module.util.CollectionUtils;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 带刷新及加载更多
 *
 */
public abstract class RefreshListActivity extends BaseModuleActivity implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener,
		com.scwang.smartrefresh.layout.listener.OnRefreshListener {

	//Views
	protected RecyclerView recyclerView;
	public SmartRefreshLayout refreshLayout;
	private View customEmptyView;//当数据为空的时候需要显示的布局

	protected PlaceholderView placeholderView;//加载失败显示的页面

	//Refresh fields
	protected boolean isRefresh;//默认是加载
	protected BaseQuickAdapter adapter;
	/**
	 * Holds only the latest page passed to setData, not the whole list; its size against pageSize
	 * decides whether another page exists.
	 */
	protected List<?> dataList;
	private long lastRequestTime; //上一次请求的时间

	//Pagination fields
	protected int pageSize = 30;
	/**
	 * Counts from 1; refreshData(true) resets it to 1 and each load-more adds 1.
	 */
	protected int pageIndex = 1;
	protected int pageCount;

	private boolean isRequesting = false; //是否在加载中

	//no data during loading view (bottom)
	//加载到没有数据后的底部提示，一般为加载已全部数据，已经到底了
	private LinearLayout footerLayout;
	private TextView noDataText;
	/**
	 * While this is null the footer stays hidden even after the last page arrives.
	 */
	private String noDataHint = null;

	/**
	 * 需要在自己的Activity中定义setContentView(R.layout.xxx)
	 */
	@Override
	public void onPreInit() {
		super.onPreInit();

		// These ids must exist in the subclass layout; refreshLayout is used right away here and
		// by initFooter.
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		customEmptyView = findViewById(R.id.customEmptyView);
		placeholderView = (PlaceholderView) findViewById(R.id.placeholderView);

		refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) this);
		refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this);

		initFooter();
		initPlaceholderListeners();
	}

	protected void setRecyclerRightMargin(final int margin){
		// The margin is applied on the first global layout, when layout params exist, and the
		// listener removes itself so it runs only once; the cast expects recyclerView's parent to
		// be the SmartRefreshLayout.
		recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams)recyclerView.getLayoutParams();
				layoutParams.rightMargin = margin;
				recyclerView.setLayoutParams(layoutParams);
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

	}

	private void initPlaceholderListeners() {
		if (placeholderView != null) {
			placeholderView.setOnNetWorkClickListener(new PlaceholderView.OnNetworkClickListener() {
				@Override
				public void onNetworkClick(View view) {
					onNetworkRetry();
				}
			});
			placeholderView.setOnRetryClickListener(new PlaceholderView.OnRetryClickListener() {
				@Override
				public void onRetryClick(View view) {
					RefreshListActivity.this.onRetryClick();
				}
			});
		}
	}

	/**
	 * 调用refreshData（）这个方法加载数据
	 */
	@Override
	public void clearFirstTimeFlag() {
		super.clearFirstTimeFlag();
		// The first load goes through refreshData(true), so it always starts at page 1.
		refreshData(true);
	}

	/**
	 * 当网络连接失败的时，当用户点击重试按钮
	 */
	protected abstract void onNetworkRetry();

	/**
	 * 其他错误,即非网络问题，可能是空数据或服务器错误等的重试
	 */
	protected abstract void onRetryClick();

	protected abstract void requestData(boolean isRefresh);

	protected final void refreshData(boolean isRefresh) {
		this.isRefresh = isRefresh;
		lastRequestTime = new Date().getTime();

		// setEnableLoadMore(true) undoes the setEnableLoadMore(false) that updateEmptyState applies after a short page, so each
		// new request starts from the same state.
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setEnableLoadMore(true);

		//展示加载框
		if (placeholderView != null && refreshLayout != null) {
			refreshLayout.setVisibility(View.VISIBLE);
			placeholderView.setVisibility(View.GONE);
		}
		// This stays true until finishLoad, which subclasses reach through setData. Until then,
		// onLoadMore() will not start another page.
		isRequesting = true;
		// Example: with pageIndex 3, load-more requests page 4, while pull-to-refresh goes back to
		// 1.
		if (isRefresh) {
			pageIndex = 1;
		} else {
			pageIndex++;
		}

		requestData(isRefresh);
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshlayout) {
		refreshData(true);
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
		// Load-more starts only with no request in flight and a full last page, so dataList must
		// already be set by setData. Example: with pageSize 30, a last page of 30 loads the next
		// page and one of 12 does nothing.
		if (!isRequesting && dataList.size() == pageSize) {
			refreshData(false);
		}
	}

	/**
	 * 设置线性布局
	 *
	 * @param adapter     适配器
	 * @param orientation 布局方向
	 */
	public void setLinearAdapter(BaseQuickAdapter adapter, int orientation) {
		if (recyclerView != null) {
			LinearLayoutManager layoutManager = new LinearLayoutManager(this);//创建布局管理
			layoutManager.setOrientation(orientation);

			recyclerView.setLayoutManager(layoutManager);
			this.adapter = adapter;
			recyclerView.setAdapter(adapter);
		}
	}

	public void setStaggeredAdapter(BaseQuickAdapter adapter, int spanCount, int orientation){
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, orientation);
		// GAP_HANDLING_NONE stops items from moving between spans to fill gaps; bindToRecyclerView
		// also attaches the adapter to recyclerView.
		layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
		recyclerView.setLayoutManager(layoutManager);
		this.adapter = adapter;
		this.adapter.bindToRecyclerView(recyclerView);
	}

	/**
	 * 刷新加载结束
	 */
	private void finishRefreshAndLoad() {
		if (refreshLayout != null) {
			// Both are finished because either a refresh or a load-more may be running.
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
	}

	/**
	 * 设置数据到适配器
	 */
	protected void setData(List<?> data, int pageCount, boolean addFirst) {

		this.dataList = data;

		if (adapter != null) {
			// addFirst replaces the adapter contents, as for a refresh; otherwise the page is
			// appended, and an empty page appends nothing but still reaches finishLoad.
			if (addFirst) {
				adapter.setNewData(data);
			} else {
				if (!CollectionUtils.isEmpty(data)) {
					adapter.addData((Collection) data);
				}
			}
		}
		finishLoad();
	}

	/**
	 * 处理空数据判断
	 */
	protected void finishLoad() {
		if (refreshLayout != null) {
			finishRefreshAndLoad();
		}
		isRequesting = false;
		updateEmptyState();
	}

	private void updateEmptyState() {
		if (customEmptyView != null) {
			// Only when customEmptyView is in the layout does an adapter with no items swap it in
			// place of the list.
			if (adapter == null || adapter.getItemCount() <= 0) {
				customEmptyView.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			} else {
				customEmptyView.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
			}
		}
		// A page of exactly pageSize items hides the footer; any other size, or null data, turns
		// load-more off and shows the hint if one is set.
		if (dataList != null && dataList.size() == pageSize) {
			if (footerLayout != null) {
				footerLayout.setVisibility(View.GONE);
			}
		} else {
			refreshLayout.setEnableLoadMore(false);
			if (footerLayout != null && noDataHint != null) {
				footerLayout.setVisibility(View.VISIBLE);
				noDataText.setText(noDataHint);
			}
		}
	}

	private void initFooter() {
		// The footer is inflated without a parent, and its fl_inner view is added directly to
		// refreshLayout, hidden until the last page.
		footerLayout =
				(LinearLayout)LayoutInflater.from(this).inflate(R.layout.footer_adapterview_none_data, null)
						.findViewById(R.id.fl_inner);
		noDataText = (TextView)footerLayout.findViewById(R.id.none_data_tv);
		footerLayout.getChildAt(0).setBackgroundColor(Color.parseColor("#f8f8f8"));

		footerLayout.setVisibility(View.GONE);

		// 将 footerLayout 添加至 refreshLayout
		refreshLayout.addView(footerLayout);
	}

	public void setNoDataHint(String noDataHint) {
		this.noDataHint = noDataHint;
	}

	protected void showPlaceholder() {
		if (placeholderView != null) {
			// Hides the list and shows the error page; the next refreshData switches them back.
			refreshLayout.setVisibility(View.GONE);
			placeholderView.setVisibility(View.VISIBLE);
			placeholderView.showErrorPage(RefreshListActivity.this);
		}
	}
}
