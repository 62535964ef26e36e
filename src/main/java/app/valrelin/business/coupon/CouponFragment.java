/*
 * Shows one coupon type as a paged list with pull-to-refresh. The couponType argument picks the
 * item layout and the adapter view type, and the customer comes from the host activity's intent
 * extras. Refresh sets pageIndex to 1 and load-more advances it, and both call loadCoupons, which
 * asks CouponPresenter for that page. showCoupons replaces or appends the rows, and
 * onRequestFailed steps the page back, so pageIndex stays in step with what the adapter holds.
 */
package app.valrelin.business.coupon;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.CouponResult;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.view.DecorationFooter;
import app.valrelin.view.DecorationHeader;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sylarix.module.base.LazyFragment;

import java.util.Collection;

@SuppressLint("ValidFragment")
public class CouponFragment extends LazyFragment implements CouponContract.CouponView, OnRefreshLoadMoreListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    private CustomerBean customer;

    private int itemLayoutId;

    private CouponAdapter adapter;
    private CouponPresenter presenter;

    /**
     * pageIndex is the 1-based page last requested. totalPages comes from the latest result and
     * stays 0 until a result arrives.
     */
    private int pageIndex, totalPages;
    private int couponType;

    public static CouponFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("couponType", type);
        CouponFragment couponFragment = new CouponFragment();
        couponFragment.setArguments(args);
        return couponFragment;
    }

    @Override
    protected boolean isAttachToRoot() {
        return false;
    }

    @Override
    protected boolean isCacheView() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_coupon;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Defaults to 0 when the argument is absent.
        couponType = getArguments().getInt("couponType", 0);

        // With no extras, customer stays null and loadCoupons then sends no request.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            customer = bundle.getParcelable("extra_data");
        }

        smartRefreshLayout.setRefreshFooter((RefreshFooter) new DecorationFooter(getContext()));
        smartRefreshLayout.setRefreshHeader((RefreshHeader) new DecorationHeader(getContext()));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Must run before the adapter is built, because its constructor takes itemLayoutId. A type
        // outside 0 to 3 leaves itemLayoutId at 0.
        setItemLayout(couponType);

        // Starts with no data; rows arrive through showCoupons.
        adapter = new CouponAdapter(itemLayoutId, null);
        adapter.setExpandable(true);
        adapter.setContext(getContext());
        adapter.setViewType(couponType);
        recyclerView.setAdapter(adapter);

        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_common_nothing, null);
        ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(R.drawable.img_default_no_coupon);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("暂无优惠券～");
        adapter.setEmptyView(emptyView);

        // Triggers onRefresh(RefreshLayout), which sets page 1 and performs the first load.
        smartRefreshLayout.autoRefresh();
    }

    private void loadCoupons() {
        // The presenter is created on first use and reused for every later page.
        if (presenter == null) {
            presenter = new CouponPresenter(this);
        }

        // status ends up empty for every type, so requests differ only by page and customer.
        String status = "";
        if (couponType == 0) status = "";

        if (customer != null) presenter.requestCoupons(status, "", pageIndex, customer.getCustomerId(), customer.getChannelId());
    }

    private void setItemLayout(int couponType) {
        switch (couponType) {
            case 0:
                itemLayoutId = R.layout.item_my_coupon;
                break;

            case 1:
                itemLayoutId = R.layout.item_my_coupon_voucher;
                break;

            case 2:
                itemLayoutId = R.layout.item_my_coupon_discount;
                break;

            case 3:
                itemLayoutId = R.layout.item_my_coupon_gift;
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Left empty; refreshing goes through onRefresh(RefreshLayout) below.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here sets recyclerView and smartRefreshLayout before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showCoupons(CouponResult couponResult) {
        // Runs first, so the spinner stops even when the result is null.
        finishRefresh();

        if (couponResult != null) {
            // totalPages is updated on every result, so the next onLoadMore checks against the
            // latest page count.
            totalPages = couponResult.getPages();

            // 加载更多时追加数据，否则替换数据
            if (pageIndex > 1) adapter.addData((Collection) couponResult.getList());
            else adapter.setNewData(couponResult.getList());
        }
    }

    @Override
    public void onRequestFailed(String taskType, String message) {
        // 加载更多失败时回退页码，下次加载更多重新请求该页
        if (pageIndex > 1) pageIndex--;
        finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // For example, with totalPages 3 and pageIndex 3 the increment gives 4. That fails the
        // check, so the page is stepped back to 3 and the footer closes after 200 ms.
        pageIndex++;
        if (pageIndex <= totalPages) {
            loadCoupons();
        } else {
            // 已无更多数据
            pageIndex--;
            refreshLayout.finishLoadMore(200);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes showCoupons replace the list instead of appending to it.
        pageIndex = 1;
        loadCoupons();
    }

    private void finishRefresh() {
        // The null check covers results that arrive after unbind has cleared the field.
        if (smartRefreshLayout != null) {
            // Each state is checked separately, so only the animation that is running gets
            // finished.
            if (smartRefreshLayout.getState() == RefreshState.Refreshing) smartRefreshLayout.finishRefresh();
            if (smartRefreshLayout.getState() == RefreshState.Loading) smartRefreshLayout.finishLoadMore();
        }
    }
}
