/*
 * Shows customers that match a set of tag ids in a paged list with pull-to-refresh, and lets the
 * user open a chat with one of them or pass the listed customers on to group selection. onPreInit
 * binds the views, reads the tag ids, sets up the list and the presenter, and loads page 1 when
 * there is at least one tag. onRefresh and onLoadMore set the page number and the loadingMore flag
 * before each request, and showCustomers uses that flag to either replace or append rows and the
 * page count to turn load-more on or off. The records field mirrors the adapter data, and the
 * title button copies its customer ids into the intent for the group screen.
 */
package app.valrelin.new_view.customerlist.customer_characteristics_analysis;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.callback.ResultCallback;
import app.valrelin.entity.CustomerListEntity;
import app.valrelin.new_view.customerlist.customer_group.CustomerGroupActivity;
import app.valrelin.sdk.rongyun.RongManager;
import app.valrelin.view.DecorationFooter;
import app.valrelin.view.DecorationHeader;
import app.valrelin.view.SmoothScrollLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sylarix.module.base.BaseActivity;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CustomerListActivity extends BaseActivity implements CustomerCharacteristicsContract.CharacteristicsView, OnRefreshLoadMoreListener {

    @Bind(R.id.smrv_customerGroupList)
    RecyclerView rvAddCustomerList;
    @Bind(R.id.srl_groupList)
    SmartRefreshLayout srlAddCustomer;
    @Bind(R.id.image_nogoods)
    ImageView imageNogoods;
    @Bind(R.id.textNoneData)
    TextView textNoneData;
    @Bind(R.id.btnCustomOper)
    Button btnCustomOper;
    @Bind(R.id.btn_goto)
    Button btnGoto;
    @Bind(R.id.data_none_layout)
    RelativeLayout rlytNodata;
    @Bind(R.id.ibt_back)
    ImageButton ibtBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_rightBtn)
    TextView tvRightBtn;

    /**
     * The current page number, starting at 1. onLoadMore advances it, onRefresh resets it, and it
     * is sent with each request.
     */
    private int page = 1;
    /**
     * True while the pending request is a load-more, so its results are appended instead of
     * replacing the list.
     */
    private boolean loadingMore = false;

    /**
     * Tag ids from the launching intent. When this is null or empty, no request is made at start.
     */
    private ArrayList<String> tagIds;
    private CharacteristicsPresenter presenter;
    private CustomerChooseAdapter adapter;
    /**
     * Holds the rows currently listed. The title button reads customer IDs from it.
     */
    private List<CustomerListEntity.DtosBean.RecordsBean> records;
    /**
     * A reused buffer for customer ids that is cleared before each fill, so ids from an earlier
     * tap do not pile up.
     */
    private List<String> groupIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_cutomerlist, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        tvTitle.setText("顾客名单");
        tvRightBtn.setText("加入分组");
        tvRightBtn.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            tagIds = intent.getStringArrayListExtra("tagIds");
        }
        srlAddCustomer.setEnableRefresh(true);
        srlAddCustomer.setOnRefreshLoadMoreListener(this);
        srlAddCustomer.setRefreshFooter(new DecorationFooter(this));
        srlAddCustomer.setRefreshHeader(new DecorationHeader(this));
        SmoothScrollLayoutManager linearLayoutManager = new SmoothScrollLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAddCustomerList.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data, and rows arrive later through showCustomers.
        adapter = new CustomerChooseAdapter(null);
        rvAddCustomerList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Quick repeated taps are ignored so that one row does not start two chats.
                if (helper.isFastClick()) {
                    return;
                } else {
                    final CustomerListEntity.DtosBean.RecordsBean record = (CustomerListEntity.DtosBean.RecordsBean) adapter.getData().get(position);
                    // The user info is fetched first and the chat opens only once that completes.
                    // If the fetch fails, the screen stays as it is.
                    RongManager.getInstance().fetchUserInfo(record.getCusId() + "", new ResultCallback() {
                        @Override
                        public void onComplete() {
                            RongIM.getInstance().startPrivateChat(CustomerListActivity.this, record.getCusId() + "", record.getName());
                        }

                        @Override
                        public void onFailure(String message) {
                        }
                    });
                }
            }
        });
        presenter = new CharacteristicsPresenter(this);
        // The initial load runs only when there is at least one tag id. Otherwise the list stays
        // empty until the user pulls to refresh.
        if (tagIds != null && tagIds.size() > 0)
            onLoadComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.execute();
        }
    }

    @Override
    public void onRequestFailed(String returnCode, String message) {
    }

    @Override
    public void showCustomers(CustomerListEntity msgs) {
        // Finishes whichever gesture triggered this response, so the header or footer stops its
        // loading animation.
        if (srlAddCustomer != null && srlAddCustomer.getState() == RefreshState.Refreshing) {
            srlAddCustomer.finishRefresh();
        }
        if (srlAddCustomer.getState() == RefreshState.Loading) {
            srlAddCustomer.finishLoadMore();
        }
        // A null body, missing dtos or a total of 0 shows the empty state and clears both the
        // adapter and records, so the title button then sends an empty id list.
        if (msgs == null || msgs.getDtos() == null || msgs.getDtos().getTotal() == 0) {
            rlytNodata.setVisibility(View.VISIBLE);
            imageNogoods.setImageResource(R.drawable.empty_image_customer);
            textNoneData.setText("暂无符合条件的顾客");
            adapter.setNewData((List<CustomerListEntity.DtosBean.RecordsBean>) null);
            records = null;
        } else {
            rlytNodata.setVisibility(View.GONE);
            int pages = msgs.getDtos().getPages();
            // On the last page, for example page 3 when pages is 3, load-more is switched off and
            // the footer shows that there is no more data. Before the last page, load-more is
            // enabled again and the no-more-data state is reset, which also undoes an earlier
            // last-page state after a refresh.
            if (page >= pages) {
                if (srlAddCustomer != null) {
                    srlAddCustomer.setEnableLoadMore(false);
                    srlAddCustomer.finishLoadMoreWithNoMoreData();
                }
                // In both branches, loadingMore decides whether the new records are appended or
                // replace the list.
                if (loadingMore)
                    adapter.addData((Collection<? extends CustomerListEntity.DtosBean.RecordsBean>) msgs.getDtos().getRecords());
                else
                    adapter.setNewData(msgs.getDtos().getRecords());
            } else {
                if (srlAddCustomer != null) {
                    srlAddCustomer.setEnableLoadMore(true);
                    srlAddCustomer.resetNoMoreData();
                }
                if (loadingMore)
                    adapter.addData((Collection<? extends CustomerListEntity.DtosBean.RecordsBean>) msgs.getDtos().getRecords());
                else
                    adapter.setNewData(msgs.getDtos().getRecords());
            }
            // records refers to the adapter's own list, so it holds every page loaded so far.
            records = adapter.getData();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number goes up before the request, so the presenter is asked for the next page.
        page++;
        loadingMore = true;
        onLoadComplete();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh goes back to page 1 in replace mode, which discards the rows appended by
        // earlier load-mores.
        page = 1;
        loadingMore = false;
        onLoadComplete();
    }

    private void onLoadComplete() {
        if (presenter != null) {
            // Requests pages of 20 rows for the stored tag ids.
            presenter.loadLabelCustomers(tagIds, page, 20);
        }
    }

    @OnClick({R.id.ibt_back, R.id.tv_rightBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_rightBtn:
                if (helper.isFastClick()) {
                    return;
                } else {
                    groupIds.clear();
                    // The id of every loaded row is collected and converted to text.
                    if (records != null && records.size() > 0) {
                        for (int i = 0; i < records.size(); i++) {
                            groupIds.add("" + records.get(i).getCusId());
                        }
                    }
                    Intent intent = new Intent(this, CustomerGroupActivity.class);
                    intent.putExtra("go_group_list_type_from_analysis", true);
                    // The cast holds because groupIds is created as an ArrayList. The extra key
                    // matches the one the group-name screen reads its ids from.
                    intent.putStringArrayListExtra("go_group_list_type_from_analysis_list",(ArrayList<String>) groupIds);
                    startActivity(intent);
                }
        }

    }
}
