/*
 * Lists tasks of one type, chosen by the "type" argument from newInstance, in a pull-to-refresh,
 * paged list. onViewCreated binds the views, sets up the refresh layout and adapter, creates the
 * presenter and requests page 1. Refresh and load-more adjust pageIndex and call loadData again.
 * The presenter reports back through showTasks, which replaces or appends rows, and through
 * onTasksComplete or onTasksError, which stop whichever indicator is running. pageIndex is shared
 * by the request side and by showTasks, which reads it to tell a first page from a later one.
 */
package app.valrelin.business.taskcenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.taskcenter.adapter.TaskAdapter;
import app.valrelin.business.taskcenter.contract.TaskListContract;
import app.valrelin.business.taskcenter.contract.TaskListPresenter;
import app.valrelin.entity.CouponsEntity;
import app.valrelin.entity.TaskItemEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.user.UserSession;
import app.valrelin.view.DecorationFooter;
import app.valrelin.view.DecorationHeader;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.LazyFragment;

import java.util.Collection;
import java.util.List;

public class TaskHistoryFragment extends LazyFragment implements TaskListContract.View2 ,OnRefreshLoadMoreListener {
	@Bind(R.id.recyclerView)
	RecyclerView   recyclerView;
	@Bind(R.id.smartRefresh)
	SmartRefreshLayout smartRefresh;
	@Bind(R.id.iv_empty)
	ImageView     ivEmpty;
	@Bind(R.id.tv_empty)
	TextView      tvEmpty;
	@Bind(R.id.view_empty)
	LinearLayout  llEmpty;
	private TaskAdapter      adapter;
	private TaskListPresenter presenter;
	/**
	 * These are the values passed to newInstance. loadData sends the stored type to the presenter
	 * as a decimal string, e.g. "0" for typeAssigned.
	 */
	public static int typeAssigned=0;
	public static int typeParticipated=1;
	public static TaskHistoryFragment newInstance(int type){
		TaskHistoryFragment fragment=new TaskHistoryFragment();
		Bundle bundle=new Bundle();
		bundle.putInt("type",type);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * One-based page counter: set to 1 on refresh, raised by load-more, and lowered again when a
	 * load-more fails.
	 */
	private int     pageIndex   = 1;
	private int     pageSize    = 20;
	private int    pendingCount=0;
	private int fragmentType=2;
	private boolean isStoreBoss;

	@Override
	public void showCoupons(CouponsEntity entity, String get, String use) {

	}

	@Override
	public void onRequestFailed(String s, String used) {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void showTasks(List<TaskItemEntity> tasks) {
		// Page 1 replaces the whole list. With pageSize 20, a result of 12 rows closes load-more
		// because a short page is the last one; exactly 20 rows leaves it open for page 2.
		if(pageIndex==1){
			if(tasks==null||tasks.size()==0){
				llEmpty.setVisibility(View.VISIBLE);
				tvEmpty.setText("最近没有指派任务哦~");
				adapter.setNewData(null);
			}else {
				llEmpty.setVisibility(View.GONE);
				if(tasks.size()<pageSize){
					smartRefresh.finishLoadMoreWithNoMoreData();//长度小于   你明知道没有数据
				}
	            adapter.setNewData(tasks);
			}
		}else {
			// For later pages, only an empty result closes load-more. Any non-null rows are
			// appended after the existing ones.
			if(tasks==null||tasks.size()==0){
				smartRefresh.finishLoadMoreWithNoMoreData();
			}
			if (tasks != null) {
				adapter.addData((Collection) tasks);
			}
		}
	}

	@Override
	public void onTasksError() {
		// Each check reads the current state, so only the indicator that is actually running gets
		// stopped.
		if (smartRefresh != null && smartRefresh.getState() == RefreshState.Refreshing) {
			smartRefresh.finishRefresh();//完成刷新 停止刷新
		}
		if (smartRefresh != null && smartRefresh.getState() == RefreshState.Loading) {
			pageIndex -= 1;
			smartRefresh.finishLoadMore();
		}
		FToastUtils.init().show("网络异常");
	}

	@Override
	public void onTasksComplete() {
		if (smartRefresh != null && smartRefresh.getState() == RefreshState.Refreshing) {
			smartRefresh.finishRefresh();//完成刷新 停止刷新
		}
		if (smartRefresh != null && smartRefresh.getState() == RefreshState.Loading) {
			smartRefresh.finishLoadMore();
		}
	}
	@Override
	public void onEmpty() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_task_center;
	}

	@Override
	protected boolean isCacheView() {
		return false;
	}

	@Override
	protected boolean isAttachToRoot() {
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		// 2 is the fallback when no "type" argument was set.
		fragmentType=getArguments().getInt("type",2);
		smartRefresh.setRefreshFooter((RefreshFooter) new DecorationFooter(getContext()));
		smartRefresh.setRefreshHeader((RefreshHeader) new DecorationHeader(getContext()));
		// 监听刷新和加载更多动作
		smartRefresh.setOnRefreshLoadMoreListener(this);
		UserEntity user = UserSession.getInstance().getUser();
		if (user != null) {
			if (StringUtils.toSafeString(user.getUseRole()).equals("1")) {
				isStoreBoss = true;
			} else {
				isStoreBoss = false;
			}
		}
		adapter = new TaskAdapter(getContext(), 2, null, false);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(adapter);
		//positon 表示当前点击的是第几个item
		presenter = new TaskListPresenter(this);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//点击item就会触发
				// Reads the list through the outer field, because the listener's adapter parameter
				// shadows that name. The position indexes this data to get the task's rule id for
				// the detail screen.
				List list = TaskHistoryFragment.this.adapter.getData();
				if (list != null && list.size() > 0) {
					TaskDetailActivity.start(getContext(), ((TaskItemEntity) list.get(position)).getRuleId(), false);
				}
			}
		});
		// The first request uses page 1, the initial value of pageIndex.
		loadData();
	}
	private void loadData() {
		if (presenter != null) {
			presenter.loadTasks(String.valueOf(fragmentType), pageIndex, pageSize, 2);
		}
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
		// Incremented before the request. A failed load-more undoes it in onTasksError, so the
		// next load-more asks for the same page again.
		pageIndex += 1;//默认每页20条
		loadData();
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		pageIndex = 1;
		if (recyclerView != null) {
			// Scrolling back to row 0 first means the list is at the top when page 1 replaces its
			// contents.
			recyclerView.scrollToPosition(0);//recyclerView 定位
		}
		loadData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.unSubscribe();//页面消失取消订阅
		}
	}
}
