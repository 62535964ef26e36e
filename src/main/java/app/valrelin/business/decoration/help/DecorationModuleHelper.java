/*
 * Turns a commodity decoration module into vlayout adapters chosen by its style and loads their
 * commodity pages. addLayoutHelpers first adds a title adapter when the module has an icon. It
 * then adds either sticky anchor and bottom adapters or a DecorationCommodityAdapter on a
 * staggered, grid, linear or single layout, followed for some styles by a middle adapter. Each
 * commodity adapter is stored in adapterMap under a running module key; its data comes from the
 * local cache when useCache is set and an entry exists, otherwise from requestPage, whose response
 * is routed back by that key and whose first page is cached. pageIndex and totalPages are shared
 * by all modules, and while refreshing the newest module drives load-more through onLoadMore. The
 * setters must run before addLayoutHelpers to affect a module.
 */
package app.valrelin.business.decoration.help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;

import app.valrelin.base.BaseObserver;
import app.valrelin.base.LayoutProvider;
import app.valrelin.business.decoration.DecorationApi;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.adapter.CommodityMiddleAdapter;
import app.valrelin.business.decoration.adapter.CommodityTitleAdapter;
import app.valrelin.business.decoration.adapter.DecorationCommodityAdapter;
import app.valrelin.business.decoration.adapter.StickyAnchorAdapter;
import app.valrelin.business.decoration.adapter.StickyBottomAdapter;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.BigPicEntity;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.DecorationStickTitleEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sylarix.module.util.CollectionUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DecorationModuleHelper implements LayoutProvider, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    private String tag = getClass().getSimpleName();
    private Context context;
    private Gson gson = new Gson();
    /**
     * Created on the first request and reused for all later ones.
     */
    private DecorationApi dataLoader;
    /**
     * Shared by all modules: reset to 1 whenever a commodity module is handled, raised by
     * onLoadMore, and read again when a response arrives to choose between setting and appending.
     */
    private int pageIndex = 1;
    /**
     * Reset to DecorationApi.DEFAULT_PAGE_SIZE on every addLayoutHelpers call; a refresh-module
     * response with fewer items marks the end of data.
     */
    private int pageSize;
    private int totalPages = 1;
    /**
     * Copied onto each module and passed to the sticky bottom adapter and to every page request.
     */
    private int pageType = 0;
    private boolean refreshing = false;
    private boolean useCache = false;
    private SmartRefreshLayout refreshLayout;
    /**
     * Running 1-based key into adapterMap, raised only when a commodity adapter is added; sticky
     * bottom adapters receive its current value without raising it.
     */
    private int moduleCount = 0;
    private FragmentManager host;
    /**
     * Key of the newest commodity module added while refreshing; the default 0 matches no key, so
     * no response touches totalPages or load-more until one is set.
     */
    private int refreshModuleIndex;
    private HashMap<Integer, DecorationCommodityAdapter> adapterMap = new HashMap<>();

    /**
     * Read once when the class is initialized, so later spacing changes in DecorationPageManager
     * do not reach these helpers.
     */
    private static int horizontalSpacing = DecorationPageManager.getHorizontalSpacing();
    private static int verticalSpacing = DecorationPageManager.getVerticalSpacing();

    /**
     * Link values of the newest module wired for load-more, sent again for each further page.
     */
    private List<String> pendingIds;

    public DecorationModuleHelper(Context context) {
        this.context = context;
        pageSize = DecorationApi.DEFAULT_PAGE_SIZE;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setHost(FragmentManager host) {
        this.host = host;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    @Override
    @SuppressLint("CheckResult")
    public void addLayoutHelpers(List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> helpers, DecorationEntity.DecorationModule module,
            DecorationExtendEntity entity) {
        int moduleStyle = module.getStyle();
        boolean showTitle = entity.isShowAnchor();
        List<DecorationEntity.DecorationDetail> module_detail = module.getDetails();
        // Requires at least one detail: the first detail's value is read unconditionally and is
        // the comma list of commodity ids for most styles.
        String linkValue = module_detail.get(0).getValue();
        DecorationCommodityAdapter decorationCommodityAdapter = null;
        // Null when that value is empty, which leaves styles 2 to 4 and style 1 without anchors
        // with no commodity adapter.
        List<String> linkValues = splitValues(linkValue);
        // Added before any style adapter so the title sits above the module.
        addTitle(helpers, module, linkValue, entity); //头添加
        pageSize = DecorationApi.DEFAULT_PAGE_SIZE;
        // Set on the module before it is handed to any adapter or to the bottom block below.
        module.setPageType(pageType);
        switch (moduleStyle) {
            case 1:
                // Style 1 with anchors shows tabs: each detail value is parsed as a
                // DecorationStickTitleEntity, and no commodity adapter is made.
                if (showTitle) {
                    List<DecorationStickTitleEntity> titleEntities = new ArrayList<>();
                    // fromIterable with forEach and no scheduler runs synchronously, so
                    // titleEntities is full before the anchor adapter is built.
                    io.reactivex.Observable.fromIterable(module_detail).map(DecorationEntity.DecorationDetail::getValue).forEach(new Consumer<String>() {
                        @Override
                        public void accept(String m) throws Exception {
                            DecorationStickTitleEntity titleEntity = gson.fromJson(m, DecorationStickTitleEntity.class);
                            if (titleEntity != null) {
                                titleEntities.add(titleEntity);
                            }
                        }
                    });

                    StickyLayoutHelper anchorHelper = new StickyLayoutHelper();
                    StickyAnchorAdapter stickyAnchorAdapter = new StickyAnchorAdapter(anchorHelper, titleEntities, entity);
                    helpers.add(stickyAnchorAdapter);

                    // The bottom part needs a FragmentManager; without setHost only the anchor
                    // tabs are added.
                    if (host != null) {
                        SingleLayoutHelper stickyHelper = new SingleLayoutHelper();
                        StickyBottomAdapter stickyBottomAdapter = new StickyBottomAdapter(stickyHelper, stickyAnchorAdapter, false, host,
                                moduleCount, useCache, module, entity, moduleStyle, entity.getBackgroundColor(), pageType);
                        helpers.add(stickyBottomAdapter);
                    }
                } else {
                    if (!CollectionUtils.isEmpty(linkValues)) {
                        StaggeredGridLayoutHelper helper = new StaggeredGridLayoutHelper();
                        // Two-lane staggered grid; Color.parseColor throws on a color string it
                        // cannot parse, as in every style below that parses it.
                        configureHelper(helper, 2, Color.parseColor(entity.getBackgroundColor()));
                        decorationCommodityAdapter = createAdapter(moduleStyle, helper, false, linkValue);
                        decorationCommodityAdapter.setExpandAll(refreshing);
                    }
                }
                break;
            case 2:
                if (!CollectionUtils.isEmpty(linkValues)) {
                    // Three-column grid using the vertical spacing for both gaps.
                    GridLayoutHelper helper = new GridLayoutHelper(3);
                    helper.setBgColor(Color.parseColor(entity.getBackgroundColor()));
                    helper.setPadding(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing);
                    helper.setGap(verticalSpacing);
                    helper.setHGap(verticalSpacing);
                    helper.setAutoExpand(false);

                    decorationCommodityAdapter = createAdapter(moduleStyle, helper, false, linkValue);
                    decorationCommodityAdapter.setExpandAll(refreshing);
                }
                break;
            case 3: {
                if (!CollectionUtils.isEmpty(linkValues)) {
                    LinearLayoutHelper helper = new LinearLayoutHelper();
                    helper.setBgColor(Color.parseColor(entity.getBackgroundColor()));
                    helper.setPaddingLeft(horizontalSpacing);
                    helper.setPaddingRight(horizontalSpacing);
                    helper.setPaddingBottom(verticalSpacing);
                    helper.setDividerHeight(verticalSpacing);
                    decorationCommodityAdapter = createAdapter(moduleStyle, helper, false, linkValue);
                    decorationCommodityAdapter.setExpandAll(refreshing);
                }
                break;
            }
            case 4: {
                if (!CollectionUtils.isEmpty(linkValues)) {
                    // Style 4 gets one single-item layout and, unlike the others, no setExpandAll;
                    // it is also left out of load-more below.
                    SingleLayoutHelper helper = new SingleLayoutHelper();
                    helper.setBgColor(Color.parseColor(entity.getBackgroundColor()));
                    helper.setPaddingLeft(horizontalSpacing);
                    helper.setPaddingRight(horizontalSpacing);
                    helper.setPaddingBottom(verticalSpacing);
                    decorationCommodityAdapter = createAdapter(moduleStyle, helper, false, linkValue);
                }
                break;
            }
            // Style 5 ignores the split first value: every detail is parsed as a BigPicEntity,
            // linkValues is rebuilt from their commodity ids and the map is keyed by commodity
            // number, so a repeated number keeps the last entry.
            case 5:
                HashMap<String, BigPicEntity> bigPicEntityMap = null;
                StringBuilder ids = new StringBuilder();
                if (!CollectionUtils.isEmpty(module_detail)) {
                    // Reuses the list from splitValues, a mutable ArrayList, or makes one when the
                    // first value was empty.
                    if (linkValues != null) {
                        linkValues.clear();
                    }
                    if (linkValues == null) {
                        linkValues = new ArrayList<>();
                    }
                    bigPicEntityMap = new HashMap<>();
                    for (DecorationEntity.DecorationDetail decorationDetail : module_detail) {
                        if (!TextUtils.isEmpty(decorationDetail.getValue())) {
                            BigPicEntity bigPicEntity = gson.fromJson(decorationDetail.getValue(), BigPicEntity.class);
                            if (bigPicEntity != null) {
                                bigPicEntityMap.put(bigPicEntity.getCommodityNo(), bigPicEntity);
                                linkValues.add(bigPicEntity.getCommodityId());
                                ids.append(bigPicEntity.getCommodityId()).append(",");
                            }
                        }
                    }
                }

                if (!CollectionUtils.isEmpty(linkValues)) {
                    GridLayoutHelper helper = new GridLayoutHelper(1);
                    helper.setBgColor(Color.parseColor(entity.getBackgroundColor()));
                    helper.setVGap(verticalSpacing);
                    helper.setPaddingLeft(horizontalSpacing);
                    helper.setPaddingRight(horizontalSpacing);
                    helper.setPaddingBottom(verticalSpacing);
                    String commIds = ids.toString();
                    // Drops the trailing comma, e.g. "7,9," becomes "7,9".
                    if (commIds.contains(",")) {
                        commIds = commIds.substring(0, commIds.lastIndexOf(","));
                    }
                    decorationCommodityAdapter = createAdapter(moduleStyle, helper, false, commIds);
                    if (bigPicEntityMap != null) {
                        decorationCommodityAdapter.setBigPicMap(bigPicEntityMap);
                    }
                    decorationCommodityAdapter.setExpandAll(refreshing);
                }
                break;
            // Styles 6 and 8 show anchor tabs from every detail; hasEmpty records whether any
            // parsed entry lacks an anchor picture.
            case 6:
            case 8: {
                List<DecorationStickTitleEntity> titleEntities = new ArrayList<>();
                final AtomicBoolean hasEmpty = new AtomicBoolean(false);
                io.reactivex.Observable.fromIterable(module_detail).map(DecorationEntity.DecorationDetail::getValue).forEach(new Consumer<String>() {
                    @Override
                    public void accept(String m) throws Exception {
                        DecorationStickTitleEntity titleEntity = gson.fromJson(m, DecorationStickTitleEntity.class);
                        if (titleEntity != null) {
                            titleEntities.add(titleEntity);
                            if (TextUtils.isEmpty(titleEntity.getAnchorPicUrl())) {
                                hasEmpty.set(true);
                            }
                        }
                    }
                });

                StickyLayoutHelper anchorHelper = new StickyLayoutHelper();
                StickyAnchorAdapter stickyAnchorAdapter = new StickyAnchorAdapter(anchorHelper, titleEntities, entity);
                // Style 8 with a missing picture uses StickyAnchorAdapter.currentIndex as the
                // style, and the bottom adapter below selects the same index.
                if (moduleStyle == 8 && hasEmpty.get()) {
                    stickyAnchorAdapter.setStyle(StickyAnchorAdapter.currentIndex);
                } else {
                    stickyAnchorAdapter.setStyle(moduleStyle);
                }
                helpers.add(stickyAnchorAdapter);

                if (host != null) {
                    SingleLayoutHelper stickyHelper = new SingleLayoutHelper();
                    // Bottom style 3 for module style 8 and 5 for style 6.
                    int stickStyle = moduleStyle == 8 ? 3 : 5;
                    StickyBottomAdapter stickyBottomAdapter = new StickyBottomAdapter(stickyHelper, stickyAnchorAdapter, false, host,
                            moduleCount, useCache, module, entity, stickStyle, entity.getBackgroundColor(), pageType);
                    if (moduleStyle == 8 && hasEmpty.get()) {
                        stickyBottomAdapter.setSelectedIndex(StickyAnchorAdapter.currentIndex);
                    } else {
                        stickyBottomAdapter.setSelectedIndex(moduleStyle);
                    }
                    helpers.add(stickyBottomAdapter);
                }
            }
            // Without a break, styles 6 and 8 continue here and also build this single-layout
            // commodity adapter; for style 6 it is never added below.
            case 7:
                // Details keyed by link value, so a repeated link value keeps the last detail.
                HashMap<String, DecorationEntity.DecorationDetail> decorationDetailMap = new HashMap<>();
                for (DecorationEntity.DecorationDetail decorationDetail : module_detail) {
                    decorationDetailMap.put(decorationDetail.getLinkValue(), decorationDetail);
                }
                // One link value per detail in order; the adapter id is the list's toString form,
                // e.g. "[a, b]".
                linkValues = extractLinkValues(module_detail);
                SingleLayoutHelper helper = new SingleLayoutHelper();
                // Uses the entity's integer color, so no parse happens here.
                helper.setBgColor(entity.getBackgroundColorInt());
                decorationCommodityAdapter = createAdapter(moduleStyle, helper, false, linkValues.toString());
                decorationCommodityAdapter.setDecorationDetails(decorationDetailMap);
                decorationCommodityAdapter.setExpandAll(refreshing);
                break;
        }

        // Style 1 with anchors and style 6 end here, having only sticky adapters; every other
        // style goes on to add its commodity adapter and load data.
        if (!(showTitle && moduleStyle == 1)) {
            if (moduleStyle != 6) {
                // Reset even when no adapter was built, e.g. for an empty first value.
                pageIndex = 1;
                if (decorationCommodityAdapter != null) {
                    decorationCommodityAdapter.setModule(module);
                    decorationCommodityAdapter.setExtendEntity(entity);
                    // Example: after two commodity modules the next one gets key 3, and while
                    // refreshing it replaces the earlier refresh module.
                    moduleCount++;
                    if (refreshing) {
                        refreshModuleIndex = moduleCount;
                    }
                    adapterMap.put(moduleCount, decorationCommodityAdapter);
                    helpers.add(decorationCommodityAdapter);
                    //中间的
                    if (moduleStyle == 1
                            || moduleStyle == 2
                            || moduleStyle == 3
                            || moduleStyle == 5) {
                        // The middle adapter follows the commodity adapter only for styles 1, 2, 3
                        // and 5, and addMiddleAdapter adds nothing while refreshing.
                        addMiddleAdapter(helpers, decorationCommodityAdapter, module, entity);
                    }
                    // With useCache set, a stored result for this key fills the adapter at once
                    // and no request is made; only the refresh module takes totalPages from it.
                    if (useCache) {
                        Log.e(tag, "使用方式是缓存");
                        CategoryCommoditiesResult result = getCachedResult(moduleCount);
                        if (result != null) {
                            Log.e(tag, "本地有缓存数据，开始处理");
                            if (isRefreshModule(moduleCount)) {
                                totalPages = result.getPages();
                            }
                            decorationCommodityAdapter.setCommodities(result.getList());
                        } else {
                            Log.e(tag, "本地无缓存数据，开始加载数据");
                            requestPage(linkValues, moduleCount, pageSize);
                        }
                    } else {
                        requestPage(linkValues, moduleCount, pageSize);
                    }
                }

                // Style 4 never enables load-more; for the others pendingIds takes this module's
                // link values, overwriting those of earlier modules.
                if (refreshLayout != null && refreshing
                        && moduleStyle != 4) {
                    pendingIds = linkValues;
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setOnLoadMoreListener(this);
                }
            }
        }
    }

    /**
     * Returns null for a null or empty list, otherwise every detail's link value in order, repeats
     * included.
     */
    private List<String> extractLinkValues(List<DecorationEntity.DecorationDetail> module_detail) {
        List<String> linkValues = null;
        if (module_detail != null && module_detail.size() > 0) {
            linkValues = new ArrayList<>();
            for (int i = 0; i < module_detail.size(); i++) {
                linkValues.add(module_detail.get(i).getLinkValue());
            }
        }
        return linkValues;
    }

    /**
     * The module icon is the title text; an empty icon adds nothing.
     */
    private void addTitle(List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> helpers, DecorationEntity.DecorationModule module,
            String linkValue, DecorationExtendEntity entity) {
        String title = module.getIcon();
        if (!TextUtils.isEmpty(title)) {
            SingleLayoutHelper helper = new SingleLayoutHelper();
            helper.setBgColor(Color.parseColor(entity.getBackgroundColor()));
            helper.setPaddingLeft(DecorationPageManager.getHorizontalSpacing());
            helper.setPaddingRight(DecorationPageManager.getHorizontalSpacing());
            CommodityTitleAdapter commodityTitleAdapter = new CommodityTitleAdapter(helper, title, module.getStyle(), linkValue);
            commodityTitleAdapter.setModule(module);
            helpers.add(commodityTitleAdapter);
        }
    }

    /**
     * Skipped while refreshing; any exception, such as an unparsable color, is printed and
     * swallowed so the rest of the module still builds.
     */
    private void addMiddleAdapter(List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> helpers, DecorationCommodityAdapter adapter,
            DecorationEntity.DecorationModule module, DecorationExtendEntity entity) {
        try {
            if (!refreshing) {
                SingleLayoutHelper helper = new SingleLayoutHelper();
                helper.setBgColor(Color.parseColor(entity.getBackgroundColor()));
                CommodityMiddleAdapter commodityMiddleAdapter = new CommodityMiddleAdapter(module, helper);
                adapter.setMiddleAdapter(commodityMiddleAdapter);
                helpers.add(commodityMiddleAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DecorationCommodityAdapter createAdapter(int moduleStyle, LayoutHelper helper, boolean showTitle, String id) {
        DecorationCommodityAdapter decorationCommodityAdapter = new DecorationCommodityAdapter(moduleStyle, helper, showTitle, id);
        return decorationCommodityAdapter;
    }

    /**
     * Null for an empty or null value; otherwise a mutable list from String.split, which keeps
     * inner empty parts and drops trailing ones, e.g. "1,,2," gives [1, , 2].
     */
    @SuppressLint("CheckResult")
    public static List<String> splitValues(String linkValue) {
        List<String> linkValues = null;
        if (!TextUtils.isEmpty(linkValue)) {
            linkValues = new ArrayList<>();
            linkValues.addAll(Arrays.asList(linkValue.split(",")));
        }
        return linkValues;
    }

    /**
     * Uses DivideDecorationHelper.backgroundColor as the background.
     */
    public static void configureHelper(StaggeredGridLayoutHelper helper, int itemCount) {
        configureHelper(helper, itemCount, DivideDecorationHelper.backgroundColor);
    }

    /**
     * Lanes equal itemCount, e.g. 2 for style 1, with the shared spacing as padding and gap.
     */
    public static void configureHelper(StaggeredGridLayoutHelper helper, int itemCount, int background) {
        helper.setBgColor(background);
        helper.setPadding(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing);
        helper.setGap(verticalSpacing);
        helper.setLane(itemCount);
    }

    //商品模块的缓存
    public static CategoryCommoditiesResult getCachedResult(int moduleIndex) {
        // Looks up by the current user token, the current tag title and the module key, the same
        // arguments putCachedResult saves under.
        CategoryCommoditiesResult delegate = DecorationCache.getInstance().loadCategoryCommodities(AppSettings.getUserToken(),
                DecorationPageManager.getTagTitle(), moduleIndex);
        return delegate;
    }

    //商品模块的缓存
    public static void putCachedResult(int moduleIndex, CategoryCommoditiesResult result) {
        DecorationCache.getInstance().saveCategoryCommodities(AppSettings.getUserToken(), DecorationPageManager.getTagTitle(),
                moduleIndex, result);
    }

    //请求接口
    private void requestPage(List<String> linkValues, final int moduleIndex, int load_count) {
        // pageIndex is read from the field both here and when the response arrives.
        if (dataLoader == null) {
            dataLoader = new DecorationApi();
        }
        // moduleIndex goes with the request so the result map's only key identifies the adapter
        // even when responses return out of order.
        dataLoader.loadCommodityPageByType(linkValues, pageIndex, load_count, moduleIndex,
                new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        this.handleResult((HashMap<Integer, CategoryCommoditiesResult>) o);
                    }

                    public void handleResult(HashMap<Integer, CategoryCommoditiesResult> resultMap) {
                        super.onNext(resultMap);
                        if (resultMap != null) {
                            int resultIndex = resultMap.keySet().iterator().next();
                            Log.e(tag, "tag请求标签：" + resultIndex);
                            CategoryCommoditiesResult result = resultMap.get(resultIndex);
                            DecorationCommodityAdapter decorationCommodityAdapter = adapterMap.get(resultIndex);
                            if (decorationCommodityAdapter != null && result != null) {
                                if (isRefreshModule(resultIndex)) {
                                    totalPages = result.getPages();
                                }

                                // pageIndex is read from the field when the response arrives; page
                                // 1 replaces the list, higher pages append.
                                if (pageIndex > 1) {    //追加数据
                                    decorationCommodityAdapter.appendCommodities(result.getList());
                                } else {            //设置数据
                                    decorationCommodityAdapter.setCommodities(result.getList());
                                    decorationCommodityAdapter.updateMiddleAdapter();
                                    // Only first pages are cached, under the request's module key.
                                    putCachedResult(moduleIndex, result);
                                }
                                // LimitBuyManager is given every received list, first or later
                                // page.
                                LimitBuyManager.getInstance().onCommoditiesChanged(result.getList());
                            }
                            // Only the refresh module changes load-more state: with load_count 20,
                            // a page of 12 marks no more data, while a full page of 20 just ends
                            // the current load.
                            if (isRefreshModule(resultIndex)) {
                                if (result != null) {
                                    List<CategoryCommoditiesResult.ListBean> commoditiesResultList = result.getList();
                                    if (commoditiesResultList != null && commoditiesResultList.size() < load_count) {
                                        finishLoadMore();
                                    } else {
                                        finishRefresh();
                                    }
                                } else {
                                    finishRefresh();
                                }
                            }
                        } else {
                            // A null map still ends the current load.
                            finishRefresh();
                        }
                    }

                    // Errors go to BaseObserver first and then end the current load.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finishRefresh();
                    }
                }, pageType);
    }

    private boolean isRefreshModule(int moduleIndex) {
        return refreshModuleIndex == moduleIndex;
    }

    /**
     * Load-more callback: asks for the next page of pendingIds under the refresh module's index. Past
     * the last page, pageIndex is rolled back and refreshLayout.finishLoadMore(500) is called. For example,
     * with totalPages 3, pageIndex 3 becomes 4, fails the check and returns to 3.
     */
    @Override
    public void onLoadMore(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
        pageIndex++;

        if (pageIndex <= totalPages) {
            // Requested under the refresh module's key, so the response updates totalPages and, as
            // pageIndex is above 1, appends.
            requestPage(pendingIds, refreshModuleIndex, pageSize);
        } else {
            pageIndex--;
            if (this.refreshLayout != null) {
                this.refreshLayout.finishLoadMore(500);
            }
        }
    }

    /**
     * Ends loading and marks that no more data exists.
     */
    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Ends only the current load-more, leaving further pages possible.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }
}
