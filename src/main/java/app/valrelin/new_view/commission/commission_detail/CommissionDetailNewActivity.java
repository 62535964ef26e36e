/*
 * Shows the paged, searchable list of commission records. onPreInit binds views and wires the
 * adapter, search box and load-more listener. clearFirstTimeFlag then creates the presenter and
 * requests page 1 with no keyword. The presenter reports each response through showList, which
 * reads the shared pageIndex field to decide whether the page replaces the list or is appended, so
 * pageIndex must be set before every request. onDestroy calls the presenter's execute before
 * unbinding views.
 */
package app.valrelin.new_view.commission.commission_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.CommissionDetailEntity;
import app.valrelin.widget.SeachEditView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylarix.module.base.BaseActivity;

import java.util.List;

/**
 * 佣金明细页面
 */

public class CommissionDetailNewActivity extends BaseActivity implements CommissionDetailContract.CommissionDetailView {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_search)
    SeachEditView etSearch;
    @Bind(R.id.ibt_back)
    ImageButton mIbBack;
    @Bind(R.id.recycler)
    RecyclerView mRecyclerView;

    private CommissionDetailAdapter adapter;
    /**
     * Pages are 1-based. A value of 1 means the next response replaces the whole list, and any
     * higher value means it is appended.
     */
    private int pageIndex = 1;
    private CommissionDetailPresenterImpl presenter;


    public static void start(Context context) {
        Intent intent = new Intent(context, CommissionDetailNewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_commission_detail_new, R.layout.title_default);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        tvTitle.setText("佣金明细");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommissionDetailAdapter();
        mRecyclerView.setAdapter(adapter);
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitActivity();
            }
        });
        // The listeners check presenter for null because it is only assigned in clearFirstTimeFlag.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Either the IME send action or a hardware Enter key starts a search. keyEvent is
                // null for IME actions, so it is checked before use.
                if (actionId == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A new search restarts paging, so showList replaces the old results instead
                    // of appending to them.
                    pageIndex = 1;
                    if (presenter != null) {
                        presenter.loadDetails(pageIndex, etSearch.getText().toString());
                    }
                    hideSoftInputFromWindow(etSearch);
                }

                // Returning false leaves the event unconsumed, so the editor's default action
                // handling still runs.
                return false;
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the request so showList treats the response
                // as an appended page; after page 1, for example, the next scroll requests page 2
                // with the current search text.
                pageIndex += 1;
                if (presenter != null) {
                    presenter.loadDetails(pageIndex, etSearch.getText().toString());
                }
            }
        }, mRecyclerView);
    }

    @Override
    public void clearFirstTimeFlag() {
        presenter = new CommissionDetailPresenterImpl(this);
        // pageIndex is still 1 here, so the first response goes through renderList.
        presenter.loadDetails(pageIndex, null);
    }


    @Override
    public void onRequestFailed(String resultcode, String msg) {

    }

    @Override
    public void showList(List<CommissionDetailEntity> list) {
        // For example, a search sets pageIndex to 1, so its results replace the list. A load-more
        // at page 3 appends its rows. An empty appended page calls loadMoreEnd, so the adapter
        // stops asking for more.
        if (pageIndex == 1) {
            renderList(list);
        } else {
            if (list.size() > 0) {
                adapter.addData(list);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    private void renderList(List<CommissionDetailEntity> list) {
        if (list == null || list.size() == 0) {
            // The data is cleared before the empty view is set, so the empty layout shows instead
            // of the previous rows.
            adapter.setNewData((List<CommissionDetailEntity>) null);
            adapter.setEmptyView(R.layout.empty_common_nothing, mRecyclerView);
        } else {
            adapter.setNewData(list);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // execute calls the presenter's unSubscribe before the views are unbound below.
            presenter.execute();
        }
        ButterKnife.unbind(this);
    }
}
