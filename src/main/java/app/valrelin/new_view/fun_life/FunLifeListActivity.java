/*
 * Shows a two-column staggered list of EatEntity items for the channel and store that start()
 * passes in as intent extras, loaded page by page through FunLifePresenter. initView binds the
 * views, reads the extras, builds the presenter and adapter, registers this activity for
 * pull-to-refresh and load-more, and requests page 1. The presenter answers through showEatList or
 * onNetworkError. The page field is shared by all of these: onRefresh resets it to 1, onLoadMore
 * raises it, onNetworkError lowers it again, and showEatList reads it to decide whether to replace
 * or append. onDestroy unsubscribes the presenter.
 */
package app.valrelin.new_view.fun_life;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.RefreshHelper;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.center.ToastHelper;
import app.valrelin.entity.EatEntity;
import app.valrelin.view.NormalClassifyFooter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Collection;
import java.util.List;

public class FunLifeListActivity extends RefreshHelper implements FunLifeContract.FunLifeView, OnRefreshLoadMoreListener {

    @Bind(R.id.srl_smartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.rv_fun_life_list)
    RecyclerView rvFunLifeList;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ibt_back)
    ImageButton ibBack;

    private FunLifeAdapter adapter;
    /**
     * Both ids are overwritten in initView from the intent, and become null if the extra was not
     * supplied.
     */
    private String channelId = "";
    private String storeId = "";
    /**
     * One-based page number of the most recent request.
     */
    private int page = 1;
    /**
     * Request size, and also the threshold for the end of the list: any page shorter than this
     * stops further load-more.
     */
    private int pageSize = 20;
    private FunLifePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_fun_life_list, R.layout.title_default);
        initView();
        initData();

    }
    public static void start(Context context, String channelId, String storeId) {
        Intent intent = new Intent(context, FunLifeListActivity.class);
        // These extra keys must match the ones read back in initView.
        intent.putExtra("channelId", channelId);
        intent.putExtra("storeId", storeId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        channelId = getIntent().getStringExtra("channelId");
        storeId = getIntent().getStringExtra("storeId");
        presenter = new FunLifePresenter(this);
        adapter = new FunLifeAdapter(this, null);
        // Sets the fixed title text for this screen.
        tvTitle.setText("趣生活");
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvFunLifeList.setLayoutManager(layoutManager);
        // With GAP_HANDLING_NONE the layout manager does not move items between the two columns to
        // close gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvFunLifeList.setAdapter(adapter);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setRefreshFooter((RefreshFooter) new NormalClassifyFooter(this));
        smartRefreshLayout.setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) this);
        if (presenter != null) {
            // The initial request is for page 1 with 20 items.
            presenter.loadFunLifeList(channelId, storeId, page, pageSize);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<EatEntity> data = adapter.getData();
                // The position from the click indexes into the adapter's current data, and the
                // guard skips the lookup when that data is empty.
                if (data != null && data.size() > 0) {
                    DecorationJumper.getInstance().recordLinkClick(FunLifeListActivity.this, data.get(position).getPageId(), 1);
                }
            }
        });
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showEatList(List<EatEntity> eatEntities) {
        // The refresh or load-more indicator is stopped first, whether or not any data came back.
        stopRefresh(smartRefreshLayout);
        if (eatEntities != null && eatEntities.size() > 0) {
            // After a load-more, for example when page is 2, results are appended. On page 1 they
            // replace the list.
            if (page > 1) {
                adapter.addData((Collection<? extends EatEntity>) eatEntities);
            } else {
                adapter.setNewData(eatEntities);
            }
            // For example, 13 items against a pageSize of 20 means this was the last page, so
            // load-more is closed off.
            if (eatEntities.size() < pageSize) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // An empty answer clears the list only on page 1. On later pages the rows already
            // loaded are kept, and only load-more is closed.
            if (page <= 1) {
                adapter.setNewData(null);
            }
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onNetworkError() {
        stopRefresh(smartRefreshLayout);
        // The page raised by onLoadMore is lowered again, so the next load-more asks for the same
        // page. Page 1 is never taken below 1.
        if (page > 1) {
            page--;
        }
        ToastHelper.getInstance().showToast("网络异常");

    }

    @Override
    public void onCallback(String code, String msg) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is advanced before the request and is rolled back when the request ends in
        // onNetworkError.
        page++;
        presenter.loadFunLifeList(channelId, storeId, page, pageSize);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes showEatList replace the list rather than append to it.
        page = 1;
        presenter.loadFunLifeList(channelId, storeId, page, pageSize);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the presenter's work after the activity is torn down.
            presenter.unSubscribe();
        }
    }

    @OnClick(R.id.ibt_back)
    public void onViewClicked(View view) {
        // Only the back button is wired to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
        }
    }
}
