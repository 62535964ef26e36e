/*
 * Shows a paged list of invite records for the current user's channel, with pull-to-refresh and
 * load-more. The refresh callbacks set pageIndex and call requestRecords, and the presenter
 * fetches that page. showRecords or showRecordsError then update the list, the no-more-data state
 * and the empty view. Page 1 replaces the list with a header plus the records, and later pages are
 * appended. pageIndex is shared state: it is advanced before each load-more request and stepped
 * back when that request fails.
 */
package app.valrelin.new_view.invite_vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.RefreshHelper;
import app.valrelin.entity.InviteWhiteVipRecordsEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.user.UserSession;
import app.valrelin.util.ZhugeTracker;
import app.valrelin.view.DecorationFooter;
import app.valrelin.view.SmoothScrollLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class InviteWhiteRecordsActivity extends RefreshHelper implements RecordsContract.RecordsView, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    @Bind(R.id.ic_back)
    ImageView        icBack;
    @Bind(R.id.tv_titleName)
    TextView         tvTitleName;
    @Bind(R.id.rv_inviteRecords)
    RecyclerView rvInviteRecords;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @Bind(R.id.view_empty)
    LinearLayout       llEmtpy;

    private RecordsPresenterImpl presenter;
    private InviteRecordsAdapter adapter;
    private static final int PAGE_SIZE = 20;
    /**
     * The 1-based page last requested. showRecords reads it to decide between replacing and
     * appending.
     */
    private int pageIndex = 1;
    /**
     * Stays empty, and no request is made, when UserSession has no user during onPreInit.
     */
    private String channelId = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, InviteWhiteRecordsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_invite_white_records, 0);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Views must be bound before any of them are used below. The adapter must exist before
        // requestRecords, because a reply calls into it.
        ButterKnife.bind(this);
        tvTitleName.setText("邀请记录");
        ZhugeSDK.getInstance().startTrack("邀请白金-邀请记录页面访问情况");
        srlRefresh.setEnableRefresh(true);
        srlRefresh.setOnRefreshLoadMoreListener(this);
        presenter = new RecordsPresenterImpl(this);
        UserEntity userEntity = UserSession.getInstance().getUser();
        srlRefresh.setRefreshFooter(new DecorationFooter(this));
        SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(this);
        layoutManager.setOrientation(SmoothScrollLayoutManager.VERTICAL);
        rvInviteRecords.setLayoutManager(layoutManager);
        // The adapter starts with no data; the first showRecords call fills it through setNewData.
        adapter = new InviteRecordsAdapter(null);
        rvInviteRecords.setAdapter(adapter);
        if(userEntity!=null){
            // Concatenation turns the channel id into the string sent as channelId.
            channelId = userEntity.getChannelId()+ "";
            requestRecords();
        }
    }

    public void requestRecords() {
        // Does nothing before onPreInit has created the presenter.
        if(presenter!=null)
            presenter.loadRecords(channelId, pageIndex,PAGE_SIZE);
    }

    @OnClick(R.id.ic_back)
    public void onViewClicked() {
        exitActivity();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request. If the request fails, showRecordsError undoes
        // this, so a retry asks for the same page again.
        pageIndex++;
        requestRecords();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts at page 1, so the reply replaces the list and re-adds the header.
        pageIndex = 1;
        requestRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null)
            presenter.unSubscribe();
        // Pending requests are cancelled before ButterKnife.unbind nulls the view fields that
        // showRecords and showRecordsError use.
        ZhugeTracker.getInstance().trackEvent("邀请白金-邀请记录页面访问情况");
        ButterKnife.unbind(this);
    }

    @Override
    public void showRecords(InviteWhiteVipRecordsEntity records) {
        // The refresh or load-more indicator is stopped first, whatever the reply contains.
        finishRefreshAndLoad(srlRefresh);
        if(records != null && records.getList() !=null && records.getList().size() >0){
            llEmtpy.setVisibility(View.GONE);
            if(pageIndex == 1){
                // The header is a synthetic ListBean that carries only the total, as a string, and
                // TYPE_HEADER; it is placed ahead of the first page's records.
                InviteWhiteVipRecordsEntity.ListBean headerBean = new InviteWhiteVipRecordsEntity.ListBean();
                headerBean.setTotal(records.getTotal() + "");
                headerBean.setItemType(InviteRecordsAdapter.TYPE_HEADER);

                List<InviteWhiteVipRecordsEntity.ListBean> data = new ArrayList<>();
                List<InviteWhiteVipRecordsEntity.ListBean> dataBean = records.getList();
                // A first page with fewer than 20 items takes the finishLoadMoreWithNoMoreData() branch; a full page takes
                // resetNoMoreData().
                if (dataBean.size() < 20) {
                    srlRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    srlRefresh.resetNoMoreData();
                }

                data.add(headerBean);
                data.addAll(dataBean);
                // setNewData replaces every earlier row, which is how a refresh discards older
                // pages.
                adapter.setNewData(data);
            }else{//分页支持
                // From page 2 on, reaching getPages() takes finishLoadMoreWithNoMoreData() even when the page is full. For
                // example, pageIndex 3 with getPages() 3 and 20 items.
                if (pageIndex >= records.getPages()) {
                    srlRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    if (records.getList().size() < 20) {
                        srlRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        srlRefresh.resetNoMoreData();
                    }
                }
                // Appends after the rows already shown; the header is not repeated.
                adapter.addData(records.getList());
            }

        }else{
            // A null or empty response ends paging. On page 1 it clears the list and shows the empty
            // view; on a later page the adapter data already shown is left as it is.
            srlRefresh.finishLoadMoreWithNoMoreData();
            if(pageIndex == 1){
                adapter.setNewData(new ArrayList<InviteWhiteVipRecordsEntity.ListBean>());
                llEmtpy.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showRecordsError(String error) {
        finishRefreshAndLoad(srlRefresh);
        // Only a load-more failure rolls the page back. For example, a failed request for page 3
        // leaves pageIndex at 2. A failed first page stays at 1 and leaves the list untouched.
        if(pageIndex > 1)
            pageIndex--;
    }
}
