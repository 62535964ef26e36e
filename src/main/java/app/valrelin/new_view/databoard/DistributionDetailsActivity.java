/*
 * Shows the distribution detail for one shared target: a header with the target's figures and two
 * sort toggles, above a paged list of performance records. start packs targetType, targetId and
 * guideCusId into the intent, and clearFirstTimeFlag reads them back. It then shows a loading
 * dialog and fires the target request and the first-page record request through
 * DistributionDetailsPresenter. The presenter calls showTarget and showRecords, or onRequestFailed
 * with code -1 when a record page fails, which undoes a pending load-more. Scrolling to the end,
 * or tapping a sort toggle, requests a record page with the current sortType and pageIndex.
 */
package app.valrelin.new_view.databoard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.dialog.LoadingDialog;
import app.valrelin.entity.TargetEntity;
import app.valrelin.model.javabean.store.PerformanceRecordBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sylarix.module.base.BaseActivity;

import java.util.Collection;
import java.util.List;

/**
 * 分销详情页
 */
public class DistributionDetailsActivity extends BaseActivity implements DataBoardContract.DistributionView,
        com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * These header views are looked up once in onPreInit, then filled by showTarget and restyled
     * by updateSortStyle.
     */
    private ImageView headImage;
    private ImageView sortNumberIcon;
    private ImageView sortPerformanceIcon;
    private TextView nameView;
    private TextView timeView;
    private TextView allPerformanceView;
    private TextView commissionView;
    private TextView browseView;
    private TextView purchasedView;
    private TextView orderNumberView;
    private TextView sortNumberView;
    private TextView sortPerformanceView;
    private LoadingDialog loadingDialog;

    /**
     * The extra keys here must match those read back in clearFirstTimeFlag.
     */
    public static void start(Context context, int targetType, String targetId, String guideCusId) {
        Intent intent = new Intent(context, DistributionDetailsActivity.class);
        intent.putExtra("targetType", targetType);
        intent.putExtra("targetId", targetId);
        intent.putExtra("guideCusId", guideCusId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_distributiondetails, 0);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        exitActivity();
    }
    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding comes first because the srlRefresh and rvList calls below use fields that
        // ButterKnife.bind assigns.
        ButterKnife.bind(this);
        // Both switches start off. showRecords sets setEnableLoadMore to true only when a full page of 20
        // arrives.
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setOnLoadMoreListener(this);
        // The adapter starts with no data; the first showRecords call supplies page 1 through
        // setNewData.
        recordAdapter = new PerformanceRecordAdapter(this, null);
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(recordAdapter);
        // The header is inflated without a parent, then added to the adapter, so it scrolls with
        // the list above every record row.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_head_distributiondetails, null);
        recordAdapter.addHeaderView(headView);
        // One listener serves all five header targets. The two sort toggles re-sort and reload,
        // while the three column titles only show an explanatory message.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_sort_number:
                        sortBy(1);
                        break;
                    case R.id.ll_sort_performance:
                        sortBy(2);
                        break;
                    case R.id.tv_browsetitle:
                        showSortTip(9);
                        break;
                    case R.id.tv_purchasedtitle:
                        showSortTip(10);
                        break;
                    case R.id.tv_ordernumbertitle:
                        showSortTip(11);
                        break;
                    default:
                        break;
                }
            }
        };
        headImage = headView.findViewById(R.id.iv_head);
        sortNumberIcon = headView.findViewById(R.id.iv_sort_number);
        sortPerformanceIcon = headView.findViewById(R.id.iv_sort_performance);
        nameView = headView.findViewById(R.id.tv_name);
        timeView = headView.findViewById(R.id.tv_time);
        allPerformanceView = headView.findViewById(R.id.tv_allperformance);
        commissionView = headView.findViewById(R.id.tv_getcommission);
        browseView = headView.findViewById(R.id.tv_browse);
        purchasedView = headView.findViewById(R.id.tv_purchased);
        orderNumberView = headView.findViewById(R.id.tv_ordernumber);
        sortNumberView = headView.findViewById(R.id.tv_sort_number);
        sortPerformanceView = headView.findViewById(R.id.tv_sort_performance);

        headView.findViewById(R.id.ll_sort_number).setOnClickListener(listener);
        headView.findViewById(R.id.ll_sort_performance).setOnClickListener(listener);
        headView.findViewById(R.id.tv_browsetitle).setOnClickListener(listener);
        headView.findViewById(R.id.tv_purchasedtitle).setOnClickListener(listener);
        headView.findViewById(R.id.tv_ordernumbertitle).setOnClickListener(listener);
    }

    /**
     * Each type maps to a fixed explanation of one header column, shown through showErrorMessage.
     * Type 9 counts customers who browsed, 10 those who added to cart, and 11 those who placed and
     * paid an order, all reached through the user's shares. Any other value shows nothing.
     */
    private void showSortTip(int type) {
        switch (type) {
            case 9:
                showErrorMessage("通过您的分享，有进行过浏览的顾客数量");
                break;
            case 10:
                showErrorMessage("通过您的分享，有加入过购物车的顾客数量");
                break;
            case 11:
                showErrorMessage("通过您的分享，有下单且支付成功的顾客数量");
                break;
            default:
                break;
        }
    }
    /**
     * If the intent is null these keep their field defaults, so targetType is 0. If the intent
     * lacks the extra, targetType becomes 1 and the two ids are null.
     */
    private int targetType;
    private String targetId;
    private String guideCusId;
    private DistributionDetailsPresenter presenter;
    private PerformanceRecordAdapter recordAdapter;
    /**
     * sortType is one of 1 to 4 and starts at 2. Values 1 and 2 are the two directions of the
     * number toggle, and 3 and 4 those of the performance toggle.
     */
    private int sortType = 2;
    /**
     * pageIndex is 1-based. onLoadMore raises it before requesting, and onRequestFailed steps it
     * back if that request fails.
     */
    private int pageIndex = 1;

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        Intent intent = getIntent();
        if (intent != null) {
            targetId = intent.getStringExtra("targetId");
            guideCusId = intent.getStringExtra("guideCusId");
            targetType = intent.getIntExtra("targetType", 1);
        }
        presenter = new DistributionDetailsPresenter(this);
        // The dialog is closed only by showRecords or onRequestFailed, so the record response
        // decides when it goes. showTarget leaves it up.
        showLoading();
        presenter.loadTarget(targetType, targetId, guideCusId);
        presenter.loadRecords(targetType, sortType, targetId, guideCusId, pageIndex);
    }

    @Override
    public void showTarget(TargetEntity data) {
        nameView.setText(data.getTargetName());
        Glide.with(this).load(data.getTargetImg()).into(headImage);
        // Share count and distribution sales are joined into one header line with %s, so whatever
        // type the getters return is printed as text.
        timeView.setText(String.format("分享记录%s次   分销销量%s", data.getShareNum(), data.getDistributionNum()));
        allPerformanceView.setText(data.getPerformance());
        commissionView.setText(data.getCommission());
        browseView.setText(data.getViewNum());
        purchasedView.setText(data.getAddShoppingNum());
        orderNumberView.setText(data.getPayOrderNum());
    }

    @Override
    public void showRecords(int pageIndex, List<PerformanceRecordBean> data) {
        // Any load-more animation ends before the code decides whether more pages remain.
        srlRefresh.finishLoadMore();
        // Example: 20 rows on page 2 keep load-more on. Seven rows on page 3 switch it off, and so
        // does a null list.
        if (data != null && data.size() == 20) {
            srlRefresh.setEnableLoadMore(true);
        } else {
            srlRefresh.setEnableLoadMore(false);
        }
        // Page 1 replaces the list, which a re-sort relies on because sortBy resets pageIndex to
        // 1. Later pages append.
        if (pageIndex == 1) {
            recordAdapter.setNewData(data);
        } else {
            recordAdapter.addData((Collection) data);
        }
        hideLoadingDialog();
    }

    /**
     * The dialog is created lazily and shown only if it is not already visible, so two calls in a
     * row still show one dialog.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestFailed(String targetUrl, String targetValue) {
        hideLoadingDialog();
        // Only code -1 during an active load-more rolls the page back, so the next scroll asks for
        // the same page again. Example: the request for pageIndex 3 fails, the index drops to 2,
        // and the next onLoadMore requests 3 again.
        if ("-1".equals(targetUrl) && srlRefresh != null && srlRefresh.getState() == RefreshState.Loading) {
            pageIndex--;
            srlRefresh.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it isn't left attached to a finishing
        // activity.
        hideLoadingDialog();
        super.onDestroy();
        ButterKnife.unbind(this);
        // presenter is null if clearFirstTimeFlag never ran; otherwise execute calls unSubscribe
        // on its requests.
        if (presenter != null) {
            presenter.execute();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The index advances before the request; onRequestFailed undoes this if the page fails.
        pageIndex++;
        onLoadComplete();
    }

    /**
     * Issues the record request for the current sortType and pageIndex. Both onLoadMore and sortBy
     * go through here.
     */
    private void onLoadComplete() {
        presenter.loadRecords(targetType, sortType, targetId, guideCusId, pageIndex);
    }

    /**
     * Tapping the toggle already active flips its direction. Tapping the other toggle switches to
     * it in its default direction, 2 or 4. Example: from 2, tapping number gives 1; tapping
     * performance then gives 4, and tapping it again gives 3.
     */
    private void sortBy(int type) {
        if (type == 1) {
            if (sortType == 1 || sortType == 2) {
                sortType = sortType == 1 ? 2 : 1;
            } else {
                sortType = 2;
            }
        } else {
            if (sortType == 3 || sortType == 4) {
                sortType = sortType == 3 ? 4 : 3;
            } else {
                sortType = 4;
            }
        }
        updateSortStyle();
        // Resetting to page 1 makes showRecords replace the list rather than append to it.
        pageIndex = 1;
        onLoadComplete();
    }

    /**
     * The active toggle's label turns #666666 and its icon points up for odd values 1 and 3, down
     * for even values 2 and 4. The other toggle gets #999999 and the neutral icon.
     */
    private void updateSortStyle() {
        switch (sortType) {
            case 1:
                sortNumberView.setTextColor(Color.parseColor("#666666"));
                sortPerformanceView.setTextColor(Color.parseColor("#999999"));
                sortNumberIcon.setImageResource(R.drawable.ic_filtrate_up);
                sortPerformanceIcon.setImageResource(R.drawable.ic_filtrate);
                break;
            case 2:
                sortNumberView.setTextColor(Color.parseColor("#666666"));
                sortPerformanceView.setTextColor(Color.parseColor("#999999"));
                sortNumberIcon.setImageResource(R.drawable.ic_filtrate_down);
                sortPerformanceIcon.setImageResource(R.drawable.ic_filtrate);
                break;
            case 3:
                sortNumberView.setTextColor(Color.parseColor("#999999"));
                sortPerformanceView.setTextColor(Color.parseColor("#666666"));
                sortNumberIcon.setImageResource(R.drawable.ic_filtrate);
                sortPerformanceIcon.setImageResource(R.drawable.ic_filtrate_up);
                break;
            case 4:
                sortNumberView.setTextColor(Color.parseColor("#999999"));
                sortPerformanceView.setTextColor(Color.parseColor("#666666"));
                sortNumberIcon.setImageResource(R.drawable.ic_filtrate);
                sortPerformanceIcon.setImageResource(R.drawable.ic_filtrate_down);
                break;
            default:
                break;
        }
    }
}
