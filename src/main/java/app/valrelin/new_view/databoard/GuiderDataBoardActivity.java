/*
 * Shows one guide's sales dashboard: a header with avatar, name and rank stars, overview figures
 * for a chosen date range, and a paged, sortable list of targets. Views are bound in onPreInit,
 * the presenter is created in clearFirstTimeFlag, and all data requests go through it. Results
 * come back through showOverview, which fills one block per maxLoadTime value, and
 * showDistribution, which fills or extends the list. dateType is set by the date tabs and read by
 * loadStatistics, while sortType and pageIndex are changed by the sort headers and load-more and
 * read by onLoadComplete. A single LoadingDialog is shown before requests and dismissed by the
 * result and failure callbacks.
 */
package app.valrelin.new_view.databoard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.dialog.LoadingDialog;
import app.valrelin.entity.StoreDataBoardDateEntity;
import app.valrelin.entity.TargetEntity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 导购数据看板
 */
public class GuiderDataBoardActivity extends BaseActivity implements DataBoardContract.DataBoardView,
        com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    /**
     * Intent extra keys written by start and read back in onPreInit; both sides must use these
     * constants.
     */
    public static final String EXTRA_GUIDE_CUS_ID = "guideCusId";
    public static final String EXTRA_GUIDE_HEAD_IMG = "guideHeadImg";
    public static final String EXTRA_GUIDE_NAME = "guideName";
    public static final String EXTRA_TITLE = "title";

    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_grade)
    LinearLayout llGrade;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.tv_performance_store)
    TextView tvPerformanceStore;
    @Bind(R.id.tv_performance_country)
    TextView tvPerformanceCountry;
    @Bind(R.id.ll_performance)
    LinearLayout llPerformance;
    @Bind(R.id.tv_commission_store)
    TextView tvCommissionStore;
    @Bind(R.id.tv_commission_country)
    TextView tvCommissionCountry;
    @Bind(R.id.ll_commission)
    LinearLayout llCommission;
    @Bind(R.id.mi_date)
    MagicIndicator miDate;
    @Bind(R.id.tv_performance)
    TextView tvPerformance;
    @Bind(R.id.tv_commission)
    TextView tvCommission;
    @Bind(R.id.tv_newvipcount)
    TextView tvNewvipcount;
    @Bind(R.id.tv_newptcount)
    TextView tvNewptcount;
    @Bind(R.id.tv_activevipcount)
    TextView tvActivevipcount;
    @Bind(R.id.tv_lostvipcount)
    TextView tvLostvipcount;
    @Bind(R.id.tv_ordervipcount)
    TextView tvOrdervipcount;
    @Bind(R.id.tv_sharecount)
    TextView tvSharecount;
    @Bind(R.id.tv_ordervip)
    TextView tvOrdervip;
    @Bind(R.id.tv_sharetopic)
    TextView tvSharetopic;
    @Bind(R.id.tv_browse)
    TextView tvBrowse;
    @Bind(R.id.tv_purchased)
    TextView tvPurchased;
    @Bind(R.id.tv_ordernumber)
    TextView tvOrdernumber;
    @Bind(R.id.tv_sort_number)
    TextView tvSortNumber;
    @Bind(R.id.iv_sort_number)
    ImageView ivSortNumber;
    @Bind(R.id.ll_sort_number)
    LinearLayout llSortNumber;
    @Bind(R.id.tv_sort_performance)
    TextView tvSortPerformance;
    @Bind(R.id.iv_sort_performance)
    ImageView ivSortPerformance;
    @Bind(R.id.ll_sort_performance)
    LinearLayout llSortPerformance;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * Tab labels in the order the tab click handler maps to dateType: indexes 0 to 4 become 1, 2,
     * 3, 4 and 0.
     */
    private String[] dateTitles = {"今日", "昨日", "本周", "本月", "全部"};

    /**
     * Created only in clearFirstTimeFlag; loadStatistics and onLoadComplete dereference it, so
     * neither may run before that.
     */
    private DataBoardPresenter presenter;
    private TargetAdapter adapter;

    /**
     * Page of the distribution list to request, starting at 1; load-more increments it, a sort
     * change resets it to 1, and a failed load-more can step it back.
     */
    private int pageIndex = 1;
    private int dateType = 1;//时间筛选 “1=今天，2=昨天，3=本周，4=本月，0=全部
    private int sortType = 2;//1=人数升序，2=人数降序，3=业绩升序，4=业绩降序，默认2

    private String guideCusId;

    /**
     * Starts at construction time, so a date tab tap within 2100 ms of the activity being created
     * is refused as well.
     */
    private long lastClickTime = System.currentTimeMillis();


    /**
     * Any of the four values may be null; onPreInit then gets null back from getStringExtra.
     */
    public static void start(Context context, String guideCusId, String guideHeadImg, String guideName, String title) {
        Intent intent = new Intent(context, GuiderDataBoardActivity.class);
        intent.putExtra(EXTRA_GUIDE_CUS_ID, guideCusId);
        intent.putExtra(EXTRA_GUIDE_HEAD_IMG, guideHeadImg);
        intent.putExtra(EXTRA_GUIDE_NAME, guideName);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_guiderdataboard, 0);
        // LAYOUT_FULLSCREEN lets content draw under the status bar, which is why onPreInit sizes
        // statusBarView to the bar's height; LIGHT_STATUS_BAR asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding must come first: every view field used below is null until ButterKnife.bind
        // assigns it.
        ButterKnife.bind(this);
        // Gives the spacer the bar's pixel height from getStatusBarHeight, which returns -1 when
        // the system dimension is not found.
        statusBarView.getLayoutParams().height = getStatusBarHeight();

        Intent intent = getIntent();
        // Without an intent guideCusId stays null and is passed as null to every presenter
        // request.
        if (intent != null) {
            guideCusId = intent.getStringExtra(EXTRA_GUIDE_CUS_ID);

            String headImg = intent.getStringExtra(EXTRA_GUIDE_HEAD_IMG);
            Glide.with(this).load(headImg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);

            String name = intent.getStringExtra(EXTRA_GUIDE_NAME);
            tvName.setText(StringUtils.format(name));


            String title = intent.getStringExtra(EXTRA_TITLE);
            tvTitle.setText(title);
        }

        // Pull-to-refresh is off; the layout only serves load-more, whose trigger enters
        // onLoadMore.
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setOnLoadMoreListener(this);


        setupMagicIndicator();

        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; rows arrive through showDistribution.
        adapter = new TargetAdapter(this, null);
        rvList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row at the tapped position from the activity's adapter field and opens
                // the detail screen with that target's type and id plus the current guide id.
                TargetEntity targetEntity = GuiderDataBoardActivity.this.adapter.getData().get(position);

                DistributionDetailsActivity.start(GuiderDataBoardActivity.this,
                        targetEntity.getTargetType(),
                        targetEntity.getTargetId(),
                        guideCusId);
            }
        });
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();

        // The presenter gets this activity as its view, so its results arrive via showOverview,
        // showDistribution and onRequestFailed.
        presenter = new DataBoardPresenter(this);

        // One dialog covers the rank, overview and first page requests. showLoading never
        // stacks a second dialog.
        showLoading();
        presenter.loadRank(guideCusId);

        // Requests the overview for the default dateType 1, then the first list page with
        // pageIndex 1 and sortType 2.
        loadStatistics();
        onLoadComplete();
    }

    @Override
    public void showOverview(int maxLoadTime, StoreDataBoardDateEntity entity) {
        // maxLoadTime selects which block of the screen the entity fills; values outside 1 to 4
        // change nothing.
        switch (maxLoadTime) {
            case 1:
                tvPerformanceStore.setText(entity.getChannelPerformanceRank());
                tvPerformanceCountry.setText(entity.getPlatPerformanceRank());

                tvCommissionStore.setText(entity.getChannelCommissionRank());
                tvCommissionCountry.setText(entity.getPlatCommissionRank());

                // addStarViews appends as many star images to llGrade as the entity's star count.
                addStarViews(entity.getStarNum());
                break;
            case 2:
                tvPerformance.setText(entity.getPerformance());
                tvCommission.setText(entity.getCommission());
                break;
            case 3:
                tvNewvipcount.setText(entity.getAddCusNum());
                tvNewptcount.setText(entity.getAddPlatinumCusNum());
                tvActivevipcount.setText(entity.getActiveCusNum());
                tvLostvipcount.setText(entity.getChurnCusNum());
                tvOrdervipcount.setText(entity.getPayOrderCusNum());

                // Of the four blocks only this one dismisses the loading dialog; the others leave
                // that to showDistribution or onRequestFailed.
                hideLoadingDialog();
                break;
            case 4:
                tvBrowse.setText(entity.getViewNum());
                tvPurchased.setText(entity.getAddShoppingNum());
                tvOrdernumber.setText(entity.getPayOrderNum());
                tvSharecount.setText(entity.getShareNum());
                tvOrdervip.setText(entity.getShareCommodityNum());
                tvSharetopic.setText(entity.getShareSpecialNum());
                break;
        }
    }

    @Override
    public void showDistribution(int maxLoadTime, List<TargetEntity> entities) {
        // A page of exactly 20 rows means more may follow, so load-more stays enabled; 13 rows, an
        // empty list or null disables it. A last page of exactly 20 rows therefore allows one more
        // load-more, which returns fewer.
        if (entities != null && entities.size() == 20) {
            srlRefresh.setEnableLoadMore(true);
        } else {
            srlRefresh.setEnableLoadMore(false);
        }

        // When maxLoadTime is 1 the List overload is called. Otherwise srlRefresh.finishLoadMore() runs first,
        // and the cast selects the Collection overload.
        if (maxLoadTime == 1) {
            adapter.setNewData(entities);
        } else {
            srlRefresh.finishLoadMore();
            adapter.addData((Collection<? extends TargetEntity>) entities);
        }
        // Runs for both a replaced first page and an appended page.
        hideLoadingDialog();
    }

    /**
     * Every failure dismisses the dialog; the page rollback applies only to the case below.
     */
    @Override
    public void onRequestFailed(String message, String msgSequence) {
        hideLoadingDialog();
        // Example: load-more raised pageIndex from 2 to 3 and the request fails with message "-1"
        // while the layout is still Loading; pageIndex returns to 2 and the spinner stops, so the
        // next pull asks for page 3 again. The null check covers a callback after onDestroy, since
        // unbind clears srlRefresh.
        if ("-1".equals(message) && srlRefresh != null && srlRefresh.getState() == RefreshState.Loading) {
            pageIndex--;
            srlRefresh.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Increments before requesting; the list request carries pageIndex and sortType but not
        // dateType.
        pageIndex++;
        onLoadComplete();
    }


    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, while the dialog's window is still attached.
        hideLoadingDialog();
        super.onDestroy();
        ButterKnife.unbind(this);
        // presenter is null when the activity is destroyed before clearFirstTimeFlag ran.
        if (presenter != null) {
            presenter.execute();
        }
    }

    @OnClick({R.id.ib_back, R.id.tv_newvipcounttitle, R.id.tv_newptcounttitle, R.id.tv_activevipcounttitle, R.id.tv_lostvipcounttitle,
            R.id.tv_ordervipcounttitle, R.id.tv_sharecounttitle, R.id.tv_orderviptitle, R.id.tv_sharetopictitle, R.id.tv_browsetitle,
            R.id.tv_purchasedtitle, R.id.tv_ordernumbertitle, R.id.ll_sort_number, R.id.ll_sort_performance})
    public void onViewClicked(View view) {
        // ib_back leaves the screen, the eleven title labels show their text via showHint 1 to 11,
        // and the two sort rows call changeSort with 1 for count and 2 for performance.
        switch (view.getId()) {
            case R.id.ib_back:
                exitActivity();
                break;
            case R.id.tv_newvipcounttitle:
                showHint(1);
                break;
            case R.id.tv_newptcounttitle:
                showHint(2);
                break;
            case R.id.tv_activevipcounttitle:
                showHint(3);
                break;
            case R.id.tv_lostvipcounttitle:
                showHint(4);
                break;
            case R.id.tv_ordervipcounttitle:
                showHint(5);
                break;
            case R.id.tv_sharecounttitle:
                showHint(6);
                break;
            case R.id.tv_orderviptitle:
                showHint(7);
                break;
            case R.id.tv_sharetopictitle:
                showHint(8);
                break;
            case R.id.tv_browsetitle:
                showHint(9);
                break;
            case R.id.tv_purchasedtitle:
                showHint(10);
                break;
            case R.id.tv_ordernumbertitle:
                showHint(11);
                break;
            case R.id.ll_sort_number:
                changeSort(1);
                break;
            case R.id.ll_sort_performance:
                changeSort(2);
                break;
        }
    }

    /**
     * 显示用户等级
     */
    private void addStarViews(int num) {
        // A num of 0 or less adds nothing; stars are appended after whatever llGrade already
        // holds.
        for (int i = 0; i < num; i++) {
            ImageView imageView = createStarView();
            llGrade.addView(imageView);
        }
    }

    private ImageView createStarView() {
        ImageView imageView = new ImageView(this);
        // getDimension returns pixels as a float and the cast truncates, so for example 39.9
        // becomes 39.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_15),
                (int) getResources().getDimension(R.dimen.dp_18));
        params.rightMargin = (int) getResources().getDimension(R.dimen.dp_5);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.img_star);
        return imageView;
    }

    /**
     * 排序
     */
    private void changeSort(int type) {
        // Tapping the active header flips its direction, and tapping the other header starts it
        // descending. Example: from sortType 2, tapping count gives 1 and again gives 2; then
        // tapping performance gives 4 and again 3.
        if (type == 1) {
            if (Arrays.asList(1, 2).contains(sortType)) {
                sortType = sortType == 1 ? 2 : 1;
            } else {
                sortType = 2;
            }
        } else {
            if (Arrays.asList(3, 4).contains(sortType)) {
                sortType = sortType == 3 ? 4 : 3;
            } else {
                sortType = 4;
            }
        }

        // Header icons and colors are redrawn from sortType before the request.
        updateSortViews();

        // The new order restarts at page 1; whether the result replaces or appends rows is decided
        // by maxLoadTime in showDistribution.
        pageIndex = 1;
        onLoadComplete();
    }

    /**
     * 更新排序图标
     */
    private void updateSortViews() {
        // The active header's text gets #666666 and an up or down arrow, the other gets #999999
        // and the neutral icon; a sortType outside 1 to 4 leaves the views unchanged.
        switch (sortType) {
            case 1:
                tvSortNumber.setTextColor(Color.parseColor("#666666"));
                tvSortPerformance.setTextColor(Color.parseColor("#999999"));
                ivSortNumber.setImageResource(R.drawable.ic_filtrate_up);
                ivSortPerformance.setImageResource(R.drawable.ic_filtrate);
                break;
            case 2:
                tvSortNumber.setTextColor(Color.parseColor("#666666"));
                tvSortPerformance.setTextColor(Color.parseColor("#999999"));
                ivSortNumber.setImageResource(R.drawable.ic_filtrate_down);
                ivSortPerformance.setImageResource(R.drawable.ic_filtrate);
                break;
            case 3:
                tvSortNumber.setTextColor(Color.parseColor("#999999"));
                tvSortPerformance.setTextColor(Color.parseColor("#666666"));
                ivSortNumber.setImageResource(R.drawable.ic_filtrate);
                ivSortPerformance.setImageResource(R.drawable.ic_filtrate_up);
                break;
            case 4:
                tvSortNumber.setTextColor(Color.parseColor("#999999"));
                tvSortPerformance.setTextColor(Color.parseColor("#666666"));
                ivSortNumber.setImageResource(R.drawable.ic_filtrate);
                ivSortPerformance.setImageResource(R.drawable.ic_filtrate_down);
                break;
        }
    }


    /**
     * 获取状态栏高度——方法1
     */
    protected int getStatusBarHeight() {
        // Stays -1 when getIdentifier returns 0, which is how it reports a dimension name it does
        // not find.
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.e("JDoe", "状态栏-方法1:" + statusBarHeight);
        return statusBarHeight;
    }


    /**
     * 时间筛选
     */
    private void setupMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the five tabs across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return dateTitles == null ? 0 : dateTitles.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView(context);
                titleView.setText(dateTitles[index]);
                titleView.setTextColor(Color.parseColor("#999999"));
                titleView.setClipColor(Color.parseColor("#D7000F"));

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap less than 2100 ms after the last accepted tap is refused and
                        // returns before lastClickTime is updated, so refused taps do not extend
                        // the wait. Example: accepted at t, a tap at t+1500 is refused, a tap at
                        // t+2200 is accepted.
                        if (System.currentTimeMillis() - lastClickTime < 2100) {
                            showErrorMessage("您太快了，请2秒后再操作");
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();

                        // Moves the highlight to the tapped tab by hand with zero scroll offset,
                        // since no pager is bound to this indicator.
                        miDate.onPageSelected(index);
                        miDate.onPageScrolled(index, 0, 0);

                        // Re-tapping the tab that is already selected still sets the same dateType
                        // and reloads.
                        switch (index) {
                            case 0:
                                dateType = 1;
                                break;
                            case 1:
                                dateType = 2;
                                break;
                            case 2:
                                dateType = 3;
                                break;
                            case 3:
                                dateType = 4;
                                break;
                            case 4:
                                dateType = 0;
                                break;
                        }

                        // Only the overview is reloaded for the new range; the list keeps its rows
                        // and pageIndex because its request takes no date.
                        showLoading();
                        loadStatistics();
                    }
                });
                return titleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);

                // The highlight is as tall as dp_40 and its corner radius is half that, which
                // gives fully rounded ends.
                float height = context.getResources().getDimension(R.dimen.dp_40);

                indicator.setLineHeight(height);
                indicator.setRoundRadius(height / 2);
                indicator.setColors(Color.parseColor("#10D7000F"));
                return indicator;
            }
        });
        miDate.setNavigator(commonNavigator);
    }

    private LoadingDialog loadingDialog;

    /**
     * Creates one dialog the first time it is needed and reuses it for every later request.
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
        // Does nothing when no dialog was ever created or it is already hidden, so several
        // callbacks can each call it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 统计数据总览信息
     */
    public void loadStatistics() {
        // Sends three overview requests with the current dateType and guide id; their results come
        // back through showOverview.
        presenter.loadPerformanceOverview(dateType, guideCusId);
        presenter.loadUserOverview(dateType, guideCusId);
        presenter.loadShareRecords(dateType, guideCusId);
    }


    public void onLoadComplete() {
        // Sends the list request for the current pageIndex and sortType; callers set both fields
        // before calling.
        presenter.loadDistributionDetails(pageIndex, sortType, guideCusId);
    }


    /**
     * 显示提示
     */
    public void showHint(int type) {

        // Shows the explanation for metric type 1 to 11 through showErrorMessage. Any other value shows
        // nothing.
        switch (type) {
            case 1:
                showErrorMessage("与您绑定成功的，新注册的顾客数量");
                break;
            case 2:
                showErrorMessage("通过您的邀请白金二维码，购买白金会员的顾客次数");
                break;
            case 3:
                showErrorMessage("近期有登录小程序的会员数量");
                break;
            case 4:
                showErrorMessage("超过30日未登录小程序的会员数量");
                break;
            case 5:
                showErrorMessage("有下单动作且支付成功的会员数量");
                break;
            case 6:
                showErrorMessage("您进行了分享操作的有效次数");
                break;
            case 7:
                showErrorMessage("您分享了商品的有效商品次数");
                break;
            case 8:
                showErrorMessage("您分享了专题的有效专题次数");
                break;
            case 9:
                showErrorMessage("通过您的分享，有进行过浏览的顾客数量");
                break;
            case 10:
                showErrorMessage("通过您的分享，有加入过购物车的顾客数量");
                break;
            case 11:
                showErrorMessage("通过您的分享，有下单且支付成功的顾客数量");
                break;
        }
    }
}
