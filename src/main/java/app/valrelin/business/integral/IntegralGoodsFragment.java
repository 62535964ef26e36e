/*
 * One tab of the points history, listing either income or expense records for a customer, with
 * pull-to-refresh and paging. newInstance stores the mark and customer id as arguments;
 * onCreateView binds the views, and onViewCreated configures the list and refresh layout, reads
 * the arguments and triggers a refresh. Refresh and load-more both go through loadData to the
 * presenter. The result comes back through showIntegralGoods or onRequestFailed, which end the
 * refresh animation and keep currentPage in step with what was actually loaded.
 */
package app.valrelin.business.integral;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.R;
import app.valrelin.entity.PointsResult;
import app.valrelin.view.DecorationFooter;
import app.valrelin.view.DecorationHeader;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sylarix.module.base.LazyFragment;

import java.util.Collection;

/**
 * 积分明细
 */

public class IntegralGoodsFragment extends LazyFragment implements IntegralGoodsContract.View2, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private String mark;//1收入 2支出
    /**
     * currentPage is the last page requested and restarts at 1 on each refresh. totalPages comes
     * from the latest successful response and stays 0 until one arrives.
     */
    private int currentPage, totalPages;

    private IntegralGoodsListAdapter adapter;
    private IntegralGoodsPresenter presenter;

    private String customerId;

    public static IntegralGoodsFragment newInstance(String mark,String customerId) {
        Bundle args = new Bundle();
        args.putString("mark", mark);
        args.putString("customerId", customerId);
        IntegralGoodsFragment fragment = new IntegralGoodsFragment();
        fragment.setArguments(args);
        return fragment;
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
        return R.layout.fragment_integral_goods;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced first and rolled back if it passes the end. With totalPages 3 and
        // currentPage 3, the page becomes 4, fails the check, returns to 3, and the footer closes
        // after 200 ms.
        currentPage++;
        if (currentPage <= totalPages) {
            loadData();
        } else {
            currentPage--;
            refreshLayout.finishLoadMore(200);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, so showIntegralGoods replaces the list instead of
        // appending to it.
        currentPage = 1;
        loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefreshLayout.setRefreshHeader((RefreshHeader) new DecorationHeader(getContext()));
        smartRefreshLayout.setRefreshFooter((RefreshFooter) new DecorationFooter(getContext()));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new IntegralGoodsListAdapter(null);
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_common_nothing, null));
        recyclerView.setAdapter(adapter);
        // The arguments are read before autoRefresh so that the first request carries the mark and
        // customer id.
        if (getArguments() != null) {
            mark = getArguments().getString("mark");
            customerId = getArguments().getString("customerId");
        }
        smartRefreshLayout.autoRefresh();
    }

    private void loadData() {
        // The presenter is created on the first load and reused for every later page.
        if (presenter == null) {
            presenter = new IntegralGoodsPresenter(this);
        }
        presenter.loadGoodsList(customerId, mark, currentPage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void showIntegralGoods(PointsResult pointsResult) {
        finishRefresh();
        if (pointsResult == null) {
            // A null page is treated like a failure: the page counter steps back, so the next
            // load-more asks for the same page again.
            if (currentPage > 1) {
                currentPage--;
            }
            return;
        }
        totalPages = pointsResult.getPages();
        if (adapter != null) {
            // Pages after the first are appended. Page 1 replaces the data, which also clears old
            // rows after a refresh.
            if (currentPage > 1) {
                adapter.addData((Collection) pointsResult.getList());
            } else {
                adapter.setNewData(pointsResult.getList());
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRequestFailed(String code, String msg) {
        finishRefresh();
        if (currentPage > 1) {
            currentPage--;
        }
    }

    private void finishRefresh() {
        // The null check covers a response that arrives after onDestroyView has unbound the views.
        // Each state is checked separately, so only the animation that is actually running gets
        // ended.
        if(smartRefreshLayout != null) {
            if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                smartRefreshLayout.finishRefresh();
            }
            if(smartRefreshLayout.getState() == RefreshState.Loading){
                smartRefreshLayout.finishLoadMore();
            }
        }
    }
}
