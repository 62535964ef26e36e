/*
 * Shows a guide's own shop: a header with logo, background and name, a tab strip of filters, and a
 * paged RecyclerView of goods. onPreInit binds views, builds the list, listeners and tabs,
 * attaches a ShopPresenter and requests goods, categories and brands. The presenter answers
 * through showEntry, showOption and showOptions. Each filter change (coupon, price sort, brand,
 * category) updates shared fields, resets pageIndex to 1 and isLoadingMore to false, and calls
 * loadGoodsPage with categoryJson, brandJson, orderJson and shopSource. Responses reach
 * updateShopData, which clears the list unless a next page was asked for. Shop type 2 hides the
 * edit controls and shares a different page.
 */
package app.valrelin.view.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.core.TBaoAuthUtil;
import app.valrelin.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.javabean.store.MyShopBean;
import app.valrelin.model.cache.GoodsTagModel;
import app.valrelin.model.webpage.WebUrlHelper;
import app.valrelin.presenter.H5.WebPageLauncher;
import app.valrelin.presenter.shop.ShopPresenter;
import app.valrelin.view.BindBankDialog;
import app.valrelin.view.guiderStation.HeaderFooterRecyclerAdapter;
import app.valrelin.view.guiderStation.NoDataFooterView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareConfig;
import welrevio.umengcenter.share.ShareManager;
import welrevio.umengcenter.share.model.ShareImageSet;

/**
 * 导购的——小店设置，个人主页
 * 店铺装修
 */
