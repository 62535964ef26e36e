/*
 * Lists the orders of one status in a paged list with pull-to-refresh. The status comes from the
 * fragment arguments and the customer from the host activity's intent. Each refresh or load-more
 * asks OrderPresenterImpl for one page, and showOrders or onRequestFailed close the refresh
 * indicator. pageNumber and totalPages together decide whether another page may be requested and
 * whether a response replaces or extends the list.
 */
package app.valrelin.business.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.R;
import app.valrelin.entity.OrderBeanRequest;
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
import com.sylarix.module.util.CollectionUtils;

import java.util.Collection;

public class OrderTabItemFragment extends LazyFragment implements OrderContract.OrderView, OnRefreshLoadMoreListener {
    private static final String ARG_STATUS = "status";
    /**
     * Stays 1 (in progress) when the fragment is created without arguments.
     */
    private int status = 1;
    private OrderPresenterImpl presenter;
    private OrderAdapter orderAdapter;
    /**
     * pageNumber is 1-based once the first refresh runs; totalPages stays 0 until the first
     * response arrives.
     */
    private int pageNumber;
    private int totalPages;
    private CustomerBean customer;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    public static OrderTabItemFragment newInstance(int status) {
        OrderTabItemFragment fragment = new OrderTabItemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt(ARG_STATUS);
        }
    }

    @Override
    public void onRefresh() {}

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
        return R.layout.fragment_order;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefreshLayout.setRefreshHeader((RefreshHeader) new DecorationHeader(getContext()));
        smartRefreshLayout.setRefreshFooter((RefreshFooter) new DecorationFooter(getContext()));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        orderAdapter = new OrderAdapter(null);
        orderAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_common_nothing, null));
        // The empty view is disabled here and turned on only when a first page comes back with no
        // orders.
        orderAdapter.isUseEmpty(false);
        recyclerView.setAdapter(orderAdapter);
        // Without the "extra_data" customer, loadData makes no request.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            customer = bundle.getParcelable("extra_data");
        }
        // Starts the first load through onRefresh, which sets page 1.
        smartRefreshLayout.autoRefresh();
    }

    private void loadData() {
        // The presenter is created on first use and reused for later pages.
        if (presenter == null) {
            presenter = new OrderPresenterImpl(this);
        }
        if(customer!=null){
            presenter.loadOrders(customer,status,pageNumber);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNumber++;
        // For example, with totalPages 3 and pageNumber 3 the increment gives 4, so the count goes
        // back to 3 and the footer closes after 200 ms. Before any response totalPages is 0, so
        // load-more always stops this way.
        if (pageNumber <= totalPages) {
            loadData();
        } else {
            pageNumber--;
            refreshLayout.finishLoadMore(200);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNumber = 1;
        if (orderAdapter != null) {
            // Hides the empty view while reloading, so an earlier empty result does not show
            // during the new request.
            orderAdapter.isUseEmpty(false);
        }
        loadData();
    }

    @Override
    public void onRequestFailed(String errorCode, String message) {
        finishRefreshing();
    }

    private void finishRefreshing() {
        if (smartRefreshLayout != null) {
            // Checks both states because the same callbacks end either a pull-to-refresh or a
            // load-more.
            if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                smartRefreshLayout.finishRefresh();
            }
            if (smartRefreshLayout.getState() == RefreshState.Loading) {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void showOrders(OrderBeanRequest data) {
        finishRefreshing();
        // A null result only closes the indicator and leaves the list and totalPages unchanged.
        if (null != data) {
            totalPages = data.getPages();
            if (orderAdapter != null) {
                // Pages after the first are appended; page 1 replaces the whole list.
                if (pageNumber > 1) {
                    orderAdapter.addData((Collection) data.getList());
                } else {
                    if (CollectionUtils.isEmpty(data.getList())) {
                        orderAdapter.isUseEmpty(true);
                    }
                    orderAdapter.setNewData(data.getList());
                }
            }
        }
    }
}
