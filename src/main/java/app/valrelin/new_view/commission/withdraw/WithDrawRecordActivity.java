/*
 * Shows the user's withdrawal records as a paged pull-to-refresh list, and a tapped row opens the
 * record's detail screen. onPreInit builds the views and the presenter, and clearFirstTimeFlag
 * asks for the first page. After that, pull-to-refresh requests page 1 again and load-more
 * requests the next page. Results come back through the View2 callbacks showDetail and
 * onRequestFailed. The page field is shared by all of these: it decides whether a result replaces
 * the list or is appended to it, and a failure rolls back the page number that load-more advanced.
 */
package app.valrelin.new_view.commission.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.WithDrawDetailVo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sylarix.module.base.BaseActivity;

import java.util.List;

/**
 * 提现记录：分页列表，点击进入提现明细
 */
public class WithDrawRecordActivity extends BaseActivity implements WithdrawDetailContract.View2, OnRefreshLoadMoreListener {

    /**
     * Sent with every request and also used to detect the end: a page with fewer rows than this is
     * taken as the last one.
     */
    private static final int PAGE_SIZE = 20;

    private SmartRefreshLayout refreshLayout;
    private WithDrawDetailAdapter adapter;
    private WithdrawRecordPresenter presenter;
    /**
     * 1-based index of the most recent request; refresh sets it to 1, load-more raises it before
     * asking, and a failed load-more lowers it again.
     */
    private int page = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithDrawRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_withdraw_record, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ((TextView) findViewById(R.id.tv_title)).setText("提现记录");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WithDrawDetailAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes the adapter's current data, so it matches the row the user
                // sees; only the row's apply id is passed to the detail screen.
                WithDrawDetailVo.ListBean item = adapter.getData().get(position);
                WithDrawRecordDetailActivity.start(WithDrawRecordActivity.this, item.getApplyId());
            }
        });
        presenter = new WithdrawRecordPresenter(this);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // page still holds its initial value 1 here, so the first request fills the list from the
        // top.
        presenter.loadRecords(page, PAGE_SIZE);
    }

    @Override
    public void showDetail(WithDrawDetailVo vo) {
        // Both indicators are stopped because the same callback answers a refresh and a load-more
        // alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        List<WithDrawDetailVo.ListBean> list = vo == null ? null : vo.getList();
        // Page 1 replaces the whole list, even with a null list; later pages append only a
        // non-null list, so a null result on page 3 leaves the earlier rows in place.
        if (page == 1) {
            adapter.setNewData(list);
        } else if (list != null) {
            adapter.addData(list);
        }
        // Example with PAGE_SIZE 20: a page of 7 rows, or a null list, disables load-more; exactly
        // 20 rows keeps it on, so one more request may come back empty.
        if (list == null || list.size() < PAGE_SIZE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRequestFailed(String code, String message) {
        // Undoes the increment done in onLoadMore, so the next load-more asks for the same page
        // again; for example, a failed page 3 sets page back to 2 and the retry asks for 3. Page 1
        // is never lowered.
        if (page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        page = 1;
        // Clears the end-of-list state set by showDetail; without it load-more would stay disabled
        // after a refresh.
        refreshLayout.resetNoMoreData();
        presenter.loadRecords(page, PAGE_SIZE);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Raised before the request goes out; onRequestFailed rolls it back if the request fails.
        page++;
        presenter.loadRecords(page, PAGE_SIZE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.execute();
        }
    }
}
