/*
 * Shows a store's category tree beside a paged, sortable commodity list. StorePresenter answers
 * through showStoreCategories, which fills the expandable list. Choosing a childless primary
 * category, checking a secondary one or tapping a third-level tab stores categoryCode and
 * categoryType and calls loadCommodities, whose result returns through showCategoryCommodities
 * into showCommodities. pageIndex, shouldClearList, isPullRefresh and totalPages are shared by the
 * request and result sides, so each trigger sets them before requesting. Sort tabs send their own
 * requests through applySort, and search results are passed back to the host activity in
 * onActivityResult.
 */
package app.valrelin.view.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.SpaceItemDecoration;
import app.valrelin.business.productdetail.ProductDetailActivity;
import app.valrelin.business.search.SearchActivity;
import app.valrelin.user.UserSession;
import app.valrelin.util.HashMapFactory;
import app.valrelin.util.ViewStyleHelper;
import app.valrelin.util.ZhugeTracker;
import app.valrelin.model.javabean.store.CategoryCommoditiesModule;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.model.javabean.store.StorePrimaryClassificationBean;
import app.valrelin.model.javabean.store.StoreThirdClassificationBean;
import app.valrelin.view.DecorationHeader;
import app.valrelin.view.NormalClassifyFooter;
import app.valrelin.view.SmoothScrollLayoutManager;
import app.valrelin.view.store.classify.CategoryCommodityAdapter;
import app.valrelin.view.store.classify.ClassifyExpandableAdapter;
import app.valrelin.view.store.classify.ThirdClassifyAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseFragment;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClassificationFragment extends BaseFragment implements StoreContract.View2,
    ClassifyExpandableAdapter.OnCategorySelectListener,
    com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {


  @Bind(R.id.exl_store_classify_fragment_primary)
  ExpandableListView exlPrimary;
  @Bind(R.id.rb_screening_controls_comprehensive)
  CheckedTextView rbComprehensive;
  @Bind(R.id.rv_store_classify_fragment_shopList)
  RecyclerView rvShopList;
  @Bind(R.id.sm_store_classify_fragment_SmartRefreshLayout)
  SmartRefreshLayout mSmartRefreshLayout;
  @Bind(R.id.gv_take_away_popup)
  RecyclerView thirdClassEgv;
  @Bind(R.id.rv_tab)
  RecyclerView mTAbRecyclerView;
  @Bind(R.id.rl_take_away_third)
  RelativeLayout rlThird;
  @Bind(R.id.view_shadow)
  View viewShadow;
  @Bind(R.id.ll_loading)
  LinearLayout llLoading;
  /**
   * Built by the first showSkeleton call, made at the end of initView, and reused for every later
   * load.
   */
  private com.ethanhua.skeleton.RecyclerViewSkeletonScreen skeletonScreen;
  @Bind(R.id.rl_tab)
  RelativeLayout rl_tab;
  @Bind(R.id.ib_back)
  ImageButton ibBack;
  @Bind(R.id.ll_empty)
  LinearLayout ll_empty;
  @Bind(R.id.ll_reset)
  LinearLayout ll_reset;
  @Bind(R.id.shop_empty)
  LinearLayout mEmptyView;
  @Bind(R.id.tv_empty)
  TextView tv_empty;
  @Bind(R.id.iv_empty)
  ImageView iv_empty;
  @Bind(R.id.tv_placeholder_refresh_network)
  TextView tv_placeholder_refresh_network;

  @Bind(R.id.rl_sale)
  RelativeLayout rl_sale;
  @Bind(R.id.tv_sales)
  TextView tv_sales;
  @Bind(R.id.tv_price)
  TextView tv_price;
  @Bind(R.id.tv_comm)
  TextView tv_comm;
  @Bind(R.id.fl_fragment)
  FrameLayout fl_fragment;
  @Bind(R.id.iv_stick)
  ImageView iv_stick;

  private CategoryCommodityAdapter shopListAdapter;

  private ClassifyExpandableAdapter primaryAdapter;
  private StorePresenter presenter;
  private ThirdClassifyAdapter tabAdapter;
  /**
   * Handed to the expandable adapter at setup. After the first category load it refers to the same
   * list object as mergedCategories, so clearing mergedCategories on a later load also empties it
   * until it is refilled.
   */
  private List<StorePrimaryClassificationBean> primaryCategories = new ArrayList<>();
  private List<StorePrimaryClassificationBean> mergedCategories = new ArrayList<>();
  /**
   * Scratch partitions rebuilt on each category load: entries with categoryType "1" go first and
   * all others after, each group in arrival order.
   */
  private List<StorePrimaryClassificationBean> firstLevelCategories = new ArrayList<>();
  private List<StorePrimaryClassificationBean> otherCategories = new ArrayList<>();
  /**
   * When true, showCommodities clears the adapter data before applying the response. Category
   * changes and pull-to-refresh set it, and load-more clears it.
   */
  private boolean shouldClearList = false;
  private boolean isDefaultSort = true;
  /**
   * True only for pull gestures; loadCommodities then skips the skeleton because the refresh
   * header or footer already shows progress.
   */
  private boolean isPullRefresh = false;
  /**
   * Page most recently requested. showCommodities appends results when it is above 1 and replaces
   * the list otherwise.
   */
  private int pageIndex = 1;
  private int primaryPosition;
  private int secondaryPosition;
  private String categoryCode;
  private String categoryType;
  /**
   * Page count from the last response, used by onLoadMore to stop requesting past the end.
   */
  private int totalPages;
  private View contentView;
  /**
   * Read from the arguments in initView. They pick the request code used to open search and decide
   * what onActivityResult hands back to the host.
   */
  boolean isFromIm = false;
  boolean hasExtraData = false;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, R.layout.activity_my_shop2, false, true);
  }

  @Override
  public void onRefresh() {

  }

  @Override
  public void initView() {
    super.initView();
    ButterKnife.bind(this, view);
    Bundle bundle = getArguments();
    if (bundle != null) {
      isFromIm = bundle.getBoolean("is_from_im", false);
      hasExtraData = bundle.getBoolean("extra_data", false);
    }
    shopListAdapter = new CategoryCommodityAdapter(null, isFromIm, hasExtraData);
    shopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CategoryCommoditiesResult.ListBean> beans = adapter.getData();
        ZhugeTracker
            .getInstance().trackEventWithParams(getContext(), "分类页商品_点击",beans.get(position).getCommodityName());
        ProductDetailActivity
            .start(getContext(), beans.get(position).getStoreCommodityId());
      }
    });
    presenter = new StorePresenter(this);
    primaryAdapter = new ClassifyExpandableAdapter(getContext(), primaryCategories);
    primaryAdapter.setListener(this);
    exlPrimary.setAdapter(primaryAdapter);

    mTAbRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
      @Override
      public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // Slows smooth scrolling of the tab row to 300/densityDpi milliseconds per pixel. At 480
        // dpi that is 0.625 ms per pixel, so a 400 px scroll takes about 250 ms.
        LinearSmoothScroller linearSmoothScroller =
            new LinearSmoothScroller(recyclerView.getContext()) {
              @Override
              protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 300f / displayMetrics.densityDpi;
              }
            };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
      }
    });
    tabAdapter = new ThirdClassifyAdapter(null);
    // The horizontal tab row and the three-column grid below share tabAdapter, so checking an item
    // or notifying the adapter updates both views at once.
    RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(SpaceItemDecoration.EDGE_RIGHT, (int) getResources().getDimension(R.dimen.dp_10));
    mTAbRecyclerView.addItemDecoration(itemDecoration);
    mTAbRecyclerView.setAdapter(tabAdapter);
    thirdClassEgv.setLayoutManager(new GridLayoutManager(getContext(), 3));
    thirdClassEgv.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Raw pixels rather than dp, so the gap between grid rows changes with screen density.
        outRect.top = 20;
      }
    });
    thirdClassEgv.setAdapter(tabAdapter);
    SmoothScrollLayoutManager manager = new SmoothScrollLayoutManager(getContext());
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    rvShopList.setLayoutManager(manager);
    rvShopList.setAdapter(shopListAdapter);
    rvShopList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
          if (layoutManager instanceof LinearLayoutManager) {
            // The back-to-top button shows only when the list has more items than attached
            // children and the first visible row is not row 0. For example, 60 items, 10 children
            // and first visible 4 show it, while 8 items in 8 children hide it.
            int findFirstCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (layoutManager.getChildCount() < layoutManager.getItemCount()) {
              if (findFirstCompletelyVisibleItemPosition != 0) {
                iv_stick.setVisibility(View.VISIBLE);
              } else {
                iv_stick.setVisibility(View.GONE);
              }
            } else {
              iv_stick.setVisibility(View.GONE);
            }
            // Refreshes both tab views on every scroll callback.
            tabAdapter.notifyDataSetChanged();
          }
        }
      }
    });


    setupListeners();
    // Starts with sales styled as the active tab, matching the salesNum descending order that
    // loadCommodities always requests.
    highlightSortTab(getContext(), tv_price, tv_sales, tv_comm);
    // tv_sales carries the price direction flag: true means the next price tap sorts ascending.
    tv_sales.setTag(true);
    showSkeleton();
  }

  @OnClick({R.id.ll_search, R.id.ib_back, R.id.rb_screening_controls_comprehensive, R.id.tv_comm,
      R.id.tv_sales, R.id.tv_price, R.id.tv_placeholder_refresh_network,
      R.id.iv_stick, R.id.bt_reset, R.id.bt_shop_classify_empty_home})
  public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.ll_search:
        ZhugeSDK.getInstance().track(getContext(),"分类_搜索框_点击");
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        // isFromIm takes precedence over hasExtraData. Request codes 1 and 2 are matched in
        // onActivityResult, and with neither flag no result is expected.
        if (isFromIm) {
          intent.putExtra("is_from_im", isFromIm);
          startActivityForResult(intent, 1);
        } else if (hasExtraData) {
          intent.putExtra("extra_data", hasExtraData);
          startActivityForResult(intent, 2);
        } else {
          startActivity(intent);
        }
        break;
      case R.id.ib_back:
        if (getActivity() != null) {
          getActivity().finish();
        }
        break;
      case R.id.rb_screening_controls_comprehensive:
        applySort(0, 0);
        break;
      case R.id.tv_comm:
        ZhugeSDK.getInstance().track(getContext(),"分类页_点击佣金排序");
        ViewStyleHelper.getInstance().styleTabs(getContext(), tv_price, tv_comm, tv_sales);
        ViewStyleHelper.getInstance().setLeftIcon(getContext(), R.drawable.icon_price_default, tv_price);
        applySort(3, 0);
        break;
      case R.id.tv_sales:
      // The retry text on the network error view shares the sales branch, so retrying reloads the
      // list sorted by sales with the tabs reset.
      case R.id.tv_placeholder_refresh_network:
        ZhugeSDK.getInstance().track(getContext(),"分类页_点击销量排序");
        resetSortTabs();
        applySort(2, 0);
        break;
      case R.id.tv_price:
        ZhugeSDK.getInstance().track(getContext(),"分类页_点击价格排序");
        ViewStyleHelper.getInstance().styleSelectedTab(getContext(), tv_price, tv_sales);
        // Alternates direction on each tap. A true flag sends ascending (order 1) and flips to
        // false; the next tap sends descending (order 2) and flips back. resetSortTabs sets the
        // flag to true, so the first price tap after any reset is ascending.
        if ((boolean) tv_sales.getTag()) {
          ViewStyleHelper.getInstance().setLeftIcon(getContext(), R.drawable.icon_price_ascending, tv_price);
          tv_sales.setTag(false);
          applySort(1, 1);
        } else {
          ViewStyleHelper.getInstance().setLeftIcon(getContext(), R.drawable.icon_price_descending, tv_price);
          tv_sales.setTag(true);
          applySort(1, 2);
        }
        break;
      case R.id.iv_stick:
        ZhugeSDK.getInstance().track(getContext(),"分类页_点击返回顶部");
        // Hidden at once; the scroll listener shows it again when the list moves away from row 0.
        iv_stick.setVisibility(View.GONE);
        rvShopList.scrollToPosition(0);
        break;
      case R.id.bt_reset:
        if (presenter != null) {
          // Retry from the failure layout reloads the category tree, which comes back through
          // showStoreCategories.
          presenter.loadStoreCategories("" + UserSession.getInstance().getUser().getStoreId(), "" + UserSession.getInstance().getUser().getChannelId());
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void initData() {

    String storeId = "" + UserSession.getInstance().getUser().getStoreId();
    String channelId = "" + UserSession.getInstance().getUser().getChannelId();
    // Ids are built by concatenation from the session user. If either is empty no request is made
    // and the failure layout with its reset button is shown.
    if (!StringUtils.isEmpty(storeId) && !StringUtils.isEmpty(channelId)) {
      if (presenter != null) {
        presenter.loadStoreCategories(storeId, channelId);
      }
    } else {
      ViewStyleHelper.getInstance().switchLayouts(llLoading, ll_empty, ll_reset);
    }

  }

  /**
   * Reached from onRequestFailed when a commodity request fails. It swaps the list for the empty
   * view with the network image and makes the retry text visible.
   */
  public void showNetworkError() {
    ViewStyleHelper.getInstance().hideSkeleton(skeletonScreen, fl_fragment, rbComprehensive, rl_sale);
    tv_empty.setText("网络异常，请切换网络~");
    mSmartRefreshLayout.setVisibility(View.GONE);
    mEmptyView.setVisibility(View.VISIBLE);
    iv_empty.setImageResource(R.drawable.img_default_network);
    tv_placeholder_refresh_network.setVisibility(View.VISIBLE);
  }

  @Override
  public void showStoreCategories(List<StorePrimaryClassificationBean> list) {
    // A null or empty tree shows the same failure layout as showError and leaves the previous
    // categories in the adapter.
    if (null == list || list.size() == 0) {
      ViewStyleHelper.getInstance().switchLayouts(llLoading, ll_empty, ll_reset);
      return;
    }
    llLoading.setVisibility(View.GONE);
    mergedCategories.clear();
    firstLevelCategories.clear();
    otherCategories.clear();

    // Stable partition: for types [2, 1, 3, 1] on items A, B, C, D the merged order is B, D, A, C.
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).getCategoryType().equals("1")) {
        firstLevelCategories.add(list.get(i));
      } else {
        otherCategories.add(list.get(i));
      }
    }

    mergedCategories.addAll(firstLevelCategories);
    mergedCategories.addAll(otherCategories);

    primaryCategories = mergedCategories;
    primaryAdapter.replaceGroups(mergedCategories);
    if (StringUtils.isEmpty("")) {
      // Opens and selects group 0 after every load, and the stored positions are reset to match
      // that selection.
      exlPrimary.expandGroup(0);
      primaryAdapter.selectGroup(0, false);
      primaryPosition = 0;
      secondaryPosition = 0;
    }
  }

  @Override
  public void showError(String errorCode, String message) {
    ViewStyleHelper.getInstance().switchLayouts(llLoading, ll_empty, ll_reset);
  }

  private void expandCategoryById(String mCategoryId) {
    // Matches on the string form of each category id. When none matches, group 0 is expanded and
    // selected but the stored positions keep their old values.
    for (int i = 0; i < primaryCategories.size(); i++) {
      if (mCategoryId.equals(String.valueOf(primaryCategories.get(i).getId()))) {
        exlPrimary.expandGroup(i, false);
        primaryAdapter.selectGroup(i, false);
        exlPrimary.setSelectedGroup(i);
        primaryPosition = i;
        secondaryPosition = 0;
        return;
      }
    }
    exlPrimary.expandGroup(0);
    primaryAdapter.selectGroup(0, false);
  }

  private void setupListeners() {
    mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
    mSmartRefreshLayout.setRefreshHeader(new DecorationHeader(getContext()));
    mSmartRefreshLayout.setRefreshFooter(new NormalClassifyFooter(getContext()));
    exlPrimary.setOnGroupClickListener(primaryAdapter);
    exlPrimary.setOnChildClickListener(primaryAdapter);
    exlPrimary.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
      @Override
      public void onGroupExpand(int groupPosition) {
        // Collapses every other group so at most one stays open; with 5 groups, expanding group 2
        // collapses 0, 1, 3 and 4.
        int groupCount = exlPrimary.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
          if (i != groupPosition) {
            exlPrimary.collapseGroup(i);
          }
        }
      }
    });
    tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Resets to page 1 with clearing, and marks the sort as non-default before the load, so
        // the bindCategoryList call in showCommodities receives false.
        shouldClearList = true;
        isDefaultSort = false;
        pageIndex = 1;
        for (int i = 0; i < tabAdapter.getData().size(); i++) {
          if (i == position) {
            tabAdapter.getData().get(i).setChecked(true);
          } else {
            tabAdapter.getData().get(i).setChecked(false);
          }
        }
        // categoryCode and categoryType change only when the adapter reports more than one
        // selected third-level category. With exactly one, the current values are kept and that
        // query is reloaded.
        if (!CollectionUtils.isEmpty(primaryAdapter.getSelectedThirdCategories())) {
          if (primaryAdapter.getSelectedThirdCategories().size() > 1) {
            categoryCode =
                primaryAdapter.getSelectedThirdCategories().get(position).getCategoryCode();
            categoryType =
                primaryAdapter.getSelectedThirdCategories().get(position).getCategoryType();
          }
        }
        isPullRefresh = false;
        resetSortTabs();
        loadCommodities(1);
        // After the request is sent, the tab row scrolls to the tapped item and the popup grid
        // collapses.
        mTAbRecyclerView.smoothScrollToPosition(position);
        tabAdapter.notifyDataSetChanged();
        ViewStyleHelper.getInstance().collapseLayouts(rlThird, rl_sale, rbComprehensive);
        HashMapFactory.newObjectMap();
      }
    });
    viewShadow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewStyleHelper.getInstance().collapseLayouts(rlThird, rl_sale, rbComprehensive);
      }
    });
    ViewStyleHelper.getInstance().setCheckIcon(getContext(), rbComprehensive);
  }

  public void highlightSortTab(Context context, TextView tv_price, TextView
      tv_sales, TextView tv_comm) {
    tv_sales.setTextColor(context.getResources().getColor(R.color.tv_color_222_two));
    tv_sales.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    tv_sales.getPaint().setFakeBoldText(true);
    tv_price.setTextColor(context.getResources().getColor(R.color.tv_color_666));
    tv_price.setTypeface(Typeface.DEFAULT);
    tv_price.getPaint().setFakeBoldText(false);
    tv_comm.setTextColor(context.getResources().getColor(R.color.tv_color_666));
    tv_comm.setTypeface(Typeface.DEFAULT);
    tv_comm.getPaint().setFakeBoldText(false);
  }

  private void showSkeleton() {
    // Makes the refresh layout visible again, undoing the GONE set by the empty and error states.
    // The skeleton is built once over rvShopList with 30 placeholder rows and afterwards only
    // re-shown.
    mSmartRefreshLayout.setVisibility(View.VISIBLE);
    if (skeletonScreen != null) {
      skeletonScreen.show();
    } else {
      skeletonScreen = com.ethanhua.skeleton.Skeleton.bind(rvShopList)
          .adapter(shopListAdapter)
          .shimmer(true)
          .angle(30)
          .color(R.color.white)
          .frozen(true)
          .duration(800)
          .count(30)
          .load(R.layout.item_skeleton_news)
          .show();
    }
  }

  //上拉加载更多
  @Override
  public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
    this.shouldClearList = false;
    isPullRefresh = true;
    this.pageIndex++;
    // With totalPages 3 and pageIndex 3, the counter becomes 4 and no request is sent.
    if (this.pageIndex <= totalPages) {
      loadCommodities(this.pageIndex);
    }
  }

  //下拉刷新
  @Override
  public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
    this.shouldClearList = true;
    isPullRefresh = true;
    this.pageIndex = 1;
    // Restores the sales-tab styling because the reload below always uses the salesNum descending
    // order.
    resetSortTabs();
    loadCommodities(pageIndex);
  }

  @Override
  public void onPrimaryCategorySelected(StorePrimaryClassificationBean bean, String categoryType) {
    // Only a primary category with no children updates the query state and loads its first page.
    if (CollectionUtils.isEmpty(bean.getChildCategory())) {
      shouldClearList = true;
      categoryCode = bean.getCategoryCode();
      this.categoryType = categoryType;
      isPullRefresh = false;
      // Positions are read back from the adapter at call time rather than derived from the bean.
      primaryPosition = primaryAdapter.getSelectedGroupIndex();
      secondaryPosition = primaryAdapter.getSelectedChildIndex();
      isDefaultSort = true;
      pageIndex = 1;
      resetSortTabs();
      loadCommodities(1);
    }
  }

  @Override
  public void onSecondaryCategorySelected(String primaryId, String secondaryId, List<StoreThirdClassificationBean> list) {

  }

  @Override
  public void onSecondaryCategoryChecked(String categoryType, String categoryCode, boolean isChecked) {
    // Query state is updated whether or not the item was checked. Only a check rebuilds the tabs
    // and loads page 1; an uncheck just records the code and positions.
    shouldClearList = true;
    this.categoryCode = String.valueOf(categoryCode);
    this.categoryType = categoryType;
    isPullRefresh = false;
    pageIndex = 1;
    if (isChecked) {
      ViewStyleHelper.getInstance().bindCategoryList(
          tabAdapter,
          primaryAdapter,
          this.categoryCode,
          rbComprehensive,
          isDefaultSort,
          mTAbRecyclerView,
          rvShopList);
      resetSortTabs();
      loadCommodities(1);
    }
    primaryPosition = primaryAdapter.getSelectedGroupIndex();
    secondaryPosition = primaryAdapter.getSelectedChildIndex();
    // Set after bindCategoryList, so that call receives the previous value, for example false
    // after a third-level tab tap.
    isDefaultSort = true;
  }

  private void resetSortTabs() {
    // Restores the default tab look, the neutral price icon and the ascending flag for the next
    // price tap.
    ViewStyleHelper.getInstance().styleTabs(getContext(), tv_price, tv_sales, tv_comm);
    ViewStyleHelper.getInstance().setLeftIcon(getContext(), R.drawable.icon_price_default, tv_price);
    tv_sales.setTag(true);
  }

  private void loadCommodities(int pageIndex) {
    // The parameter shadows the field, so callers keep the field in step themselves;
    // showCommodities reads the field to choose between append and replace.
    if (!isPullRefresh)
      showSkeleton();
    // Page 1 clears any earlier no-more-data state so load-more works again for the new query.
    if (pageIndex == 1 && mSmartRefreshLayout != null) {
      mSmartRefreshLayout.resetNoMoreData();
    }
    CategoryCommoditiesModule module = new CategoryCommoditiesModule();
    module.setStoreId("" + UserSession.getInstance().getUser().getStoreId());
    module.setCategoryCode(categoryCode);
    module.setPageIndex("" + pageIndex);
    module.setCategoryType(categoryType);
    List<String> desc = new ArrayList<>();
    // Every request made here sorts by salesNum descending; other orders go through applySort.
    desc.add("salesNum");
    module.setDescs(desc);
    if (presenter != null) {
      presenter.loadCategoryCommodities(module);
    }
  }

  private void showCommodities(CategoryCommoditiesResult result) {
    if (mSmartRefreshLayout != null) {
      // Ends whichever gesture is running. Only a load started without a gesture hides the
      // skeleton and restores the sort header views here.
      if (mSmartRefreshLayout.getState() == RefreshState.Loading) {
        mSmartRefreshLayout.finishLoadMore();
      } else if (mSmartRefreshLayout.getState() == RefreshState.Refreshing) {
        mSmartRefreshLayout.finishRefresh();
      } else
        ViewStyleHelper.getInstance().hideSkeleton(skeletonScreen, fl_fragment, rbComprehensive, rl_sale);
    } else
      ViewStyleHelper.getInstance().hideSkeleton(skeletonScreen, fl_fragment, rbComprehensive, rl_sale);
    totalPages = result.getPages();
    // Marks the end when the response page reaches the page count or fewer than 50 items arrive.
    // Page 2 of 2, or 30 items on page 1 of 4, both finish with no more data.
    if (result.getList() != null && result.getPageIndex() < result.getPages()) {
      mSmartRefreshLayout.resetNoMoreData();
    } else {
      mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }
    if (result.getList() == null || result.getList().size() < 50) {
      mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }
    // Clearing matters when pageIndex is above 1; at page 1 setNewData replaces the data
    // regardless.
    if (shouldClearList) {
      shopListAdapter.getData().clear();
    }
    if (!CollectionUtils.isEmpty(result.getList()) && 0 != result.getList().size()) {
      mEmptyView.setVisibility(View.GONE);
      if (pageIndex > 1) {
        shopListAdapter.addData((Collection) result.getList());
      } else {
        shopListAdapter.setNewData(result.getList());
      }
      ViewStyleHelper.getInstance().bindCategoryList(
          tabAdapter,
          primaryAdapter,
          categoryCode,
          rbComprehensive,
          isDefaultSort,
          mTAbRecyclerView,
          rvShopList);
    } else {
      // An empty page shows the no-goods view and hides the retry text. showSkeleton makes the
      // list visible again on the next load started without a gesture.
      mSmartRefreshLayout.setVisibility(View.GONE);
      mEmptyView.setVisibility(View.VISIBLE);
      tv_empty.setText("抱歉，没和符合条件的商品~");
      iv_empty.setImageResource(R.drawable.img_default_commodity);
      tv_placeholder_refresh_network.setVisibility(View.INVISIBLE);
    }
  }

  //0：综合，1：价格，2：销量，3：佣金
  public void applySort(int sortType, int order) {
    // The request is built from the current categoryCode and categoryType. Case 0 only toggles the
    // filter popup and sends nothing.
    CategoryCommoditiesModule module =
        ViewStyleHelper.getInstance().buildCategoryModule(categoryCode, categoryType);
    switch (sortType) {
      case 0:
        ViewStyleHelper.getInstance().toggleLayouts(rlThird, rl_sale, rbComprehensive);
        break;
      case 1:
        ViewStyleHelper.getInstance().hideLayout(rlThird, rbComprehensive);
        module.setStoreId("" + UserSession.getInstance().getUser().getStoreId());
        List<String> ascs = new ArrayList<>();
        ascs.add("commodityPrice");
        // Order 1 sorts price ascending and 2 descending. Any other value puts the price field in
        // neither list.
        if (order == 1)
          module.setAscs(ascs);
        else if (order == 2)
          module.setDescs(ascs);
        // pageIndex returns to 1 so the response replaces the list instead of being appended;
        // shouldClearList is left as it was.
        pageIndex = 1;
        if (presenter != null) {
          presenter.loadCategoryCommodities(module);
        }
        break;
      case 2:
        ViewStyleHelper.getInstance().hideLayout(rlThird, rbComprehensive);
        List<String> desc = new ArrayList<>();
        desc.add("salesNum");
        module.setStoreId("" + UserSession.getInstance().getUser().getStoreId());
        module.setDescs(desc);
        pageIndex = 1;
        if (presenter != null) {
          presenter.loadCategoryCommodities(module);
        }
        break;
      case 3:
        ViewStyleHelper.getInstance().hideLayout(rlThird, rbComprehensive);
        module.setStoreId("" + UserSession.getInstance().getUser().getStoreId());
        module.setOrderByCommission(true);
        pageIndex = 1;
        if (presenter != null)
          presenter.loadCategoryCommodities(module);
        break;
      default:
        break;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    ButterKnife.unbind(this);

    if (presenter != null)
      presenter.execute();
  }

  @Override
  public void showCategoryCommodities(CategoryCommoditiesResult result) {
    showCommodities(result);
  }

  @Override
  public void onRequestFailed(String errorCode, String message) {
    showNetworkError();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Codes match those chosen in OnClick when opening search: 1 for the IM flow, 2 for the
    // extra-data flow.
    switch (requestCode) {
      case 1:
        if (data != null) {
          String goodsData = data.getStringExtra("share_goods_by_im");
          if (!TextUtils.isEmpty(goodsData)) {
            Intent intent = new Intent();
            // The goods string is passed through JSONArray.toJSON and back to a string, returned
            // to the host activity, and the host is finished. An empty extra leaves the fragment
            // open.
            intent.putExtra("share_goods_by_im", JSONArray.toJSON(goodsData).toString());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
          }
        }
        break;
      case 2:
        if (data != null) {
          // Forwards the search screen's result intent unchanged and closes the host.
          getActivity().setResult(Activity.RESULT_OK, data);
          getActivity().finish();
        }
        break;
    }
  }
}
