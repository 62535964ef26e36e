/*
 * Search screen that sends the trimmed text from the input box to the presenter one page at a time
 * and shows the commodities in a pull-to-refresh list. The confirm view, the keyboard Send or
 * Enter action and pull-down all go through the layout's refresh, which resets to page 1 and
 * searches. Pull-up asks for the next page until the last page the server reported. The presenter
 * answers through showResult or onRequestFailed, and both stop whichever indicator is running.
 */
package app.valrelin.business.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.adapter.DecorationCommodityAdapter3;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.user.UserSession;
import app.valrelin.view.DecorationFooter;
import app.valrelin.view.DecorationHeader;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseActivity;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener, SearchContract.SearchView,
        com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
    @Bind(R.id.searchContent)
    EditText searchContent;
    @Bind(R.id.sure)
    TextView sure;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * totalPages comes from the latest successful result and stays 0 until one arrives. pageIndex
     * is the page most recently requested: it starts at 0, and each refresh sets it to 1.
     */
    private int totalPages;
    private int pageIndex;
    private DecorationCommodityAdapter3 adapter;
    private SearchPresenterImpl presenter;
    private boolean isFromIm = false;
    private boolean extraData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_search, R.layout.title_default_white);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding must come first, because tvTitle and the other bound views are null before it.
        // The intent flags are read before onLoadComplete because the adapter is configured from
        // them.
        ButterKnife.bind(this);
        tvTitle.setText("搜索");
        Intent intent = getIntent();
        if (intent != null) {
            isFromIm = intent.getBooleanExtra("is_from_im", false);
            extraData = intent.getBooleanExtra("extra_data", false);
        }
        onLoadComplete();
    }

    private void onLoadComplete() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
        smartRefresh.setRefreshFooter((RefreshFooter) new DecorationFooter(this));
        smartRefresh.setRefreshHeader((RefreshHeader) new DecorationHeader(this));
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        LinearLayoutHelper helper = new LinearLayoutHelper();
        adapter = new DecorationCommodityAdapter3(3, helper);
        adapter.setShareEnabled(isFromIm);
        adapter.setSelectEnabled(extraData);
        // The commodity adapter is placed in a DelegateAdapter tied to the same
        // VirtualLayoutManager, and that delegate is what the RecyclerView shows.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(adapter);
        recyclerView.setAdapter(delegateAdapter);
        presenter = new SearchPresenterImpl(this);
        searchContent.setOnEditorActionListener(this);
    }

    @OnClick({R.id.back, R.id.sure, R.id.searchContent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure:
                // autoRefresh does not search directly. It starts the refresh animation, and the
                // layout then calls onRefresh, which resets the page and searches.
                if (smartRefresh != null)
                    smartRefresh.autoRefresh();
                break;
            case R.id.back:
                exitActivity();
                break;
            case R.id.searchContent:
                searchContent.requestFocus();
                break;
        }
    }

    private void searchGoods() {
        // Input is trimmed, so text of only spaces counts as empty. It shows the toast, ends the
        // running indicator and no request is sent.
        String searchName = searchContent.getText().toString().trim();
        if (TextUtils.isEmpty(searchName)) {
            ToastUtils.showToast(this, "请输入想要搜索的商品");
            finishRefresh();
            finishLoadMore();
        } else {
            if (presenter != null) {
                presenter.search(pageIndex, searchName, UserSession.getInstance().getUser().getStoreId() + "");
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: with 3 pages, a refresh requests page 1 and two pull-ups request pages 2 and 3.
        // The next pull-up finds 3 >= 3 and shows the no-more-data footer. Before any result,
        // totalPages is 0, so pull-up stops at once.
        if (pageIndex >= totalPages) {
            if (smartRefresh != null)
                smartRefresh.finishLoadMoreWithNoMoreData();
        } else {
            pageIndex++;
            searchGoods();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        searchGoods();
    }

    @Override
    public void showResult(CategoryCommoditiesResult result) {
        finishRefresh();
        finishLoadMore();
        // A null result or list leaves both the list and totalPages unchanged, though the
        // indicators are still stopped above.
        if (result != null && result.getList() != null) {
            totalPages = result.getPages();
            if (adapter != null) {
                // Pages after the first are appended. Page 1 replaces the list, so a new search or
                // a pull-down starts from a fresh list.
                if (pageIndex > 1) {
                    adapter.addCommodities(result.getList());
                } else {
                    adapter.setCommodities(result.getList());
                }
            }
        }
    }

    private void finishRefresh() {
        if (smartRefresh != null) {
            // Only the indicator that is actually running is finished. This lets callers invoke
            // both helpers without knowing whether a refresh or a load-more started the request.
            RefreshState refreshState = smartRefresh.getState();
            if (refreshState == RefreshState.Refreshing) {
                smartRefresh.finishRefresh();
            }
        }
    }

    private void finishLoadMore() {
        if (smartRefresh != null) {
            RefreshState refreshState = smartRefresh.getState();
            if (refreshState == RefreshState.Loading) {
                smartRefresh.finishLoadMore();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on the keyboard's Send action or on any Enter key event.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (smartRefresh != null)
                smartRefresh.autoRefresh();
            // The Enter key event is consumed. For the Send action, false is returned, which
            // leaves the editor's default handling in place.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // execute forwards to the presenter's unSubscribe when the screen is destroyed.
            presenter.execute();
        }
    }

    @Override
    public void onRequestFailed(String code, String msg) {
        // The error code and message are ignored here. Only the indicators stop, and the list
        // keeps what it showed before.
        finishRefresh();
        finishLoadMore();
    }
}
