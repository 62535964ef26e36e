/*
 * Screen for giving a coupon to a whole customer group: it lists the groups, and each row opens
 * the giving screen for that group. onPreInit wires the views, hands the coupon number and
 * quantity from the launching intent to CouponGroupAdapter, creates the presenter and starts a
 * refresh. The refresh calls the presenter, and its result arrives in showGroups or
 * onRequestFailed, both of which end the refresh animation.
 */
package app.valrelin.business.give_coupon.group;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.RefreshHelper;
import app.valrelin.entity.CustomerGroupEntity;
import app.valrelin.new_view.customerlist.customer_group.CustomerGroupManageContract;
import app.valrelin.new_view.customerlist.customer_group.CustomerGroupManagePresenterImpl;
import app.valrelin.view.DecorationHeader;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.util.CollectionUtils;

/**
 * 按分组发券
 */

public class GiveCouponGroupActivity extends RefreshHelper implements CustomerGroupManageContract.CustomerGroupManageView, OnRefreshListener {

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefresh;

    private CouponGroupAdapter adapter;
    private CustomerGroupManagePresenterImpl presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_give_coupon_group, R.layout.title_default_white);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        tv_title.setText("按群组发券");
        smartRefresh.setRefreshHeader((com.scwang.smartrefresh.layout.api.RefreshHeader) new DecorationHeader(this));
        // Load-more is turned off, so pull-down refresh is the only way the list is fetched.
        smartRefresh.setEnableLoadMore(false);
        // This listener is registered before the presenter exists, which is why onRefresh() checks for
        // null.
        smartRefresh.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CouponGroupAdapter();
        adapter.setCouponNo(getIntent().getStringExtra("coupon_no"));
        // A missing coupon_num extra falls back to 0 and is passed on unchanged when a row is
        // tapped.
        adapter.setCouponNum(getIntent().getIntExtra("coupon_num",0));
        recyclerView.setAdapter(adapter);
        presenter = new CustomerGroupManagePresenterImpl(this);
        // This runs after the presenter is created, so the refresh it starts reaches loadGroups.
        smartRefresh.autoRefresh();
    }

    @OnClick({R.id.back})
    public void OnClick(View view) {
        switch (view.getId()){
            case R.id.back:
                exitActivity();
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if(presenter != null) {
            // The arguments are fixed and no page counter is advanced, so each refresh repeats the
            // same request.
            presenter.loadGroups("0", 1, 100);
        }
    }
    @Override
    public void showGroups(CustomerGroupEntity customerGroupList) {
        // The spinner is stopped before any early return, so a null result still ends the refresh.
        stopRefresh(smartRefresh);
        if(customerGroupList == null){
            return;
        }
        if(adapter != null){
            // An empty list gets a toast but is still passed to the adapter, so rows from an
            // earlier load are cleared.
            if(CollectionUtils.isEmpty(customerGroupList.getRecords())){
                ToastUtils.show(this, "您还未建立群组");
            }
            adapter.setRecords(customerGroupList.getRecords());
        }
    }
    @Override
    public void onRequestFailed(String code, String msg) {
        stopRefresh(smartRefresh);
        ToastUtils.show(this, msg);
    }
    /**
     * Required by CustomerGroupManageView. This screen only calls loadGroups, so these callbacks
     * have nothing to do.
     */
    @Override
    public void onCustomersAdded() {

    }

    @Override
    public void onGroupDeleted() {

    }

    @Override
    public void onGroupRenamed() {

    }
}
