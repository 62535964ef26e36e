/*
 * Shows one paged list of tasks, either in progress or recently closed depending on the type
 * argument, loaded through TaskListPresenter. The presenter calls back into showTasks,
 * onTasksComplete, onTasksError, onEmpty, showCoupons and onRequestFailed. Pull-to-refresh resets
 * pageNo to 1, load-more increments it, and onResume starts a refresh whenever the page returns.
 * When a first page finishes or fails, the fragment posts CloseTaskCenterDialogEvent for the host
 * activity, and a StoreBossFilterEvent reloads page 1 with roleType switched. Tapping a task's
 * action looks up its coupon and opens coupon giving or SendCouponsActivity.
 */
package app.valrelin.business.taskcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.taskcenter.adapter.TaskAdapter;
import app.valrelin.business.taskcenter.contract.TaskListContract;
import app.valrelin.business.taskcenter.contract.TaskListPresenter;
import app.valrelin.center.Navigator;
import app.valrelin.entity.CloseTaskCenterDialogEvent;
import app.valrelin.entity.CouponInfoEntity;
import app.valrelin.entity.CouponsEntity;
import app.valrelin.entity.StoreBossFilterEvent;
import app.valrelin.entity.TaskItemEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.new_view.send_coupons.SendCouponsActivity;
import app.valrelin.user.UserSession;
import app.valrelin.view.DecorationFooter;
import app.valrelin.view.DecorationHeader;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.LazyFragment;

import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName TaskCenterFragment
 * @Deseription TaskCenterFragment
 */

