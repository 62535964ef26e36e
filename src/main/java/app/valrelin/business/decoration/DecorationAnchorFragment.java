/*
 * Shows one anchor tab's commodity list as a paged, load-more-only list inside a vlayout
 * RecyclerView. newInstance puts the category, tag id, cache flag, layout style, background colour
 * and cart flag into the arguments Bundle, and loadData and onViewCreated read them back from
 * there. setModule, setBigPics and setExtend must run before onViewCreated, because that is the
 * only place their values reach the adapter. loadData either fills the adapter from the first page
 * cached under tagId or calls requestData. The observer in requestData replaces the list and
 * caches it on page 1, appends on later pages, and closes the footer. onLoadMore advances
 * pageIndex up to totalPages, and a failed request moves it back.
 */
package app.valrelin.business.decoration;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.R;
import app.valrelin.base.BaseFragment;
import app.valrelin.base.BaseObserver;
import app.valrelin.business.decoration.adapter.DecorationCommodityAdapter;
import app.valrelin.business.decoration.help.DecorationModuleHelper;
import app.valrelin.business.decoration.help.LimitBuyManager;
import app.valrelin.entity.BigPicEntity;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.view.DecorationFooter;
import app.valrelin.widget.ChildRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;

public class DecorationAnchorFragment extends BaseFragment implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    /**
     * Key for the cached first page in DecorationModuleHelper; loadData reads it from the
     * arguments and uses -1 when it is absent.
     */
    private int tagId;
    private String categoryId;
    /**
     * Keys for the arguments Bundle; newInstance writes each value under one of them and loadData
     * and onViewCreated read it back.
     */
    private static final String KEY_CATEGORY = "", KEY_TAG_ID = "tagId", KEY_CACHE = "cahce", KEY_SHOW_CART = "showCart", KEY_STYLE = "style",
            KEY_COLOR = "";
    /**
     * pageIndex is the 1-based page most recently requested; totalPages comes from the server
     * result or from the cache and caps onLoadMore.
     */
    private int pageIndex = 1, totalPages;
    private SmartRefreshLayout refreshLayout;
    private DecorationApi requestHelper;
    private DecorationCommodityAdapter commodityAdapter;
    private DecorationEntity.DecorationModule module;
    private HashMap<String, BigPicEntity> bigPics;
    private DecorationExtendEntity extend;

    /**
     * The values go into the arguments Bundle instead of fields, so every later read goes through
     * getArguments().
     */
    public static DecorationAnchorFragment newInstance(String categoryId, boolean showCart, int tagId, boolean cache, int showStyle, String bgColor) {
        Bundle args = new Bundle();
        args.putString(KEY_CATEGORY, categoryId);
        args.putBoolean(KEY_SHOW_CART, showCart);
        args.putInt(KEY_TAG_ID, tagId);
        args.putBoolean(KEY_CACHE, cache);
        args.putInt(KEY_STYLE, showStyle);
        args.putString(KEY_COLOR, bgColor);
        DecorationAnchorFragment fragment = new DecorationAnchorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sent with each request, so a new value affects the next requestData call, not a list already
     * shown.
     */
    private int sortType = 0;

    public void setSortType(int type) {
        sortType = type;
    }

    /**
     * Only stored here; onViewCreated passes it to the adapter once, so a call made after the view
     * exists does not reach the adapter.
     */
    public void setModule(DecorationEntity.DecorationModule module) {
        this.module = module;
    }

    public void setBigPics(HashMap<String, BigPicEntity> bigPics) {
        this.bigPics = bigPics;
    }

    public void setExtend(DecorationExtendEntity extend) {
        this.extend = extend;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_docoration_anchor, container, false);
    }

    @Override
    protected void initView(View view) {

    }

    private String logTag = getClass().getSimpleName();
    private boolean needRefresh = false;

    @Override
    protected void loadData() {
        // Without arguments nothing is loaded at all.
        if (getArguments() != null) {
            categoryId = getArguments().getString(KEY_CATEGORY);
            tagId = getArguments().getInt(KEY_TAG_ID, -1);
            // On a cache hit the network is skipped and pageIndex stays 1, so the first load-more
            // asks for page 2.
            if (getArguments().getBoolean(KEY_CACHE, false)) {
                Log.e(logTag, "锚点使用本地缓存");
                CategoryCommoditiesResult result = DecorationModuleHelper.getCachedResult(tagId);
                if (result != null) {
                    Log.e(logTag, "锚点本地缓存不为空");
                    totalPages = result.getPages();
                    // The adapter only exists after onViewCreated; if loadData runs earlier,
                    // totalPages is still set but the cached list is not shown.
                    if (commodityAdapter != null) {
                        commodityAdapter.setCommodities(result.getList());
                    }
                } else {
                    Log.e(logTag, "锚点本地缓存为空,开始请求网络数据");
                    requestData();
                }
            } else {
                requestData();
            }
        }
    }

    /**
     * One DecorationApi is created on first use and reused for every later page.
     */
    private void requestData() {
        if (requestHelper == null) requestHelper = new DecorationApi();
        requestHelper.loadCommodityList(DecorationModuleHelper.splitValues(categoryId), pageIndex, new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((CategoryCommoditiesResult) o);
            }

            public void handleResult(CategoryCommoditiesResult result) {
                super.onNext(result);
                if (result != null) {
                    totalPages = result.getPages();
                    List<CategoryCommoditiesResult.ListBean> list = result.getList();
                    // A page with fewer items than DEFAULT_PAGE_SIZE is taken as the last page and
                    // the footer shows no more data; a null list falls through to a plain
                    // finishLoadMore.
                    if (list != null && list.size() < DecorationApi.DEFAULT_PAGE_SIZE) {
                        finishLoadMoreWithNoMoreData();
                    } else {
                        finishLoadMore();
                    }
                    if (commodityAdapter != null) {
                        // Page 1 replaces the list and becomes the cache entry that loadData's
                        // cache path reads; later pages are appended and never cached.
                        if (pageIndex > 1) {
                            commodityAdapter.appendCommodities(result.getList());
                        } else {
                            commodityAdapter.setCommodities(result.getList());
                            DecorationModuleHelper.putCachedResult(tagId, result);
                        }
                        // LimitBuyManager receives only the items of this page, not the whole
                        // list.
                        LimitBuyManager.getInstance().onCommoditiesChanged(result.getList());
                    }
                } else {
                    // A null result closes the footer and leaves pageIndex and totalPages as they
                    // were.
                    finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed load-more steps back, so the next one asks for the failed page again.
                if (pageIndex > 1) pageIndex--;
                finishLoadMore();
            }
        }, sortType);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ChildRecyclerView childRecyclerView = (ChildRecyclerView) view.findViewById(R.id.childRecyclerView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.childSmartRefresh);
        // Pull-to-refresh is off, so this list only grows through onLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshFooter((RefreshFooter) new DecorationFooter(getContext()));
        refreshLayout.setOnLoadMoreListener(this);
        BaseLayoutHelper layoutHelper;
        int showStyle;
        String bgColor;
        // Without arguments the style falls back to 1, which takes the staggered branch below.
        if (getArguments() != null) {
            showStyle = getArguments().getInt(KEY_STYLE);
            bgColor = getArguments().getString(KEY_COLOR);
        } else {
            showStyle = 1;
            bgColor = "";
        }
        // Style 5 is a one-column grid with a gap between rows, and style 3 is a linear list with
        // dividers. Every other style is a two-column staggered grid set up by
        // DecorationModuleHelper.
        if (showStyle == 5) {
            GridLayoutHelper helper = new GridLayoutHelper(1);
            helper.setBgColor(Color.parseColor(bgColor));
            helper.setVGap(DecorationPageManager.getDp10());
            helper.setPaddingLeft(DecorationPageManager.getDp15());
            helper.setPaddingRight(DecorationPageManager.getDp15());
            helper.setPaddingBottom(DecorationPageManager.getDp10());
            layoutHelper = helper;
        } else if (showStyle == 3) {
            LinearLayoutHelper helper = new LinearLayoutHelper();
            helper.setBgColor(Color.parseColor(bgColor));
            helper.setPaddingLeft(DecorationPageManager.getDp15());
            helper.setPaddingRight(DecorationPageManager.getDp15());
            helper.setPaddingBottom(DecorationPageManager.getDp10());
            helper.setDividerHeight(DecorationPageManager.getDp10());
            layoutHelper = helper;
        } else {
            StaggeredGridLayoutHelper helper = new StaggeredGridLayoutHelper();
            DecorationModuleHelper.configureHelper(helper, 2, Color.parseColor(bgColor));
            layoutHelper = helper;
        }
        // The adapter owns the chosen layout helper; the cart flag defaults to true when it is
        // missing.
        commodityAdapter = new DecorationCommodityAdapter(showStyle, layoutHelper, getArguments().getBoolean(KEY_SHOW_CART, true));
        commodityAdapter.setBigPicMap(bigPics);
        commodityAdapter.setModule(module);
        commodityAdapter.setExtendEntity(extend);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        childRecyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(commodityAdapter);
        childRecyclerView.setAdapter(delegateAdapter);
        // Only when the parent is a DecorationFragment does the inner list attach to it, using the
        // parent's header height.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DecorationFragment) {
            childRecyclerView.attachToGroup(((DecorationFragment) parentFragment).getHeaderHeight());
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced first and undone if it overshoots. Example: with totalPages 3,
        // pageIndex 2 becomes 3 and is requested; at 3 it becomes 4, is set back to 3, and the
        // footer closes after 500 ms.
        pageIndex++;
        if (pageIndex <= totalPages) {
            requestData();
        } else {
            pageIndex--;
            if (this.refreshLayout != null) {
                this.refreshLayout.finishLoadMore(500);
            }
        }
    }

    /**
     * The footer helpers do nothing until onViewCreated has set refreshLayout, so a response that
     * arrives earlier leaves no footer state behind.
     */
    private void finishLoadMoreWithNoMoreData() {
        if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
    }

    private void finishLoadMore() {
        if (refreshLayout != null) refreshLayout.finishLoadMore();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden() && needRefresh) {
            needRefresh = false;
            //onHiddenChanged是Fragment的方法，hidden不为true就是fragment显示出来了
            //是否需要刷新数据
        }
    }
}
