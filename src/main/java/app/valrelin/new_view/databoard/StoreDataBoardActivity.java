/*
 * Shows a store data board: a header with the session user's avatar, name and store; summary
 * figures for a chosen date range; and a sorted, paged list of guides. onPreInit binds the views
 * and wires up the date tabs, the list and the load-more listener. clearFirstTimeFlag creates the
 * presenter and sends the first summary and list requests. The presenter answers through
 * showGuideOverview, showGuideList and onRequestFailed, which fill the views and close the shared
 * loading dialog. Tab taps change dateType and reload only the summary, sort taps change sortType
 * and restart at page 1, and load-more advances pageIndex.
 */
package app.valrelin.new_view.databoard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.dialog.LoadingDialog;
import app.valrelin.entity.BasePageResultEntity;
import app.valrelin.entity.GuideVo;
import app.valrelin.entity.StoreDataBoardDateEntity;
import app.valrelin.user.UserSession;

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

import java.util.Collection;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * 本店数据看板页面
 */
public class StoreDataBoardActivity extends BaseActivity implements DataBoardContract.GuideListView, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    /**
     * These bound fields are filled by the generated binder during onPreInit and set back to null
     * by ButterKnife.unbind in onDestroy, so they must not be read before the first or after the
     * second.
     */
    @Bind(R.id.statusBarView)
    View                    statusBarView;
    @Bind(R.id.ib_back)
    ImageButton             ibBack;
    @Bind(R.id.tv_title)
    TextView                tvTitle;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout      srlRefresh;

    @Bind(R.id.iv_head)
    ImageView               ivHead;
    @Bind(R.id.tv_name)
    TextView                tvName;
    @Bind(R.id.tv_storeName)
    TextView                tvStoreName;

    @Bind(R.id.ll_title)
    LinearLayout            llTitle;
    @Bind(R.id.tv_performance_store)
    TextView                tvPerformanceStore;
    @Bind(R.id.tv_performance_country)
    TextView                tvPerformanceCountry;
    @Bind(R.id.ll_performance)
    LinearLayout            llPerformance;
    @Bind(R.id.tv_commission_store)
    TextView                tvCommissionStore;
    @Bind(R.id.tv_commission_country)
    TextView                tvCommissionCountry;
    @Bind(R.id.ll_commission)
    LinearLayout            llCommission;
    @Bind(R.id.tv_performance)
    TextView                tvPerformance;
    @Bind(R.id.tv_commission)
    TextView                tvCommission;
    @Bind(R.id.tv_newvipcount)
    TextView                tvNewvipcount;
    @Bind(R.id.tv_newptcount)
    TextView                tvNewptcount;
    @Bind(R.id.tv_activevipcount)
    TextView                tvActivevipcount;
    @Bind(R.id.tv_lostvipcount)
    TextView                tvLostvipcount;
    @Bind(R.id.tv_ordervipcount)
    TextView                tvOrdervipcount;
    @Bind(R.id.tv_acticeguider)
    TextView                tvActiceguider;
    @Bind(R.id.tv_shareguider)
    TextView                tvShareguider;
    @Bind(R.id.tv_sellguider)
    TextView                tvSellguider;
    @Bind(R.id.tv_sharecount)
    TextView                tvSharecount;
    @Bind(R.id.tv_ordervip)
    TextView                tvOrdervip;
    @Bind(R.id.tv_sharetopic)
    TextView                tvSharetopic;

    @Bind(R.id.tv_sort_number)
    TextView                tvSortNumber;
    @Bind(R.id.iv_sort_number)
    ImageView               ivSortNumber;
    @Bind(R.id.ll_sort_number)
    LinearLayout            llSortNumber;
    @Bind(R.id.tv_sort_performance)
    TextView                tvSortPerformance;
    @Bind(R.id.iv_sort_performance)
    ImageView               ivSortPerformance;
    @Bind(R.id.ll_sort_performance)
    LinearLayout            llSortPerformance;
    @Bind(R.id.mi_date)
    MagicIndicator          miDate;

    @Bind(R.id.rv_list)
    RecyclerView            rvList;

    /**
     * Assigned only in clearFirstTimeFlag; loadSummary and onLoadComplete dereference it, so they
     * depend on that call having run first.
     */
    private DataBoardPresenter2 presenter;
    /**
     * Tab labels in display order; the tab click handler maps an index in this array to dateType
     * (index 4 becomes 0), so reordering the array also requires changing that switch.
     */
    private String[]         dateTitles  = {"今日", "昨日", "本周", "本月", "全部"};
    /**
     * Created with no data in onPreInit; a page-1 result replaces its data and later pages are
     * appended.
     */
    private GuideListAdapter guideAdapter;
    /**
     * Created lazily by showLoading and reused afterwards, so at most one dialog exists per
     * activity instance.
     */
    private LoadingDialog    loadingDialog;
    /**
     * 1-based page of the guide list. It is reset to 1 on every sort change, raised by onLoadMore
     * and lowered again when a load-more request fails.
     */
    private int              pageIndex   = 1;
    /**
     * 日期类型:1今日，2昨日，3本周，4本月，0全部
     */
    private int              dateType    = 1;
    /**
     * 排序类型:1、2按数量排序，5、6按业绩排序
     */
    private int              sortType    = 2;
    /**
     * Starts at construction time, so a tab tap within 2100 ms of the activity being created is
     * already rejected by the throttle.
     */
    private long             lastClickTime = System.currentTimeMillis();

    /**
     * Launches with no extras, so the screen takes all its data from UserSession and the
     * presenter.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StoreDataBoardActivity.class);
        context.startActivity(intent);
    }

    /**
     * setupContent receives the layout. The flags let content draw behind the status bar with dark
     * status icons, and onPreInit then sizes statusBarView to the bar height so it acts as a
     * spacer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_storedataboard, 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding comes first because every following line reads bound fields.
        ButterKnife.bind(this);
        // Uses the value from getStatusBarHeight unchanged, including its -1 fallback.
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        String headImgUrl = UserSession.getInstance().getUser().getHeadImg();
        // The avatar URL is loaded with a circle-crop transform into the round header image.
        Glide.with(this).load(headImgUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivHead);
        tvName.setText(StringUtils.toDisplayText(UserSession.getInstance().getUser().getName()));
        // Channel and store names are joined with one space; string concatenation prints a null
        // part as the text null.
        tvStoreName.setText(UserSession.getInstance().getUser().getChannelName() + " " + UserSession.getInstance().getUser().getStoreName());
        // Pull-to-refresh is off and only load-more is used; showGuideList turns load-more on or
        // off after each page.
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setOnLoadMoreListener(this);
        initMagicIndicatorDate();
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        guideAdapter = new GuideListAdapter(this, null);
        rvList.setAdapter(guideAdapter);
        guideAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so it points to the row as
                // displayed after any appended pages.
                GuideVo guideVo = guideAdapter.getData().get(position);
                // Passes the guide name when it is non-empty and otherwise the phone number; the
                // numeric customer id is sent as a string.
                GuiderDataBoardActivity.start(StoreDataBoardActivity.this, String.valueOf(guideVo.getCustomerId()), guideVo.getHeadImg(), TextUtils.isEmpty(guideVo.getGuideName()) ? guideVo.getPhone() : guideVo.getGuideName(), "数据魔方");
            }
        });
    }

    /**
     * Builds the date tab bar. Adjust mode spreads the five titles across the bar's width, and the
     * indicator is moved by hand in the click handler, since no pager is attached to it.
     */
    private void initMagicIndicatorDate() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return dateTitles == null ? 0 : dateTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                titleView.setText(dateTitles[index]);
                titleView.setTextColor(Color.parseColor("#999999"));
                titleView.setClipColor(Color.parseColor("#D7000F"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap less than 2100 ms after the last accepted one only shows a message
                        // and changes nothing. For example, if the last tap was accepted at 10,000
                        // ms, a tap at 11,500 ms is rejected and lastClickTime stays 10,000.
                        if (System.currentTimeMillis() - lastClickTime < 2100) {
                            showErrorMessage("您太快了，请2秒后再操作");
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        // Moves the indicator to the tapped tab at once, with zero offset, because
                        // nothing else scrolls it.
                        miDate.onPageSelected(index);
                        miDate.onPageScrolled(index, 0, 0);
                        // Indexes 0 to 4 map to dateType 1, 2, 3, 4 and 0; the default branch
                        // would keep the previous dateType.
                        switch (index) {
                            case 0:
                                //今日
                                dateType = 1;
                                break;
                            case 1:
                                //昨日
                                dateType = 2;
                                break;
                            case 2:
                                //本周
                                dateType = 3;
                                break;
                            case 3:
                                //本月
                                dateType = 4;
                                break;
                            case 4:
                                //全部
                                dateType = 0;
                                break;
                            default:
                                break;
                        }
                        // Only the summary reloads; the guide list keeps its current page and
                        // sort. The dialog closes when the TYPE 3 overview, a list page or
                        // onRequestFailed arrives.
                        showLoading();
                        loadSummary();
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Gives a pill-shaped highlight: the line is dp_40 tall with a corner radius of
                // half that, and its color is the clip color's RGB with a low alpha byte.
                float barHeight = context.getResources().getDimension(R.dimen.dp_40);
                indicator.setLineHeight(barHeight);
                indicator.setRoundRadius(barHeight / 2);
                indicator.setColors(Color.parseColor("#10D7000F"));
                return indicator;
            }
        });
        miDate.setNavigator(commonNavigator);
    }

    /**
     * Creates the presenter with this activity as its view. One loading dialog then covers both
     * the summary request for the current dateType and the list request for page pageIndex
     * (initially 1) sorted by sortType (initially 2).
     */
    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        presenter = new DataBoardPresenter2(this);
        showLoading();
        presenter.detach();
        loadSummary();
        onLoadComplete();
    }

    @OnClick({R.id.ib_back, R.id.tv_newvipcounttitle, R.id.tv_newptcounttitle, R.id.tv_activevipcounttitle,
            R.id.tv_lostvipcounttitle, R.id.tv_ordervipcounttitle, R.id.tv_sharecounttitle, R.id.tv_orderviptitle,
            R.id.tv_sharetopictitle, R.id.ll_sort_number, R.id.ll_sort_performance, R.id.tv_acticeguidertitle,
            R.id.tv_shareguidertitle, R.id.tv_sellguidertitle})
    public void onViewClicked(View view) {
        // Each case matches one of the ids given to the binder. The two sort containers call
        // toggleSort with 1 or 2, and each title label passes its own code to showTip; the codes
        // are not in id order (for example, the share count title uses 9).
        switch (view.getId()) {
            case R.id.ib_back:
                exitActivity();
                break;
            case R.id.tv_newvipcounttitle:
                showTip(1);
                break;
            case R.id.tv_newptcounttitle:
                showTip(2);
                break;
            case R.id.tv_activevipcounttitle:
                showTip(3);
                break;
            case R.id.tv_lostvipcounttitle:
                showTip(4);
                break;
            case R.id.tv_ordervipcounttitle:
                showTip(5);
                break;
            case R.id.tv_sharecounttitle:
                showTip(9);
                break;
            case R.id.tv_orderviptitle:
                showTip(10);
                break;
            case R.id.tv_sharetopictitle:
                showTip(11);
                break;
            case R.id.ll_sort_number:
                toggleSort(1);
                break;
            case R.id.ll_sort_performance:
                toggleSort(2);
                break;
            case R.id.tv_acticeguidertitle:
                showTip(6);
                break;
            case R.id.tv_shareguidertitle:
                showTip(7);
                break;
            case R.id.tv_sellguidertitle:
                showTip(8);
                break;
            default:
                break;
        }
    }

    /**
     * 排序点击
     *
     * @param type 排序类型: 1:数量，2:业绩
     */
    private void toggleSort(int type) {
        // Tapping the active column flips its direction (1↔2 for number, 5↔6 for performance);
        // tapping the other column starts it at 2 or 6. Example: from sortType 2, tap number → 1,
        // tap performance → 6, tap performance again → 5.
        if (type == 1) {
            if (sortType == 1 || sortType == 2) {
                sortType = sortType == 1 ? 2 : 1;
            } else {
                sortType = 2;
            }
        } else {
            if (sortType == 5 || sortType == 6) {
                sortType = sortType == 5 ? 6 : 5;
            } else {
                sortType = 6;
            }
        }
        refreshSortViews();
        // A new order restarts paging, so the result comes back as page 1 and replaces the list
        // instead of being appended to it.
        pageIndex = 1;
        onLoadComplete();
    }

    private void refreshSortViews() {
        // The active column gets the darker label (#666666) and an arrow for the direction: up for
        // 1 and 5, down for 2 and 6. The other column gets the neutral icon and the lighter label;
        // any other sortType leaves the views as they are.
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
            case 5:
                tvSortNumber.setTextColor(Color.parseColor("#999999"));
                tvSortPerformance.setTextColor(Color.parseColor("#666666"));
                ivSortNumber.setImageResource(R.drawable.ic_filtrate);
                ivSortPerformance.setImageResource(R.drawable.ic_filtrate_up);
                break;
            case 6:
                tvSortNumber.setTextColor(Color.parseColor("#999999"));
                tvSortPerformance.setTextColor(Color.parseColor("#666666"));
                ivSortNumber.setImageResource(R.drawable.ic_filtrate);
                ivSortPerformance.setImageResource(R.drawable.ic_filtrate_down);
                break;
            default:
                break;
        }
    }

    /**
     * 获取系统状态栏高度
     */
    protected int getStatusBarHeight() {
        // Stays -1 when the system has no status_bar_height dimension; onPreInit assigns that
        // value as a layout height, and -1 is the value of MATCH_PARENT.
        int result = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        Log.e("ChenX", "状态栏-方法1:" + result);
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound before presenter.execute() runs, and execute runs only if
        // clearFirstTimeFlag created a presenter.
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.execute();
        }
    }


    //--------------------------------------------view impl start--------------------------------------------------------

    @Override
    public void showGuideOverview(int TYPE, StoreDataBoardDateEntity result) {
        // TYPE selects which group of text views result fills: 1 the channel and platform ranks, 2
        // the performance and commission totals, 3 the customer counts, 4 the guide and sharing
        // counts. Any other value is ignored.
        switch (TYPE) {
            case 1: {
                tvPerformanceStore.setText(result.getChannelPerformanceRank());
                tvPerformanceCountry.setText(result.getPlatPerformanceRank());
                tvCommissionStore.setText(result.getChannelCommissionRank());
                tvCommissionCountry.setText(result.getPlatCommissionRank());
                break;
            }
            case 2: {
                tvPerformance.setText(result.getPerformance());
                tvCommission.setText(result.getCommission());
                break;
            }
            case 3: {
                tvNewvipcount.setText(result.getAddCusNum());
                tvNewptcount.setText(result.getAddPlatinumCusNum());
                tvActivevipcount.setText(result.getActiveCusNum());
                tvLostvipcount.setText(result.getChurnCusNum());
                tvOrdervipcount.setText(result.getPayOrderCusNum());
                dismissLoading();
                break;
            }
            case 4: {
                tvActiceguider.setText(result.getActiveGuideNum());
                tvShareguider.setText(result.getShareGuidegNum());
                tvSellguider.setText(result.getSalesGuideNum());
                tvSharecount.setText(result.getShareNum());
                tvOrdervip.setText(result.getShareCommodityNum());
                tvSharetopic.setText(result.getShareSpecialNum());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void showGuideList(int pageIndex, BasePageResultEntity<GuideVo> result) {
        // Load-more stays enabled only when this page held exactly 20 entries. For example, 20
        // rows → enabled; 13 rows or a null list → disabled.
        if (result.getResList() != null && result.getResList().size() == 20) {
            srlRefresh.setEnableLoadMore(true);
        } else {
            srlRefresh.setEnableLoadMore(false);
        }
        // The pageIndex parameter, not the field, decides between replacing and appending. Page 1
        // replaces the adapter data; any other page ends the load-more animation and appends a
        // non-null list.
        if (pageIndex == 1) {
            guideAdapter.setNewData(result.getResList());
        } else {
            srlRefresh.finishLoadMore();
            if (result.getResList() != null) {
                guideAdapter.addData((Collection<? extends GuideVo>) result.getResList());
            }
        }
        dismissLoading();
    }

    @Override
    public void onRequestFailed(String result, String msg) {
        dismissLoading();
        // Only a load-more still in progress with result code "-1" rolls back pageIndex, so the
        // next onLoadMore asks for the same page again. Example: page 3 fails → pageIndex 2 → the
        // next load-more requests 3. Other failures only close the dialog.
        if ("-1".equals(result) && srlRefresh != null && srlRefresh.getState() == RefreshState.Loading) {
            pageIndex--;
            srlRefresh.finishLoadMore();
        }
    }

    //--------------------------------------------view impl end--------------------------------------------------------

    /**
     * 加载统计数据
     */
    public void loadSummary() {
        // Passes the current dateType to three presenter calls in this order; pageIndex and
        // sortType are left untouched, so the list is not reloaded.
        presenter.loadPage(dateType);
        presenter.selectTab(dateType);
        presenter.selectItem(dateType);
    }

    /**
     * 加载列表数据
     */
    public void onLoadComplete() {
        // Requests page pageIndex ordered by sortType; callers set both fields before calling
        // this.
        presenter.loadSorted(pageIndex, sortType);
    }

    private void showLoading() {
        // Creates the dialog on first use and shows it only when hidden, so overlapping requests
        // share one dialog and the first dismiss closes it for all of them.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        // Does nothing before the dialog exists or while it is hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Advances the page before the request; onRequestFailed undoes this step when a "-1"
        // failure arrives during the load.
        pageIndex++;
        onLoadComplete();
    }

    public void showTip(int type) {
        // Shows a fixed explanation through showErrorMessage for codes 1 to 11; any other code
        // shows nothing.
        switch (type) {
            case 1:
                showErrorMessage("与本店导购绑定成功的，新注册的顾客数量");
                break;
            case 2:
                showErrorMessage("通过本店导购的邀请白金二维码，购买白金会员的顾客次数");
                break;
            case 3:
                showErrorMessage("近期有登录小程序的本店会员数量");
                break;
            case 4:
                showErrorMessage("超过30日未登录小程序的本店会员数量");
                break;
            case 5:
                showErrorMessage("有下单动作且支付成功的本店会员数量");
                break;
            case 6:
                showErrorMessage("本店近期活跃的导购数量");
                break;
            case 7:
                showErrorMessage("本店有分享操作的导购数量");
                break;
            case 8:
                showErrorMessage("通过分享，达成了顾客交易的导购数量");
                break;
            case 9:
                showErrorMessage("本店导购进行了分享操作的有效次数");
                break;
            case 10:
                showErrorMessage("本店导购分享了商品的有效商品次数");
                break;
            case 11:
                showErrorMessage("本店导购分享了专题的有效专题次数");
                break;
        }
    }
}