public class TaskCenterFragment extends LazyFragment implements TaskListContract.View2, OnRefreshLoadMoreListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.view_empty)
    LinearLayout llEmpty;

    private TaskListPresenter presenter;
    /**
     * These type values are passed to newInstance; the activity uses them to build its two tabs.
     */
    public static int TYPE_IN_PROGRESS = 0; //进行中
    public static int TYPE_RECENTLY_CLOSED = 1; //最近关闭
    /**
     * Read from the arguments in onViewCreated and passed to the adapter and to every loadTasks
     * call.
     */
    private int taskType; //0:进行中   1：最近关闭
    /**
     * One-based page index: page 1 replaces the list and higher pages append to it.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private TaskAdapter taskAdapter;

    /**
     * Sent to the presenter as a string. It starts from the user's role and
     * onStoreBossFilterChanged switches it, so a manager can also load with 2.
     */
    private int roleType = 1; //1:店长 2：导购
    private boolean isManager = false;//判断角色是否为店长

    public static TaskCenterFragment newInstance(int type) {
        // The type is kept in the arguments bundle, so it stays with the fragment; onViewCreated
        // reads it back and defaults to 0.
        TaskCenterFragment fragment = new TaskCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected boolean isBindEventBus() {
        // EventBus registration happens in onViewCreated instead, guarded by isRegistered because
        // registering the same subscriber twice throws.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_task_center;
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh fires onRefresh(RefreshLayout) through the listener set in onViewCreated, so
        // returning to the screen reloads page 1.
        if (smartRefresh != null) {
            smartRefresh.autoRefresh();
        }
    }

    @Override
    public void onRefresh() {}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because every later step here uses the bound views.
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        taskType = getArguments().getInt("type", 0);

        smartRefresh.setRefreshFooter(new DecorationFooter(getContext()));
        smartRefresh.setRefreshHeader(new DecorationHeader(getContext()));
        smartRefresh.setOnRefreshLoadMoreListener(this);

        UserEntity entity = UserSession.getInstance().getUser();
        if (entity != null) {
            isManager = StringUtils.nullToEmpty(entity.getUseRole()).equals("1");
        }
        // Role "1" maps to roleType 1; any other role, or no user at all, maps to 2.
        roleType = isManager ? 1 : 2;

        // The adapter starts with no data. Its last argument, whether roleType is 1, is fixed at
        // creation even if a filter event changes roleType later.
        taskAdapter = new TaskAdapter(getContext(), taskType, null, roleType == 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(taskAdapter);

        presenter = new TaskListPresenter(this);
        taskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<TaskItemEntity> data = taskAdapter.getData();
                // The size check ignores clicks that arrive while the list is empty.
                if (data != null && data.size() > 0) {
                    TaskDetailActivity.start(getContext(), data.get(position).getRuleId(), roleType == 1);
                }
            }
        });

        taskAdapter.setOnTaskClickListener(new TaskAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(TaskItemEntity task) {

                // Without both a target id and a coupon number there is nothing to look up, so
                // SendCouponsActivity opens directly.
                if (TextUtils.isEmpty(task.getTargetId()) || TextUtils.isEmpty(task.getCouponNo())) {
                    startActivity(new Intent(getActivity(), SendCouponsActivity.class), false);
                    return;
                }

                // The loading started here ends in showCoupons or onRequestFailed.
                startLoading();
                presenter.loadCoupons(task.getTargetId(), task.getCouponNo());
            }
        });
    }

    private void loadData() {
        // presenter stays null until onViewCreated has run, so an earlier call does nothing.
        if (presenter != null) {
            presenter.loadTasks(String.valueOf(roleType), pageNo, pageSize, taskType);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // onTasksError undoes this increment when the request fails, so the next load-more asks
        // for the same page again.
        pageNo++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNo = 1;
        if (recyclerView != null) {
            // Returns the list to the top, so the reloaded first page is shown from its start.
            recyclerView.scrollToPosition(0);
        }
        loadData();
    }

    @Override
    public void showCoupons(CouponsEntity entity, String customerTaskId, String couponNo) {
        stopLoading();
        // A coupon matches only when both its coupon number and its id, as text, equal the
        // requested values. For example, totalSendNum 10 and hasSendedNum 3 gives openGiveCoupon
        // 7, while 10 already sent gives 0 and opens SendCouponsActivity. No match, or an empty
        // list, also opens SendCouponsActivity.
        if (entity != null && entity.getList() != null && entity.getList().size() != 0) {
            for (CouponInfoEntity couponInfo : entity.getList()) {
                if (couponNo.equals(couponInfo.getCouponNo()) && customerTaskId.equals(String.valueOf(couponInfo.getCouponId()))) {
                    int canSendNum = couponInfo.getTotalSendNum() - couponInfo.getHasSendedNum();
                    if (canSendNum == 0) {
                        //剩余可发0张，走索券流程
                        startActivity(new Intent(getActivity(), SendCouponsActivity.class), false);
                        return;
                    }
                    Navigator.openGiveCoupon(getActivity(), couponNo, canSendNum);
                    return;
                }
            }
            startActivity(new Intent(getActivity(), SendCouponsActivity.class), false);
        } else {
            startActivity(new Intent(getActivity(), SendCouponsActivity.class), false);
        }
    }

    @Override
    public void showTasks(List<TaskItemEntity> tasks) {
        // Page 1 replaces the list. A short page, e.g. 12 of 20, calls finishLoadMoreWithNoMoreData(). Later pages call it
        // only when empty and add the result.
        if (pageNo == 1) {
            // An empty first page clears the adapter and shows the no-data picture and message.
            if (tasks == null || tasks.size() == 0) {
                llEmpty.setVisibility(View.VISIBLE);
                ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.img_default_no_data));
                tvEmpty.setText("最近没有指派任务哦~");
                taskAdapter.setNewData(null);
            } else {
                llEmpty.setVisibility(View.GONE);
                if (tasks.size() < pageSize) {
                    smartRefresh.finishLoadMoreWithNoMoreData();
                }
                taskAdapter.setNewData(tasks);
            }
        } else {
            // On later pages, an empty or null result ends load-more; a null result also leaves
            // the list unchanged.
            if (tasks == null || tasks.size() == 0) {
                smartRefresh.finishLoadMoreWithNoMoreData();
            }
            if (tasks != null) {
                taskAdapter.addData((Collection<TaskItemEntity>) tasks);
            }
        }
    }

    @Override
    public void onTasksError() {
        // The layout's state is checked so that only the refresh or load-more actually running is
        // finished.
        if (smartRefresh != null && smartRefresh.getState() == RefreshState.Refreshing) {
            smartRefresh.finishRefresh();
        }
        if (smartRefresh != null && smartRefresh.getState() == RefreshState.Loading) {
            smartRefresh.finishLoadMore();
        }
        showLoadError();
        // Rolls back the page that onLoadMore advanced, so a retry requests the same page; page 1
        // stays 1.
        if (pageNo > 1) {
            pageNo--;
        }
        FToastUtils.init().show("网络异常");
    }

    @Override
    public void onTasksComplete() {
        if (smartRefresh != null && smartRefresh.getState() == RefreshState.Refreshing) {
            smartRefresh.finishRefresh();
        }
        if (smartRefresh != null && smartRefresh.getState() == RefreshState.Loading) {
            smartRefresh.finishLoadMore();
        }
        // Only a first-page result reports to the activity, since refreshes and filter changes
        // both load page 1.
        if (pageNo == 1) {
            EventBus.getDefault().post(new CloseTaskCenterDialogEvent(1, true));
        }
    }

    @Override
    public void onEmpty() {
        // An empty result is handled like a failure: on page 1 it shows the error view and reports
        // failure to the activity.
        showLoadError();
    }

    private void showLoadError() {
        // Later pages get no error view, so a failed load-more keeps the rows already shown.
        if (pageNo == 1) {
            EventBus.getDefault().post(new CloseTaskCenterDialogEvent(1, false));
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("加载失败，请刷新");
            ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.img_default_error));
        }
    }

    @Override
    public void onRequestFailed(String targetId, String couponNo) {
        // Ends the loading that the coupon action started; no screen is opened.
        stopLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.unSubscribe();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoreBossFilterChanged(StoreBossFilterEvent event) {
        // mIsJoin true selects roleType 2 and false selects 1, and the reload starts again at page
        // 1. The smartRefresh check skips the reload when the views are not bound.
        roleType = event.mIsJoin ? 2 : 1;
        if (smartRefresh != null) {
            pageNo = 1;
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            loadData();
        }
    }
}