public class MyShopActivity extends BaseActivity implements TBaoAuthUtil.AuthCallback,
        GoodsClassView.OnGoodsClassListener,
        GoodsSecondDrawerLayoutView.DrawerCallback, StoreView, ShopGoodsAdapter.ShopGoodsListener {


    /**
     * Filled by ButterKnife.bind in onPreInit and set to null by ButterKnife.unbind in onDestroy,
     * so these fields are null outside that span.
     */
    @Bind(R.id.linearLayout1)
    View backLl;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.iv_share)
    ImageView searchIv;
    @Bind(R.id.shop_my_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @Bind(R.id.activity_goods_second_right_layout)
    RelativeLayout activityGoodsSecondRightLayout;
    @Bind(R.id.waystation_title_rl)
    RelativeLayout titleLayout;
    @Bind(R.id.pb_loading)
    ProgressBar loadingBar;
    @Bind(R.id.my_shop_share_footer_rl)
    RelativeLayout myShopShareFooter;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.head_shop_my_background_iv)
    ImageView backgroundIv;
    @Bind(R.id.header_shop_my_name)
    TextView nameTv;
    @Bind(R.id.head_shop_my_photo_riv)
    ImageView logoIv;
    @Bind(R.id.header_shop_my_shade_iv)
    ImageView shadeIv;
    @Bind(R.id.head_my_shop_tabs)
    TabLayout tabLayout;
    @Bind(R.id.head_shop_my_preview_iv)
    ImageView headerPreview;
    @Bind(R.id.head_shop_my_share_iv)
    ImageView headerShareView;
    @Bind(R.id.my_shop_setting_iv)
    ImageView headerSettingView;
    @Bind(R.id.head_shop_my_preview_tv)
    TextView headerPreviewTv;
    @Bind(R.id.head_shop_my_share_tv)
    TextView headerShareViewTv;

    /**
     * The list inside mPullToRefreshRecyclerView. It is set in initRecyclerView, which must run
     * before initListeners and initAdapter because both use it.
     */
    private RecyclerView recyclerView;

    /**
     * Its scrolling is turned off on ACTION_DOWN and turned back on for every other touch action.
     */
    StoreHeaderLayoutManager layoutManager;//布局LayoutManager
    private ShopPresenter presenter;
    /**
     * Rows per request. Multiplied by pageIndex, it also decides whether a further page exists.
     */
    private static final int PAGE_SIZE = 20;
    private Activity activity;

    private ShopGoodsAdapter goodsAdapter;
    private GoodsCategoryDialog categoryPicker;
    private View footerView;
    private GoodsCategoryBean categoryBean;
    private HeaderFooterRecyclerAdapter headerAdapter;

    private TextView noDataTv;
    private View emptyView;
    private List<GoodsAllBrandBean> brandList;
    /**
     * Last shop response. The header, the settings click and both share paths read it, and each of
     * them does nothing while it is null.
     */
    private MyShopBean shopInfo;
    /**
     * Total goods count reported by the server. It is compared with pageIndex * PAGE_SIZE on
     * pull-up and with the adapter count in updateEmptyView.
     */
    private int totalCount;
    /**
     * True only while a next page is being fetched. updateShopData keeps the current rows when it
     * is true and clears them when it is false.
     */
    private boolean isLoadingMore;
    /**
     * Page number starting at 1. Every filter change and every activity result reset it to 1.
     */
    private int pageIndex = 1;
    private String categoryJson = "";
    private String orderJson = "";
    /**
     * Indexed by tab position: 0 coupon, 1 price sort custom view, 2, 3 brand, 4 category.
     */
    private String[] tabTitles = {"", "", "", "", ""};
    /**
     * Row texts of the coupon popup. The index of the chosen row becomes shopSource.
     */
    private String[] couponTypes = {"", "", ""};
    private String selectedCoupon = "";
    /**
     * orderType and orderTypeIndex are the two values written by buildOrderJson, and resetOrder
     * sets both of them.
     */
    private int orderType = 0;
    private int orderTypeIndex = 2;
    private String firstCategoryId = "";//一级分类ID,全部则传空
    private String secondCategoryId = "";//二级分类ID,全部则传空
    private String thirdCategoryId = "";//三级分类ID,全部则传空
    private String brandJson = "";
    /**
     * Direction of the price sort tab. Reselecting tab 1 toggles it, and selecting any other tab
     * resets it to false.
     */
    private boolean sortAscending;
    /**
     * Coupon row index, sent as the first argument of every goods request. It starts at 0.
     */
    private int shopSource;
    PopupWindow popupWindow;
    private String tmallShopId;
    /**
     * Shop type from the last response. The value 2 switches the name to getTmallShopIdName and
     * shows the share footer.
     */
    private int shopType;
    /**
     * Text that titleHandler writes into the title. For shop type 2 it holds the
     * getTmallShopIdName value.
     */
    private String shopName;
    /**
     * view滚动的位置
     */
    private int verticalOffset = 0;
    private int lastOffset = 0;
    /**
     * recyclerView是否touch
     */
    private boolean touching = false;
    /**
     * recyclerView是否在向下拉动
     */
    boolean isPullDown = false;

    /**
     * Running sum of every dy the scroll listener sees while touching is false. It drives the
     * title bar fade.
     */
    int scrollOffset;
    /**
     * Created as an activity field, so it is bound to the UI thread's looper. It receives a
     * message on each scroll event past the title bar and writes shopName into the title.
     */
    Handler titleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleTv.setTextColor(Color.parseColor(""));
            StringUtils.setText(titleTv, shopName);
        }
    };

    @Override
    public void showOption(Object t) {
        // Category response from the presenter. The cast assumes a GoodsCategoryBean is passed.
        GoodsCategoryBean categoryBean = (GoodsCategoryBean) t;
        showCategory(categoryBean);
    }

    @Override
    public void showEntry(Object t) {
        // Shop and goods response, cast to MyShopBean and passed to showShopInfo.
        MyShopBean shopInfo = (MyShopBean) t;
        showShopInfo(shopInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_my_shop, 0);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Must run first, because every init step below reads bound views.
        ButterKnife.bind(this);
        activity = this;
        titleTv.setText("");
        searchIv.setImageResource(R.drawable.ic_search_white);

        showBindAccountTip();
        // initRecyclerView must come before initListeners and initAdapter, and initFooterView
        // before initAdapter, because initAdapter adds footerView to the header adapter.
        initRecyclerView();
        initRefreshListener();
        initListeners();
        initFooterView();
        initAdapter();
        initTabs();

        // An existing presenter is reused. attachView happens before the three requests below so
        // that their callbacks reach this activity.
        if (null == presenter) {
            presenter = new ShopPresenter();
        }
        presenter.attachView(this);

        // Initial filter JSON built from the field defaults: no category IDs, orderType 0 and
        // orderTypeIndex 2.
        categoryJson = buildCategoryJson();
        orderJson = buildOrderJson();

        LogUtils.debug(TAG, "GetGuiderShopInfo initView indexPage=" + pageIndex + ";pageSize=" + PAGE_SIZE + ";jsonItemCategoryId=" + categoryJson + ";jsonBrandId=" + brandJson + ";jsonOrderType=" + orderJson);
        presenter.loadShopGoods(shopSource, pageIndex, PAGE_SIZE, categoryJson, brandJson, orderJson);
        // Categories are requested for the current guider's store ID, which is turned into a
        // String with + "".
        presenter.loadCategories("", AppSettings.currentGuider.getStoreId() + "");
        presenter.loadBrands();
    }

    private void initFooterView() {
        // Inflated without a parent and added as the only footer in initAdapter. updateEmptyView
        // toggles the noDataTv and emptyView views inside it.
        footerView = LayoutInflater.from(activity).inflate(R.layout.footer_shop_layout, null);
        noDataTv = (TextView) footerView.findViewById(R.id.none_data_tv);
        emptyView = footerView.findViewById(R.id.my_shop_empty);
        footerView.findViewById(R.id.goods_footer_comment).setBackgroundColor(activity.getResources().getColor(R.color.background_color));
    }

    private void initAdapter() {
        // Both adapters are created only once. goodsAdapter gets this activity both as its context
        // and as its ShopGoodsListener.
        if (null == goodsAdapter) {
            goodsAdapter = new ShopGoodsAdapter(this, this);
        }
        if (null == headerAdapter) {
            // Wraps goodsAdapter so the footer follows the goods. After a data change both
            // adapters must be notified.
            headerAdapter = new HeaderFooterRecyclerAdapter<>(goodsAdapter);
            headerAdapter.addFooterView(footerView);
        }
        recyclerView.setAdapter(headerAdapter);
    }

    private void initListeners() {
        // Only scrolls reported while touching is false reach these callbacks, so the direction
        // flags and the fade ignore the others.
        recyclerView.addOnScrollListener(new ScrollListener() {
            @Override
            void onScrollDown(int dy) {
                isPullDown = false;
            }

            @Override
            void onScrollUp(int dy) {
                isPullDown = true;
            }

            @Override
            void onScrollChanged(int dy) {
                // Any scroll closes the coupon popup.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                scrollOffset += dy;
                // The fade distance is the title bar's bottom edge. Example: with a bottom of 200
                // px and scrollOffset 100, percent is 0.5 and alpha becomes 127 after the int
                // cast. Past 200 px the bar switches to main_color and the handler sets the shop
                // name.
                int totalHeight = titleLayout.getBottom();
                if (scrollOffset <= totalHeight) {
                    //color随着滑动距离渐变
                    float precent = 1f * scrollOffset / totalHeight;
                    float alpha = precent * 255;
                    titleLayout.setBackgroundColor(Color.argb((int) alpha, 0x80, 0, 0));
                    titleTv.setText("");
                } else {
                    titleLayout.setBackgroundResource(R.color.main_color);
                    // Sent on every scroll event beyond the bar, so the title text is set
                    // repeatedly through the handler.
                    titleHandler.sendEmptyMessage(0);
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtils.info("verticalOffset == " + verticalOffset + " ; isPullDonw == " + isPullDown);
                // Only the latest AppBarLayout offset is kept in the field.
                if (MyShopActivity.this.verticalOffset != verticalOffset) {
                    MyShopActivity.this.verticalOffset = verticalOffset;
                }
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN sets touching, disables layoutManager scrolling and returns true,
                // which consumes that event. Any other action clears touching, re-enables
                // scrolling and returns false, so the list handles it.
                int i = event.getAction();
                if (i == MotionEvent.ACTION_DOWN) {
                    touching = true;
                    layoutManager.setScrollEnabled(false);
                } else {
                    touching = false;
                    layoutManager.setScrollEnabled(true);
                }
                return touching;
            }
        });
    }

    @Override
    public void onGoodsClassSelected(GoodsMessageEvent goodsMessageEvent, int position) {
        LogUtils.debug(TAG, "clickListener goodsClassBean=" + categoryBean);
        if (null != categoryBean) {
            GoodsCategoryBean.FirstLevel itemListBean = categoryBean.getFirstLevelList().get(position);
            // Read before the switch, so the event position must be a valid second-level index
            // even for level tag 3.
            firstCategoryId = itemListBean.getSecondLevelList().get(goodsMessageEvent.getPosition()).getFirstLevelIds();
            switch (goodsMessageEvent.getLevelTag()) {
                // Tags 0 to 2 each select a whole second level and clear the third-level ID.
                case 0:
                    secondCategoryId = itemListBean.getSecondLevelList().get(goodsMessageEvent.getPosition()).getSecondLevelId();
                    thirdCategoryId = "";
                    String secondLevelName = itemListBean.getSecondLevelList().get(goodsMessageEvent.getPosition()).getSecondLevelName();
                    break;
                case 1:
                    secondCategoryId = itemListBean.getSecondLevelList().get(goodsMessageEvent.getPosition()).getSecondLevelId();
                    thirdCategoryId = "";
                    String secondLevelName2 = itemListBean.getSecondLevelList().get(goodsMessageEvent.getPosition()).getSecondLevelName();
                    break;
                case 2:
                    secondCategoryId = itemListBean.getSecondLevelList().get(goodsMessageEvent.getPosition()).getSecondLevelId();
                    thirdCategoryId = "";
                    String secondLevelName3 = itemListBean.getSecondLevelList().get(goodsMessageEvent.getPosition()).getSecondLevelName();
                    break;
                case 3:
                    // Tag 3 takes all three IDs from the chosen third-level entry, overriding the
                    // first-level ID read above.
                    GoodsCategoryBean.ThirdLevel threeLevelList = goodsMessageEvent.getThreeLevelList();
                    firstCategoryId = threeLevelList.getFirstLevelIds();
                    secondCategoryId = threeLevelList.getSecondLevelIds();
                    thirdCategoryId = threeLevelList.getThirdLevelId();
                    String thirdLevelName = threeLevelList.getThirdLevelName();
                    break;
            }
            // Only the orderType field is reset. orderJson is not rebuilt here, so the request
            // still sends the previous order JSON.
            orderType = 0;
            filterByCategory(buildCategoryJson());
        }
    }

    @Override
    public void onTabChanged(int position) {
        // Reads the first-level ID from the tree built by buildCategoryTree, where index 0 is the
        // combined entry, and drops the narrower levels. categoryBean must already be set.
        firstCategoryId = categoryBean.getFirstLevelList().get(position).getFirstLevelId();
        secondCategoryId = "";
        thirdCategoryId = "";
        filterByCategory(buildCategoryJson());
    }

    @Override
    public void onTabReset(int position) {
        // Clears all category levels, then rebuilds both the category and the order JSON from the
        // current fields.
        firstCategoryId = "";
        secondCategoryId = "";
        thirdCategoryId = "";
        filterByCategoryAndOrder(buildOrderJson(), buildCategoryJson());
    }

    public void showCategory(GoodsCategoryBean categoryBean) {
        // A null response leaves the previous tree in place.
        if (null != categoryBean) {
            buildCategoryTree(categoryBean);
        }
    }

    /**
     * Builds a new tree whose first entry gathers every second level of every first level,
     * followed by the original first levels. Example: first levels A with 2 and B with 3 second
     * levels give [combined with total "5", A, B]. Second- and third-level nodes are stamped with
     * their parent's first-level ID. These are the input's own objects, so the input changes too.
     * A null or empty input makes categoryBean an empty bean with no first-level list.
     */
    public void buildCategoryTree(GoodsCategoryBean goodsCategoryBean) {
        GoodsCategoryBean categoryTree = new GoodsCategoryBean();
        List<GoodsCategoryBean.FirstLevel> oneCategoryList = new ArrayList<>();
        List<GoodsCategoryBean.SecondLevel> twoCategoryList = new ArrayList<>();
        if (goodsCategoryBean != null && goodsCategoryBean.getFirstLevelList() != null && goodsCategoryBean.getFirstLevelList().size() > 0) {
            // Becomes 1 as soon as any first level that has second levels reports isThirdLevel 1.
            // First levels without second levels are skipped entirely, including their flag.
            int isThirdFlag = 0;
            for (int i = 0; i < goodsCategoryBean.getFirstLevelList().size(); i++) {
                if (goodsCategoryBean.getFirstLevelList().get(i).getSecondLevelList() != null && goodsCategoryBean.getFirstLevelList().get(i).getSecondLevelList().size() > 0) {
                    //只要有一个标志为1外面就要置为1
                    isThirdFlag = goodsCategoryBean.getFirstLevelList().get(i).getIsThirdLevel() == 1 ? 1 : isThirdFlag;

                    for (int y = 0; y < goodsCategoryBean.getFirstLevelList().get(i).getSecondLevelList().size(); y++) {
                        goodsCategoryBean.getFirstLevelList().get(i).getSecondLevelList().get(y).setFirstLevelIds(goodsCategoryBean.getFirstLevelList().get(i).getFirstLevelId());
                        if (goodsCategoryBean.getFirstLevelList().get(i).getSecondLevelList().get(y).getThirdLevelList() != null && goodsCategoryBean.getFirstLevelList().get(i).getSecondLevelList().get(y).getThirdLevelList().size() > 0) {
                            for (int c = 0; c < goodsCategoryBean.getFirstLevelList().get(i).getSecondLevelList().get(y).getThirdLevelList().size(); c++) {
                                goodsCategoryBean.getFirstLevelList().get(i).getSecondLevelList().get(y).getThirdLevelList().get(c).setFirstLevelIds(goodsCategoryBean.getFirstLevelList().get(i).getFirstLevelId());
                            }
                        }
                        // The same node object now sits both in its own first level and in the
                        // combined list.
                        twoCategoryList.add(goodsCategoryBean.getFirstLevelList().get(i).getSecondLevelList().get(y));
                    }
                }
            }
            GoodsCategoryBean.FirstLevel itemListBean = new GoodsCategoryBean.FirstLevel();
            itemListBean.setFirstLevelId("");
            itemListBean.setFirstLevelName("");
            itemListBean.setTotal(twoCategoryList.size() + "");
            itemListBean.setIsThirdLevel(isThirdFlag + "");
            itemListBean.setSecondLevelList(twoCategoryList);

            oneCategoryList.add(itemListBean);
            // The original first levels follow the combined entry, so every index is one higher
            // than in the server list.
            for (int i = 0; i < goodsCategoryBean.getFirstLevelList().size(); i++) {
                oneCategoryList.add(goodsCategoryBean.getFirstLevelList().get(i));
            }
            categoryTree.setFirstLevelList(oneCategoryList);
        }
        categoryBean = categoryTree;
    }

    @Override
    public void showOptions(List dataList) {
        LogUtils.debug(TAG, "dataList-->" + dataList);
        brandList = dataList;
    }

    @Override
    public void showEntries(List entries) {
    }

    @Override
    public void showCount(int count) {
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity's window goes away.
        dismissPopup();
        super.onDestroy();
        // After unbind all bound fields are null.
        GoodsTagModel.getInstance(this).clearContext();
        ButterKnife.unbind(this);
    }

    private void initRecyclerView() {
        // The layout manager is installed on the inner list before any adapter is set.
        recyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mPullToRefreshRecyclerView.setFooterLayout(new NoDataFooterView(this));
        layoutManager = new StoreHeaderLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initRefreshListener() {
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down only logs and sends no request.
                LogUtils.debug(TAG, "GetBrandItemList onPullUpToRefresh 下拉刷新");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // More pages exist while the rows already requested are fewer than totalCount.
                // Example: with totalCount 45 and pageIndex 2, 40 < 45, so page 3 is fetched. At
                // page 3, 60 >= 45 and the pull just completes.
                if (pageIndex * PAGE_SIZE < totalCount) {
                    pageIndex++;
                    // Marks the coming response as a next page, so updateShopData keeps the
                    // existing rows.
                    isLoadingMore = true;
                    loadGoodsPage();
                } else {
                    isLoadingMore = false;
                    mPullToRefreshRecyclerView.onRefreshComplete();
                }
                LogUtils.debug(TAG, "GetBrandItemList onPullUpToRefresh 上拉加载indexPage=" + pageIndex + ";total=" + totalCount);
            }
        });
    }

    private void loadGoodsPage() {
        LogUtils.debug(TAG, "GetGuiderShopInfo getData indexPage=" + pageIndex + ";pageSize=" + PAGE_SIZE + ";jsonItemCategoryId=" + categoryJson + ";jsonBrandId=" + brandJson + ";jsonOrderType=" + orderJson);
        // Always sends the current field values, so callers set the filter fields and pageIndex
        // first.
        presenter.loadShopGoods(shopSource, pageIndex, PAGE_SIZE, categoryJson, brandJson, orderJson);
    }


    public void showShopInfo(MyShopBean bean) {
        LogUtils.debug(TAG, "GetBrandItemList MyShopBean=" + bean + ";isDown=" + isLoadingMore);
        // The refresh indicator is released for every response, including a null one.
        mPullToRefreshRecyclerView.onRefreshComplete();
        if (bean != null) {
            totalCount = bean.getTotal();
            shopName = bean.getShopName();
            shopType = bean.getShopType();
            tmallShopId = bean.getTmallShopId();
            // The data is applied before shopName is replaced for type 2. The header reads its
            // name from shopInfo directly.
            updateShopData(bean, isLoadingMore);
            if (shopType == 2) {
                shopName = bean.getTmallShopIdName();
                myShopShareFooter.setVisibility(View.VISIBLE);
            }
        }
        // The loading bar is hidden after the first response, whether or not it was null.
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onAuthResult(int errorType, int errorCode, String errorMessage) {

    }

    @Override
    public void onAuthCompleted() {

    }

    /**
     * Only item 0 is handled. It opens GuiderShopEditActivity with request code 111 and passes the
     * shop name (falling back to the guider's nick, then the real name), the notice (or a default
     * text), and the background and logo URLs. A null bean does nothing.
     */
    public void onShopMenuClick(int itemId, MyShopBean bean) {
        switch (itemId) {
            case 0:
                MobclickAgent.onEvent(this, "DarenShopEditShopClick");
                //跳转到小店编辑
                if (bean != null) {
                    String shopName = bean.getShopName();
                    String shopNotice = bean.getShopNotice();
                    Intent mIntent = new Intent();
                    if (!StringUtils.isEmpty(shopName)) {
                        mIntent.putExtra("daRenShopName", shopName);
                    } else {
                        String guiderNick = AppSettings.currentGuider.getGuiderNick();
                        if (StringUtils.isEmpty(guiderNick)) {
                            guiderNick = AppSettings.currentGuider.getGuiderRealName();
                        }
                        // If both nick and real name are null, + "" turns this into the text
                        // "null".
                        mIntent.putExtra("daRenShopName", guiderNick + "");
                    }
                    if (StringUtils.isEmpty(shopNotice)) {
                        mIntent.putExtra("daRenShopInfo", "欢迎来到我的小店");
                    } else {
                        mIntent.putExtra("daRenShopInfo", shopNotice);
                    }
                    mIntent.putExtra("", bean.getShopBack());
                    mIntent.putExtra("", bean.getLogoUrl());
                    mIntent.setClass(this, GuiderShopEditActivity.class);
                    startActivityForResult(mIntent, 111);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, whether from search (222), shop edit (111) or anything else, reloads page 1
        // with the current filters.
        super.onActivityResult(requestCode, resultCode, data);
        //刷新
        pageIndex = 1;
        isLoadingMore = false;
        loadGoodsPage();
    }

    /**
     * Replaces only the category JSON. The brand and order JSON keep their values.
     */
    public void filterByCategory(final String jsonItemCategoryId) {
        LogUtils.debug(TAG, "clickListener jsonItemCategoryId=" + jsonItemCategoryId);
        categoryJson = jsonItemCategoryId;
        pageIndex = 1;
        isLoadingMore = false;
        loadGoodsPage();
    }

    /**
     * Replaces only the order JSON. The category and brand JSON stay as they are.
     */
    public void filterByOrder(final String jsonOrderType) {
        LogUtils.debug(TAG, "clickListener jsonOrderType=" + jsonOrderType);
        pageIndex = 1;
        orderJson = jsonOrderType;
        isLoadingMore = false;
        loadGoodsPage();
    }

    /**
     * Replaces both the order and the category JSON in one reload.
     */
    public void filterByCategoryAndOrder(final String jsonOrderType,
                                         final String jsonItemCategoryId) {
        LogUtils.debug(TAG, "GetBrandItemList selectedAllCategory=" + jsonOrderType + ";=" + jsonItemCategoryId);
        pageIndex = 1;
        categoryJson = jsonItemCategoryId;
        orderJson = jsonOrderType;
        isLoadingMore = false;
        loadGoodsPage();
    }

    private void showBrandDialog() {
        // brandList comes from showOptions, and the callers only reach here when it is non-empty.
        BrandSelectDialog brandDialog = new BrandSelectDialog(this, brandList);
        brandDialog.setBrandSelectListener(new BrandSelectListener() {
            @Override
            public void onBrandsSelected(List<GoodsAllBrandBean> resultBrandBeanList) {

                // Builds the BrandInfo array from the chosen brands. Example: IDs 7 and 9 give
                // {"BrandId":"7"},{"BrandId":"9"}, the last comma is replaced by ]} and the prefix
                // is added in front. An empty or null selection leaves the value the field starts
                // with.
                String brandJson = "";
                if (resultBrandBeanList != null && resultBrandBeanList.size() > 0) {
                    final StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < resultBrandBeanList.size(); i++) {
                        stringBuffer.append("{\"BrandId\":\"" + resultBrandBeanList.get(i).getBrandId() + "\"},");
                    }

                    int lastIndexOf = stringBuffer.lastIndexOf(",");
                    if (-1 != lastIndexOf) {
                        stringBuffer.replace(lastIndexOf, lastIndexOf + 1, "]}");
                        brandJson = "{\"BrandInfo\": [" + stringBuffer.toString();
                    }

                    LogUtils.debug(TAG, "secondaryBuffer={\"BrandInfo\": [" + stringBuffer.toString());
                }
                pageIndex = 1;
                // orderType goes back to 0, but orderJson is not rebuilt, and the category filter
                // is kept.
                orderType = 0;
                isLoadingMore = false;

                // The local brandJson shadows the field, so the field is written through
                // MyShopActivity.this.
                MyShopActivity.this.brandJson = brandJson;
                loadGoodsPage();
            }
        });
        if (!brandDialog.isShowing()) {
            brandDialog.show();
        }
    }

    @OnClick({R.id.linearLayout1, R.id.iv_share, R.id.head_shop_my_preview_iv, R.id.head_shop_my_share_iv, R.id.footer_preview_rl, R.id.footer_share_rl, R.id
            .my_shop_setting_iv})
    void onClick(View v) {
        // Dispatches every bound click by view id.
        switch (v.getId()) {
            case R.id.linearLayout1:
                exitActivity();
                break;
            // Opens search with the current shopType. Its result comes back through
            // onActivityResult, which reloads page 1.
            case R.id.iv_share: {
                //搜索
                Intent intent = new Intent(this, SearchNewActivity.class);
                intent.putExtra("shopType", shopType);
                startActivityForResult(intent, 222);
                break;
            }
            case R.id.head_shop_my_preview_iv:
                MobclickAgent.onEvent(activity, "MyShopIndexPreviewEvent");
                new WebPageLauncher(activity).openDefault();
                break;
            // Both share controls share the whole shop, not a single item.
            case R.id.head_shop_my_share_iv:
                onLoadComplete();
                break;
            case R.id.my_shop_setting_iv:
                // Settings open only once shopInfo is loaded and its type is not 2. updateHeader
                // also hides this button for type 2.
                if (shopInfo != null && shopInfo.getShopType() != 2) {
                    onShopMenuClick(0, shopInfo);
                }
                break;
            case R.id.footer_preview_rl:
                // tmallShopId comes from the last response and is null before one arrives.
                new WebPageLauncher(this).openHomePage(tmallShopId);
                break;
            case R.id.footer_share_rl:
                onLoadComplete();
                break;
        }
    }

    /**
     * Shares one product: the goods title, the shop name as text, the main picture, and a
     * businessItemDetail page URL with the item, guider and store IDs plus the common params. When
     * the goods have a picture list, all of it is added as an image set. Nothing is shared until
     * shopInfo is loaded.
     */
    private void shareGoods(MyShopBean.ShopGoodsBean goodsBean) {
        if (null == goodsBean) {
            return;
        }
        final String imgUrl = goodsBean.getPicUrl();
        ShareContent shareBean = new ShareContent();
        shareBean.setTitle(goodsBean.getTitle());
        if (shopInfo != null) {
            shareBean.setText(shopInfo.getShopName());
            shareBean.setImageUrl(imgUrl);
            shareBean.setTargetUrl(WebUrlHelper.appendCommonParams(AppSettings.getDefaultH5Url() + "/businessItemDetail?" + "businessItemId=" +
                    goodsBean.getLocalItemId()
                    + "&guideId=" + AppSettings.currentGuider.getGuiderId() + "&storeId="
                    + AppSettings.currentGuider.getStoreId(), false));
            if (goodsBean.getItemPicUrlList() != null && goodsBean.getItemPicUrlList().size() > 0) {
                ShareImageSet imageSet = new ShareImageSet();
                // The array is sized to the list, so toArray fills it in place.
                imageSet.imageUrls = new String[goodsBean.getItemPicUrlList().size()];
                goodsBean.getItemPicUrlList().toArray(imageSet.imageUrls);
                imageSet.title = goodsBean.getTitle();

                shareBean.setImageSet(imageSet);
            }
            ShareManager.getInstance().share(activity, shareBean, ShareConfig.getItemPlatforms(), null, null);
        }
    }

    /**
     * Shares the shop page. Type 2 uses getTmallShopLogo and getTmallShopIdName, a /home page with
     * tmallShopId plus the common params, and a fixed slogan. Other types use the logo URL and the
     * dynamicList page for this guider with microShop=1. The title is the shop name when the
     * guider has a shop name, otherwise the nick, then the real name, and the text is the notice
     * or a default. An empty avatar falls back to the guide logo.
     */
    public void onLoadComplete() {
        String targetUrl = "";
        if (shopInfo != null) {
            int type = shopInfo.getShopType();
            String shopNotice = shopInfo.getShopNotice();
            String avatar;
            if (type == 2) {
                avatar = shopInfo.getTmallShopLogo();
            } else {
                avatar = shopInfo.getLogoUrl();
            }
            ShareContent shareContent = new ShareContent();
            String nickName;
            if (type == 2) {
                nickName = shopInfo.getTmallShopIdName();
            } else {
                nickName = shopInfo.getShopName();
            }
            // Built in every case but used only for types other than 2.
            String h5Url = AppSettings.getDefaultH5Url() + "/dynamicList?" + "guideId=" + AppSettings.currentGuider.getGuiderId() + "&microShop=1";
            String shareContentText;
            if (type == 2) {
                targetUrl = new StringBuffer(AppSettings.getDefaultH5Url())
                        .append("/home?tmallShopId=" + shopInfo.getTmallShopId())
                        .append(WebUrlHelper.buildCommonParams())
                        .toString().trim();
                shareContent.setTargetUrl(targetUrl);
                shareContent.setTitle(nickName);
                shareContentText = "欢迎进店选购 | " + "精选好物任你挑";
            } else {
                if (!StringUtils.isEmpty(AppSettings.currentGuider.getGuiderShopName())) {
                    shareContent.setTitle(nickName);
                } else {
                    String guiderNick = AppSettings.currentGuider.getGuiderNick();
                    if (StringUtils.isEmpty(guiderNick)) {
                        guiderNick = AppSettings.currentGuider.getGuiderRealName();
                    }
                    shareContent.setTitle(guiderNick + "");
                }
                if (StringUtils.isEmpty(shopNotice)) {
                    shopNotice = "欢迎来到我的小店";
                }
                shareContentText = shopNotice;
                targetUrl = h5Url;
                shareContent.setTargetUrl(WebUrlHelper.appendCommonParams(targetUrl, false));
            }
            shareContent.setText(shareContentText);
            shareContent.setImageUrl(!StringUtils.isEmpty(avatar) ?
                    avatar : AppSettings.getGuideLogoUrl());
            ShareManager.getInstance().share(activity, shareContent, ShareConfig.shopConfig(), null, null);
        }
    }

    @Override
    public void onBrandFilterConfirmed() {
        isLoadingMore = false;
    }

    @Override
    public void onShareClicked(MyShopBean.ShopGoodsBean goodsBean) {
        shareGoods(goodsBean);
    }

    @Override
    public void onRecommendChanged() {
        // Both adapters are notified: the goods adapter and the header wrapper that holds it.
        goodsAdapter.notifyDataSetChanged();
        headerAdapter.notifyDataSetChanged();
    }

    /**
     * Adds tabs in a fixed order: coupon, the price sort custom view, tabTitles[2], the brand tab
     * only when brand is open, then tabTitles[4]. Without the brand tab the last tab sits at
     * position 3, which both handlers remap to 4.
     */
    public void initTabs() {
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        String tab1Color = "";
        // tab is null, so createTabView inflates a fresh view and does not touch the order.
        tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(false, false, null, Color.parseColor(tab1Color))));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[2]));
        LogUtils.debug(TAG, "MyShopBean isOpenBrand=" + AppSettings.isBrandOpen());
        if (AppSettings.isBrandOpen()) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[3]));
        }
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[4]));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection first resets orderTypeIndex to 2.
                orderTypeIndex = 2;
                handleTabSelection(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtils.debug(TAG, "onTabSelected onTabUnselected");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtils.debug(TAG, "onTabSelected position==" + tab);
                orderTypeIndex = 2;
                int position = tab.getPosition();
                if (position == 3 && !AppSettings.isBrandOpen()) {
                    position = 4; // without the brand tab the category tab sits at 3
                }
                // Reselecting reopens the same popup or dialogs. On position 1 it flips
                // sortAscending and reloads in the new direction. Position 2 does nothing on
                // reselect.
                if (position == 0) {
                    showCouponPopup();
                } else if (position == 1) {
                    LogUtils.debug(TAG, "onTabSelected-4->" + sortAscending);
                    sortAscending = !sortAscending;
                    String tab3Color = "";
                    createTabView(true, sortAscending, tab, Color.parseColor(tab3Color));
                } else if (position == 3) {
                    if (brandList != null && brandList.size() > 0) {
                        showBrandDialog();
                    }
                } else if (position == 4) {
                    openCategoryPicker();
                }
            }
        });
    }

    private void openCategoryPicker() {
        categoryPicker = new GoodsCategoryDialog(activity, this);
        categoryPicker.showCategory(categoryBean);
    }

    private void handleTabSelection(TabLayout.Tab tab) {
        // Runs the filter action for the remapped position, then updates the price sort tab using
        // the raw position.
        if (tab != null) {
            int position = tab.getPosition();
            if (position == 3 && !AppSettings.isBrandOpen()) {
                position = 4; // without the brand tab the category tab sits at 3
            }
            switch (position) {
                case 0:
                    showCouponPopup();
                    break;
                case 2:
                    // The caller has just set orderTypeIndex to 2, so this is resetOrder(1, 2),
                    // which also clears the brand and category fields.
                    resetOrder(1, orderTypeIndex, true);
                    break;
                case 3:
                    if (brandList != null && brandList.size() > 0) {
                        showBrandDialog();
                    }
                    break;
                case 4:
                    openCategoryPicker();
                    break;
            }
            // Uses the raw position. Tab 1 reloads with the current direction through
            // createTabView. Any other tab resets the direction to descending and redraws tab 1
            // without reloading.
            if (tab.getPosition() == 1) {
                String tabUnSelcColor = "";
                createTabView(true, sortAscending, tab, Color.parseColor(tabUnSelcColor));
            } else {
                sortAscending = false;
                String tabUnSelcColor = "";
                createTabView(false, false, tabLayout.getTabAt(1), Color.parseColor(tabUnSelcColor));
            }
        }
    }

    /**
     * Builds or refreshes the price sort tab view. With tab null it inflates a fresh layout;
     * otherwise it reuses the tab's custom view. It reloads only when needResetOrder is true and
     * tab is non-null: ascending sends orderType 0 with index 1, descending sends index 0.
     */
    private View createTabView(boolean needResetOrder, boolean isASC, TabLayout.Tab tab, int color) {
        View view;
        if (tab == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.tab_goods_second, null);
        } else {
            view = tab.getCustomView();
        }
        TextView tabText = (TextView) view.findViewById(R.id.head_search_price_sort_btn);
        ImageView tabImage = (ImageView) view.findViewById(R.id.head_search_price_sort_drawable_iv);
        tabText.setText(tabTitles[1]);
        tabText.setTextColor(color);
        LogUtils.debug(TAG, "onTabSelected-5->" + isASC);
        if (isASC) {
            if (needResetOrder && tab != null) {
                resetOrder(0, 1, true);
            }
            tabImage.setImageResource(R.drawable.btn_ascending);
        } else {
            if (needResetOrder && tab != null) {
                resetOrder(0, 0, true);
            }
            tabImage.setImageResource(R.drawable.btn_falling);
        }
        return view;
    }

    /**
     * Toggles the coupon popup: a visible popup is closed. Otherwise the PopupWindow is created
     * once and reused, but its content, adapter and footer are rebuilt on each opening, and it
     * drops just under tabLayout, 1 dp lower.
     */
    public void showCouponPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if (popupWindow == null) {
                popupWindow = new PopupWindow(MyShopActivity.this);
            }
            View couponView = LayoutInflater.from(MyShopActivity.this).inflate(R.layout.dialog_coupon_type, null);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(couponView);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.showAsDropDown(tabLayout, 0, ScreenUtils.dpToPx(MyShopActivity.this, 1.0F));
            ExactlyListView couponListView = ButterKnife.findById(couponView, R.id.coupon_type_elv);

            couponListView.setAdapter(new CommonAdapter(MyShopActivity.this, R.layout.item_text, Arrays.asList(couponTypes)) {
                @Override
                protected void convert(ViewHolder holder, Object item, int position) {
                    bindItem(holder, (String) item, position);
                }

                protected void bindItem(ViewHolder holder, String item, int position) {
                    CheckedTextView textView = (CheckedTextView) holder.getView(R.id.content);
                    textView.setText(item);
                    // A row is checked when its text equals selectedCoupon.
                    if (selectedCoupon.equals(couponTypes[position])) {
                        textView.setChecked(true);
                    } else {
                        textView.setChecked(false);
                    }
                }

            });

            couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The footer row's position equals couponTypes.length, so tapping it only
                    // closes the popup. A row tap stores its text as tab 0's label and its index
                    // as shopSource, then reloads with orderType 0 and index 2.
                    if (position < couponTypes.length) {
                        selectedCoupon = couponTypes[position];
                        tabLayout.getTabAt(0).setText(selectedCoupon);
                        shopSource = position;
                        resetOrder(0, 2, true);
                    }
                    dismissPopup();
                }
            });

            // Footer is 40 dp high and centres a single image.
            LinearLayout footer = new LinearLayout(MyShopActivity.this);
            AbsListView.LayoutParams footerParam = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(MyShopActivity
                    .this, 40.0F));
            footer.setLayoutParams(footerParam);
            footer.setGravity(Gravity.CENTER);
            footer.setBackgroundResource(R.drawable.bg_new_my_smoll_shop_dia_bottom_bai);

            ImageView view = new ImageView(MyShopActivity.this);
            LinearLayout.LayoutParams layoutParm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParm);
            view.setBackgroundResource(R.drawable.ic_vouchers_type_pic);

            footer.addView(view);
            couponListView.addFooterView(footer);

            // Tapping the outer container closes the popup.
            couponView.findViewById(R.id.coupon_type_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
        }
    }

    public void dismissPopup() {
        // Does nothing if the popup was never created or is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Sets both order fields and reloads page 1 with the new order JSON. orderType 1 also clears
     * brandJson and the category ID fields, but categoryJson keeps its last built value until a
     * category filter rebuilds it.
     */
    private void resetOrder(int type, int index, boolean refresh) {
        this.orderType = type;
        this.orderTypeIndex = index;
        LogUtils.debug(TAG, "clickListener orderType=" + buildOrderJson());
        if (this.orderType == 1) {
            this.brandJson = "";

            firstCategoryId = "";
            secondCategoryId = "";
            thirdCategoryId = "";
        }
        filterByOrder(buildOrderJson());
    }


    /**
     * Writes the three category ID fields as quoted values after FirstCategoryId, SecondCategoryId
     * and ThirdCategoryId inside a CategoryInfo array. The IDs are inserted as they are, with no
     * escaping.
     */
    public String buildCategoryJson() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{\"CategoryInfo\":[{"
                + "\"FirstCategoryId\":\"" + firstCategoryId + "\","
                + "\"SecondCategoryId\":\"" + secondCategoryId + "\","
                + "\"ThirdCategoryId\":\"" + thirdCategoryId + "");
        LogUtils.debug(TAG, "GetNewSearchProductListByKeyword stringBuffer=" + stringBuffer.toString());
        return stringBuffer.toString();
    }

    /**
     * Same pattern for the order fields. Example: orderType 0 and orderTypeIndex 1 give
     * "OrderType":"0" and "OrderTypeIndex":"1".
     */
    public String buildOrderJson() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{\"OrderTypeInfo\":[{"
                + "\"OrderType\":\"" + orderType + "\","
                + "\"OrderTypeIndex\":\"" + orderTypeIndex + "");
        LogUtils.debug(TAG, "JsonOrderType stringBuffer=" + stringBuffer.toString());
        return stringBuffer.toString();
    }

    /**
     * Stores the response and refreshes the list, header and empty state. When isLoadingMore is
     * false the adapter is cleared before setGoods, so a first page replaces the old rows; on a
     * next page the existing rows are not cleared. A response without local items leaves the list
     * as it was. A null bean only re-checks the empty view.
     */
    public void updateShopData(MyShopBean bean, boolean isLoadingMore) {
        LogUtils.debug(TAG, "MyShopBean bean=" + bean + ";isDown=" + isLoadingMore);
        if (bean != null) {
            shopInfo = bean;
            totalCount = bean.getTotal();
            if (bean.getLocalItems() != null) {
                if (isLoadingMore == false) {
                    goodsAdapter.clearGoods();
                    goodsAdapter.notifyDataSetChanged();
                    headerAdapter.notifyDataSetChanged();
                }
                // The shop type is passed along with the items.
                goodsAdapter.setGoods(bean.getLocalItems(), bean.getShopType());
            }

            headerAdapter.notifyDataSetChanged();


            updateHeader();
        }
        updateEmptyView();
    }

    /**
     * Three states: no rows shows the empty view stretched to screen height; rows at or above
     * totalCount show the no-more-data text; otherwise both are hidden. Example: with totalCount
     * 45, 20 rows show neither and 45 rows show the text.
     */
    private void updateEmptyView() {
        int count = goodsAdapter.getItemCount();
        emptyView.setVisibility(View.GONE);
        noDataTv.setVisibility(View.GONE);
        if (count == 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(activity));
            emptyView.setLayoutParams(params);
            emptyView.setVisibility(View.VISIBLE);
            noDataTv.setVisibility(View.GONE);
        } else if (count >= totalCount) {
            emptyView.setVisibility(View.GONE);
            noDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the circular logo (getTmallShopLogo for type 2), the background and the name from
     * shopInfo. The shade shows only when there is a background URL. Type 2 hides the preview,
     * share and setting icons and their labels.
     */
    private void updateHeader() {
        if (shopInfo != null) {
            int shopType = shopInfo.getShopType();
            String photoUrl;
            if (shopType == 2) {
                photoUrl = shopInfo.getTmallShopLogo();
            } else {
                photoUrl = shopInfo.getLogoUrl();
            }
            ImageLoader.getInstance().displayCircleImage(photoUrl, R.drawable.img_default_guider,
                    logoIv);
            ImageLoader.getInstance().displayImage(shopInfo.getShopBack(), R.drawable.ic_manager_bg, backgroundIv);

            String name;
            if (shopType == 2) {
                name = shopInfo.getTmallShopIdName();
            } else {
                name = shopInfo.getShopName();
            }
            StringUtils.setText(nameTv, name);

            if (StringUtils.isEmpty(shopInfo.getShopBack())) {
                shadeIv.setVisibility(View.GONE);
            } else {
                shadeIv.setVisibility(View.VISIBLE);
            }

            if (shopType == 2) {
                headerPreview.setVisibility(View.GONE);
                headerShareView.setVisibility(View.GONE);
                headerSettingView.setVisibility(View.GONE);
                headerPreviewTv.setVisibility(View.GONE);
                headerShareViewTv.setVisibility(View.GONE);
            } else {
                headerPreview.setVisibility(View.VISIBLE);
                headerShareView.setVisibility(View.VISIBLE);
                headerSettingView.setVisibility(View.VISIBLE);
                headerPreviewTv.setVisibility(View.VISIBLE);
                headerShareViewTv.setVisibility(View.VISIBLE);
            }
        } else {
            shadeIv.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the bind prompt only when both stored flags read 0. Its button closes the dialog and
     * starts bindTaobao with this activity as the AuthCallback.
     */
    private void showBindAccountTip() {
        int show = Prefs.getInt(this, "");
        int showOrder = Prefs.getInt(this, "isSelfOrderTrade");
        if (show == 0 && showOrder == 0) {
            final BindBankDialog dialog = new BindBankDialog(this);
            dialog.setGoBindClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    openBindAccount();
                }
            });
            dialog.setBankText("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
            dialog.show();
        }
    }

    private void openBindAccount() {
        TBaoAuthUtil.bindTaobao(this, this);
    }


    /**
     * Splits RecyclerView scroll callbacks. While not touching, moves larger than threshold (50 px
     * by default) report a direction: positive dy goes to onScrollDown, negative to onScrollUp.
     * Every move, of any size, reaches onScrollChanged. Example: dy 30 only updates the offset,
     * and dy -80 calls onScrollUp, then onScrollChanged.
     */
    abstract class ScrollListener extends RecyclerView.OnScrollListener {
        private int threshold = 50;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LogUtils.info(dy + "");
            // While touching is set nothing is reported, so scrollOffset misses those deltas.
            if (!touching) {
                // 超过阈值才判断滚动方向
                if (Math.abs(dy) > threshold) {
                    if (dy > 0) {
                        onScrollDown(dy);
                    } else {
                        onScrollUp(dy);
                    }
                }
                onScrollChanged(dy);
            }
        }

        /**
         * Changes only the limit for direction reports. onScrollChanged still gets every move.
         */
        public void setThreshold(int threshold) {
            this.threshold = threshold;
        }

        abstract void onScrollDown(int dy);

        abstract void onScrollUp(int dy);

        abstract void onScrollChanged(int dy);

    }
}
