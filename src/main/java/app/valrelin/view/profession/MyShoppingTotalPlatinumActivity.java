/*
 * Shows a paged list of platinum members with pull-to-refresh and load-more. clearFirstTimeFlag
 * sets up the adapter and presenter and asks for page 1, with 20 rows, at customer level 2.
 * Refresh reloads page 1, and load-more asks for the next page while it is within the page count
 * last reported. showList closes whichever refresh animation is running, records the page count
 * and turns load-more on or off. It then appends or replaces the rows depending on loadingMore.
 * The share icon opens DownShareActivity with the received "haveWX" extra.
 */
package app.valrelin.view.profession;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.MyShoppingTotalPlatinumEntity;
import app.valrelin.view.DecorationFooter;
import app.valrelin.view.DecorationHeader;
import app.valrelin.view.SmoothScrollLayoutManager;
import app.valrelin.view.customerDevelop.DownShareActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sylarix.module.base.BaseActivity;

import java.util.Collection;

public class MyShoppingTotalPlatinumActivity extends BaseActivity implements View.OnClickListener, MyShoppingTotalContract.View2,
        com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    private ShoppingTotalPlatinumPresenter presenter;
    LinearLayout emptyView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ShoppingGuideAdapter adapter;
    /**
     * 1-based page last requested; onRefresh resets it to 1 and onLoadMore advances it.
     */
    private int pageIndex = 1;
    /**
     * Tells showList whether rows are appended or replace the list; set by load-more and cleared
     * only by refresh, so it stays true between them.
     */
    private boolean loadingMore = false;
    /**
     * Page count from the last response; 0 until the first one arrives.
     */
    private int totalPages;
    private int haveWx = 0;

    private ImageView shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_my_shopping_total_platinum, R.layout.title_default);
    }

    private void onLoadComplete() {
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("白金总数");
        titleTv.setTextSize(20);
        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);
        findViewById(R.id.pb_loading).setVisibility(View.GONE);

        shareButton = (ImageView) findViewById(R.id.iv_share);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.invite_customer);
        shareButton.setOnClickListener(this);

    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        onLoadComplete();
        haveWx = getIntent().getIntExtra("haveWX", 0);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        emptyView = (LinearLayout) findViewById(R.id.item_empty);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off until showList sees that more pages exist.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setRefreshHeader((RefreshHeader) new DecorationHeader(this));
        refreshLayout.setRefreshFooter((RefreshFooter) new DecorationFooter(this));
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // Starts empty; the first response fills it through setNewData.
        adapter = new ShoppingGuideAdapter(null);
        SmoothScrollLayoutManager linearLayoutManager = new SmoothScrollLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        presenter = new ShoppingTotalPlatinumPresenter(this);
        // The presenter exists only from here on, so the refresh and load-more callbacks rely on
        // this having run first.
        presenter.loadList(1, 20, 2);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: with 3 pages and pageIndex 2, this asks for page 3; from pageIndex 3 it becomes
        // 4 and no request is sent.
        pageIndex++;
        if (pageIndex <= totalPages) {
            loadingMore = true;
            presenter.loadList(pageIndex, 20, 2);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadingMore = false;
        pageIndex = 1;
        presenter.loadList(pageIndex, 20, 2);
    }

    @Override
    public void showList(MyShoppingTotalPlatinumEntity.MsgsBean msgs) {
        hideLoading();
        if (refreshLayout != null) {//收起刷新
            // Only the animation that is actually running is finished, so a refresh response does
            // not close the load-more footer and the reverse.
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore();
            } else if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh();
            }
        }
        totalPages = msgs.getPages();
        if (msgs.getTotal() > 0) {
            emptyView.setVisibility(View.GONE);
            // Example: pages 3 and pageNum 3 disables load-more and marks no more data; pageNum 1
            // re-enables it and clears a no-more-data mark left by an earlier end.
            if (msgs.getPageNum() >= totalPages) {
                refreshLayout.setEnableLoadMore(false);//全部加载完毕
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.resetNoMoreData();//本页加载完毕
            }
            if (loadingMore) {
                adapter.addData((Collection) msgs.getList());
            } else {
                adapter.setNewData(msgs.getList());
            }
        } else {
            // With a total of 0 only the empty view is shown; the adapter keeps whatever rows it
            // already had.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.iv_share:
                startPage(new Intent(this, DownShareActivity.class)
                        .putExtra("haveWX", haveWx), false);
                break;

            default:
                break;
        }

    }
}
