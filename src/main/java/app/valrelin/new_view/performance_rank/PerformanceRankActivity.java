/*
 * Shows a paged ranking list together with the current user's own entry, and lets the user change
 * the date, range and role filters. onPreInit sets up the refresh layout, the list and the
 * presenter, and then onLoadComplete asks the presenter for a page built from the filter fields
 * and the current page. The presenter answers through showRankList or onRequestFailed. page,
 * nextPage and the four type fields are shared state: each filter change, pull-to-refresh or
 * empty-view tap resets page to 1, and load-more only advances while nextPage allows it.
 */
package app.valrelin.new_view.performance_rank;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.GlideOptions;
import app.valrelin.center.RefreshHelper;
import app.valrelin.dialog.LoadingDialog;
import app.valrelin.entity.PerformanceRankEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.model.javabean.Info;
import app.valrelin.new_view.performance_rank.adapter.PerformanceRankAdapter;
import app.valrelin.user.UserSession;
import app.valrelin.util.ZhugeTracker;
import app.valrelin.view.DecorationHeader;
import app.valrelin.view.RankFooter;
import app.valrelin.view.SmoothScrollLayoutManager;
import app.valrelin.widget.OptionPopup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.sylarix.module.base.BaseActivity;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PerformanceRankActivity extends BaseActivity implements View.OnClickListener, PerformanceRankContract.View,
        com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    @Bind(R.id.head)
    ImageView head;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.topTitle)
    TextView title;
    @Bind(R.id.msg)
    TextView msg;
    @Bind(R.id.commission)
    TextView commission;
    @Bind(R.id.rank)
    TextView rank;
    @Bind(R.id.rankTime)
    TextView rankTime;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @Bind(R.id.commissionValue)
    TextView commissionValue;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.topLayout)
    ConstraintLayout topLayout;
    @Bind(R.id.top)
    ConstraintLayout top;
    @Bind(R.id.rankTitle)
    TextView rankTitle;
    @Bind(R.id.guide)
    TextView guide;
    @Bind(R.id.titleLayout)
    ConstraintLayout titleLayout;

    /**
     * Created with no data; bindToRecyclerView attaches it, so recyclerView.getAdapter() in
     * onLoadComplete returns this adapter.
     */
    private PerformanceRankAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Each popup is created on first use and kept, so its item list and selection survive between
     * showings.
     */
    private OptionPopup timePopup, rankPopup, guidePopup;
    /**
     * page is the page last requested, stepped back when a load-more fails. nextPage is raised
     * only after a full page arrives, and it caps how far loading more may go.
     */
    private int page = 1;
    /**
     * Starts at 0, so a load-more before any full page has arrived is turned back in onLoadMore:
     * page goes from 1 to 2, which exceeds 0, and drops back to 1.
     */
    private int nextPage;
    /**
     * Circle-crop options for the avatar, built once on the first showRankList that carries the
     * user's own entry.
     */
    private RequestOptions options;
    private PerformanceRankPresenter presenter;
    private int rankType = 1;//1-业绩排名   2-佣金排名
    /**
     * dateType, roleType and rangeType start on the values whose items are preselected in the
     * menus: 3 in the time menu, 1 in the role menu and 2 in the rank menu.
     */
    private int dateType = 3;
    private int roleType = 1;
    private int rangeType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_performance_rank, R.layout.title_default_white);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();

        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1, which initTitle, showRankList and onDestroy treat like
            // any value other than 1.
            rankType = intent.getIntExtra("rank_type", -1);
        }
        // initTitle must run after ButterKnife.bind, because it writes to commissionValue.
        initTitle();
        loadingDialog = new LoadingDialog(this);
        // The dialog is shown here already; the showLoading call in onLoadComplete leaves a dialog
        // that is already showing as it is.
        loadingDialog.show();
        DecorationHeader header = new DecorationHeader(this);
        header.setBg(R.color.color_f5f5f5);
        smartRefresh.setRefreshHeader((RefreshHeader) header);
        // With auto load-more off, onLoadMore fires only when the user drags the footer, not
        // merely by scrolling to the end.
        smartRefresh.setEnableAutoLoadMore(false);
        smartRefresh.setRefreshFooter((com.scwang.smartrefresh.layout.api.RefreshFooter) new RankFooter(this));
        smartRefresh.setOnRefreshLoadMoreListener(this);
        presenter = new PerformanceRankPresenter(this);
        adapter = new PerformanceRankAdapter(null);
        SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // setEmptyView with a layout id needs the adapter already bound to a RecyclerView, so
        // these two calls must stay in this order.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.list_none);

        UserEntity entity = UserSession.getInstance().getUser();
        // Only users whose role is "1" may switch roles. For anyone else the role label stays
        // visible but takes no clicks and loses its drawable.
        if (TextUtils.isEmpty(entity.getUseRole()) || !entity.getUseRole().equals("1")) {
            guide.setEnabled(false);
            guide.setCompoundDrawables(null, null, null, null);
        }


        // The first request is sent at the end of setup, once the presenter and the adapter exist.
        page = 1;
        onLoadComplete();
    }

    private void initTitle() {
        // Any rankType other than 1 gets the second set of title, column label and tracking event.
        if (rankType == 1) {
            ((TextView) findViewById(R.id.tv_title)).setText("业绩排名");
            commissionValue.setText("业绩");
            ZhugeSDK.getInstance().startTrack("业绩排名页面访问情况");

        } else {
            commissionValue.setText("佣金");
            ((TextView) findViewById(R.id.tv_title)).setText("佣金排名");
            ZhugeSDK.getInstance().startTrack("佣金排名页面访问情况");
        }

        findViewById(R.id.back).setOnClickListener(this);
    }

    public void onLoadComplete() {
        // On a first-page load the list jumps back to the top so the new results start from row 0;
        // the jump is skipped while the adapter reports no items.
        if (page == 1) if (recyclerView != null && recyclerView.getAdapter().getItemCount() != 0) {
            recyclerView.scrollToPosition(0);
        }
        if (presenter != null) {
            showLoading();
            presenter.dispose();
            // The id sent depends on rangeType: 2 sends the user's channel id and anything else
            // sends the store id. The presenter then files it under storeId for 1, under channelId
            // for 2, and drops it for other ranges. Pages are fixed at 20 rows, and that 20 comes
            // back as pageSize in showRankList.
            presenter.fetchRanking(rangeType == 2 ? UserSession.getInstance().getUser().getChannelId() + "" : UserSession.getInstance().getUser().getStoreId() + "", rangeType, dateType, roleType, rankType, page, 20);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Restarts from the first page, as pull-to-refresh does.
            case R.id.custom_empty_view:
                page = 1;
                onLoadComplete();
                break;
            case R.id.back:
                exitActivity();
                break;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showRankList(PerformanceRankEntity data, int pageSize) {
        hideLoading();

        // A null response only hides the dialog; nothing else on the screen changes.
        if (data != null) {
            PerformanceRankEntity.MyPerformanceBean myData = data.getMyPerformanceOrCommission();
            if (myData != null) {
                String myName = "";
                if (rankType == 1) {
                    myName = "我的业绩";
                } else {
                    myName = "我的佣金";
                }
                title.setText(myName);
                if (options == null) {
                    options = GlideOptions.transformOptions(new CircleCrop(), new CircleCrop());
                }

                // An empty logo loads the bundled default avatar instead; both go through the same
                // circle-crop options into head.
                RequestManager requestManager = Glide.with(this);
                (TextUtils.isEmpty(myData.getCustomerLogo())
                        ? requestManager.load(Integer.valueOf(R.drawable.img_default_customer))
                        : requestManager.load(myData.getCustomerLogo())).apply(options).into(head);
                name.setText(myData.getCustomerName());
                commission.setText(myData.getMoney1());
                // A money value of "0" counts as not ranked, so the rank shows the fixed text at
                // 14sp instead of the ranking at 17sp. The check reads getMoney, while the amount
                // shown above comes from getMoney1.
                if (myData.getMoney().equals("0")) {
                    rank.setTextSize(14);
                    rank.setText("未上榜");
                } else {
                    rank.setTextSize(17);
                    rank.setText("第" + myData.getRanking());
                }

                msg.setText(myData.getDescription());
            }
            PerformanceRankEntity.ResListBean resListBean = data.getResList();
            if (resListBean != null) {
                List<PerformanceRankEntity.ResListBean.ListBean> listBeans = resListBean.getList();
                if (listBeans != null) {
                    if (adapter != null) {
                        // later pages are appended, the first page replaces the list
                        if (page > 1) {
                            // Later pages go to addData rather than
                            // the setNewData call below.
                            adapter.addData((Collection) listBeans);
                        } else {
                            adapter.setNewData(listBeans);
                        }
                    }
                    // A short page marks the end of the list. With pageSize 20, a page 1 of 20
                    // rows sets nextPage to 2 and re-enables load-more; a page 2 of 7 rows then
                    // marks no more data and leaves nextPage at 2.
                    if (listBeans.size() < pageSize) {
                        RefreshHelper.resetNoMoreData(smartRefresh);
                    } else {
                        nextPage = page + 1;
                        RefreshHelper.finishRefreshAndLoad(smartRefresh);
                        smartRefresh.resetNoMoreData();
                    }
                } else {
                    // A response whose list is null is treated like an empty last page.
                    RefreshHelper.resetNoMoreData(smartRefresh);
                }

            } else {
                // Without a result list the adapter keeps its rows and nextPage stays unchanged.
                RefreshHelper.finishRefreshAndLoad(smartRefresh);
            }
        }
    }

    @Override
    public void onRequestFailed(String code, String message) {
        // A failed load-more steps page back, so the next pull asks for the failed page again.
        if (page > 1) {
            page--;
        }
        // The error code is not used here; a failure only finishes the refresh state and hides the
        // dialog.
        RefreshHelper.finishRefreshAndLoad(smartRefresh);
        hideLoading();
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // page is raised first and lowered again if it passes nextPage. For example, after a full
        // first page nextPage is 2, so page 2 is fetched; after a short page 2, a further pull
        // tries 3, which exceeds 2, so page returns to 2 and the footer just stops loading.
        page++;
        if (page <= nextPage) {
            onLoadComplete();
        } else {
            page--;
            RefreshHelper.finishLoadMore(smartRefresh);
        }
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Reloads the first page with the current filters; showRankList then replaces the rows
        // instead of appending.
        page = 1;
        onLoadComplete();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed here.
        hideLoading();
        // Uses the same event name that initTitle passed to startTrack, chosen by rankType in the
        // same way.
        ZhugeTracker.getInstance().trackEvent(rankType == 1 ? "业绩排名页面访问情况" : "佣金排名页面访问情况");
        if (presenter != null) {
            // execute only calls the presenter's unSubscribe, covering the requests the presenter
            // registered with addDisposable.
            presenter.execute();
        }
    }

    private void showLoading() {
        // The dialog is recreated if null and shown only when not already visible, so repeated
        // calls reuse one dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @OnClick({R.id.tv_time, R.id.rankTitle, R.id.guide})
    public void onViewClicked(View view) {
        // The three ids match the views the binder gave click listeners; any other view is
        // ignored.
        switch (view.getId()) {
            case R.id.tv_time:
                showTimeMenu();
                break;
            case R.id.rankTitle:
                showRankMenu();
                break;
            case R.id.guide:
                showGuideMenu();
                break;
        }
    }

    private void showTimeMenu() {
        if (timePopup == null) {
            timePopup = new OptionPopup(this);
            // items stays captured by the listener, so the selected flags persist and the next
            // showing reflects the last choice. Each item's Info type is what goes into dateType.
            final List<Info> items = new ArrayList<>();
            items.add(new Info("今日", 1, false));
            items.add(new Info("昨日", 2, false));
            items.add(new Info("本月", 3, true));
            items.add(new Info("上月", 4, false));
            timePopup.setItems(items);
            timePopup.setOnSelectListener(new OptionPopup.OnSelectListener() {
                @Override
                public void onSelect(int position) {
                    // Only the tapped item stays selected: it gives its type to dateType and its
                    // text to tvTime, and every other item is cleared.
                    for (int i = 0; i < items.size(); i++) {
                        Info info = items.get(i);
                        if (i == position) {
                            dateType = info.getType();
                            info.setSelected(true);
                            tvTime.setText(info.getString());
                        } else {
                            info.setSelected(false);
                        }
                    }
                    timePopup.refresh();
                    // A filter change always starts again from page 1, so showRankList replaces
                    // the list instead of appending.
                    page = 1;
                    onLoadComplete();
                    timePopup.dismiss();
                }
            });
        }
        // dp_5 is read as a dimension in pixels and truncated to int, giving the vertical offset
        // below tvTime.
        timePopup.showAsDropDown(tvTime, 0, (int) getResources().getDimension(R.dimen.dp_5));
    }

    private void showRankMenu() {
        if (rankPopup == null) {
            rankPopup = new OptionPopup(this);
            final List<Info> items = new ArrayList<>();
            items.add(new Info("门店排行", 1, false));
            // Type 2 is preselected to match rangeType's starting value; choosing type 3 makes the
            // presenter send neither storeId nor channelId.
            items.add(new Info("商户排名", 2, true));
            items.add(new Info("全国排名", 3, false));
            rankPopup.setItems(items);
            rankPopup.setOnSelectListener(new OptionPopup.OnSelectListener() {
                @Override
                public void onSelect(int position) {
                    for (int i = 0; i < items.size(); i++) {
                        Info info = items.get(i);
                        if (i == position) {
                            rangeType = info.getType();
                            info.setSelected(true);
                            rankTitle.setText(info.getString());
                        } else {
                            info.setSelected(false);
                        }
                    }
                    rankPopup.refresh();
                    page = 1;
                    onLoadComplete();
                    rankPopup.dismiss();
                }
            });
        }
        rankPopup.showAsDropDown(rankTitle, 0, (int) getResources().getDimension(R.dimen.dp_5));
    }

    /**
     * Reached only by tapping guide, which onPreInit disables unless the user's role is "1".
     */
    private void showGuideMenu() {
        if (guidePopup == null) {
            guidePopup = new OptionPopup(this);
            final List<Info> items = new ArrayList<>();
            items.add(new Info("导购", 1, true));
            items.add(new Info("店长", 2, false));
            guidePopup.setItems(items);
            guidePopup.setOnSelectListener(new OptionPopup.OnSelectListener() {
                @Override
                public void onSelect(int position) {
                    for (int i = 0; i < items.size(); i++) {
                        Info info = items.get(i);
                        if (i == position) {
                            // roleType takes the item's type, which is 1 or 2 in this menu.
                            roleType = info.getType();
                            info.setSelected(true);
                            guide.setText(info.getString());
                        } else {
                            info.setSelected(false);
                        }
                    }
                    guidePopup.refresh();
                    page = 1;
                    onLoadComplete();
                    guidePopup.dismiss();
                }
            });
        }
        guidePopup.showAsDropDown(guide, 0, (int) getResources().getDimension(R.dimen.dp_5));
    }
}
