/*
 * Builds the list entries for commodity-detail modules and pages their commodities from the
 * server. addLayoutHelpers turns each accepted module into a DecorationCommodityAdapter2 stored in
 * adapterMap under a running module key. requestDetails then fetches page 1, and the zipped
 * response finds its adapter again by that key, setting the first page and appending later ones.
 * While refreshing, the newest module becomes the refresh module: its ids go to pendingIds and
 * load-more is enabled. onLoadMore, totalPages and the returned page size together decide when the
 * refresh layout shows the end of data. setRefreshing and setRefreshLayout take effect only for
 * modules added after them.
 */
package app.valrelin.business.decoration.help;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;

import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.adapter.DecorationCommodityAdapter2;
import app.valrelin.base.LayoutProvider;
import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.model.event.RefreshEvent;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.net.BaseFuc;
import app.valrelin.user.UserSession;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DecorationCommodityDetailHelper implements LayoutProvider, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    private String tag = getClass().getSimpleName();
    private Gson gson = new Gson();
    /**
     * Page size of every request; for the refresh module a returned page shorter than this marks
     * the end of data.
     */
    public static final int PAGE_SIZE = 30;

    /**
     * Set to 1 for each new module and raised by onLoadMore; the response callback uses the page
     * number passed to requestDetails, not this field.
     */
    private int pageIndex = 1;
    protected io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Page count last reported for the refresh module; onLoadMore stops once pageIndex would pass
     * it.
     */
    private int totalPages = 1;
    private boolean refreshing = false;
    private boolean useCache = false;
    private SmartRefreshLayout refreshLayout;
    /**
     * Running 1-based key into adapterMap, raised before use, so the first module gets 1 and its
     * response is matched by that key.
     */
    private int moduleCount = 0;
    /**
     * Key of the newest module added while refreshing; the default 0 matches no module, so until
     * then no response touches totalPages or the load-more state.
     */
    private int refreshModuleIndex;
    private HashMap<Integer, DecorationCommodityAdapter2> adapterMap = new HashMap<>();

    /**
     * Ids of the refresh module, sent again for each page requested from onLoadMore.
     */
    private String[] pendingIds;
    private String storeId = "";

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setHost(FragmentManager host) {
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    @Override
    @SuppressLint("CheckResult")
    public void addLayoutHelpers(List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> helpers, DecorationEntity.DecorationModule module,
            DecorationExtendEntity entity) {
        // Read from the session on every call, so a null user from getUser() makes this throw.
        storeId = String.valueOf(UserSession.getInstance().getUser().getStoreId());
        // Only type 28 with style 1 and a non-empty first-detail value adds an adapter; any other
        // module adds nothing and makes no request.
        if (module.getModuleType() == 28) {
            switch (module.getStyle()) {
                case 1:
                    List<DecorationEntity.DecorationDetail> moduledetails = module.getDetails();
                    if (moduledetails != null && !moduledetails.isEmpty()) {
                        DecorationEntity.DecorationDetail moduledetail = moduledetails.get(0);

                        if (moduledetail != null && !TextUtils.isEmpty(moduledetail.getValue())) {
                            LinearLayoutHelper helper = new LinearLayoutHelper();
                            // Left, top and right padding use the horizontal spacing, bottom
                            // padding is 0, and items are split by the vertical spacing.
                            helper.setPadding(DecorationPageManager.getHorizontalSpacing(), DecorationPageManager.getHorizontalSpacing(),
                                    DecorationPageManager.getHorizontalSpacing(), 0);
                            helper.setDividerHeight(DecorationPageManager.getVerticalSpacing());
                            DecorationCommodityAdapter2 adapter = new DecorationCommodityAdapter2(moduledetail.getType(), helper);
                            helpers.add(adapter);
                            // Example: the third accepted module gets key 3; if refreshing is set
                            // it also becomes the refresh module, replacing any earlier one.
                            moduleCount += 1;
                            if (refreshing) {
                                refreshModuleIndex = moduleCount;
                            }
                            adapterMap.put(moduleCount, adapter);

                            String commodityIds = moduledetail.getValue();
                            // The value is a comma list of ids, e.g. "11,12" becomes {"11","12"},
                            // sent as the channelCommodityIds array.
                            String[] commodityIdArray = commodityIds.split(",");

                            //请求详情列表数据
                            pageIndex = 1;
                            // The module key travels with the request, so a response arriving
                            // after a later module's request still reaches the right adapter.
                            requestDetails(commodityIdArray, storeId, moduleCount, pageIndex, PAGE_SIZE);
                            // Load-more is wired only while refreshing with a layout set; each
                            // such module overwrites pendingIds and registers this helper as
                            // listener again.
                            if (refreshLayout != null && refreshing) {
                                this.pendingIds = commodityIdArray;
                                refreshLayout.setEnableLoadMore(true);
                                refreshLayout.setOnLoadMoreListener(this);
                            }
                        }
                    }
            }
        }
    }

    /**
     * Creates the composite on first use, subscribes on the IO scheduler, delivers on the Android
     * main thread and keeps the disposable in the composite.
     */
    public <S> void subscribe(io.reactivex.Observable observable, DisposableObserver o) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add((io.reactivex.disposables.Disposable) observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(o));
    }

    //请求接口
    @SuppressLint("CheckResult")
    private void requestDetails(String[] ids, String storeId, int moduleIndex, int pageIndex, int pageSize) {
        HashMap<String, Object> _params = new HashMap<>();
        _params.put("channelCommodityIds", ids);
        _params.put("storeId", storeId);
        _params.put("pageIndex", pageIndex);
        _params.put("pageSize", pageSize);
        io.reactivex.Observable detailObservable = MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getCommodityDetailById(_params).map(new BaseFuc());
        // zip pairs the fixed module index with the single API result into a one-entry map of
        // index to result, so the callback can find the adapter.
        io.reactivex.Observable.zip(io.reactivex.Observable.just(Integer.valueOf(moduleIndex)), detailObservable, (index, result) -> {
            HashMap resultMap = new HashMap<>();
            resultMap.put(index, result);
            return resultMap;
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<HashMap>() {
                    @Override
                    public void accept(HashMap integerObjectHashMap) throws Exception {
                        if (integerObjectHashMap != null) {
                            int moduleIndex = (int) integerObjectHashMap.keySet().iterator().next();
                            Log.e(tag, "tag请求标签：" + moduleIndex);
                            CategoryCommoditiesResult result = (CategoryCommoditiesResult) integerObjectHashMap.get(moduleIndex);
                            DecorationCommodityAdapter2 adapter = adapterMap.get(moduleIndex);
                            if (adapter != null && result != null) {
                                // An empty first page posts RefreshEvent(false); pageIndex here is
                                // the requested page captured from the parameter, which shadows
                                // the field.
                                if (pageIndex == 1 && result.getTotal() <= 0) {
                                    EventBus.getDefault().post(new RefreshEvent(false));
                                }

                                if (isRefreshModule(moduleIndex)) {
                                    totalPages = result.getPages();
                                }

                                if (pageIndex > 1) {    //追加数据
                                    adapter.addCommodities(result.getList());
                                } else {            //设置数据
                                    adapter.setCommodities(result.getList());
                                }
                            }

                            // For the refresh module only, a page shorter than PAGE_SIZE ends
                            // loading, e.g. 18 of 30, and so does reaching totalPages; otherwise
                            // only the refresh finishes.
                            if (isRefreshModule(moduleIndex) && result.getList().size() < DecorationCommodityDetailHelper.PAGE_SIZE) {
                                finishLoadMore();
                            }
                            // Example with totalPages 3: page 2 only ends the current load, page 3
                            // marks no more data.
                            if (isRefreshModule(moduleIndex)) {
                                if (pageIndex >= totalPages) {
                                    finishLoadMore();
                                } else {
                                    finishRefresh();
                                }
                            }
                        } else {
                            finishRefresh();
                        }
                    }
                }, new Consumer<Object>() {
                    // Errors are logged and end the current load so the footer does not stay busy.
                    @Override
                    public void accept(Object o) throws Exception {
                        Log.e(tag, "异常：" + o.toString());
                        finishRefresh();
                    }
                });
    }

    private boolean isRefreshModule(int moduleIndex) {
        return refreshModuleIndex == moduleIndex;
    }

    @Override
    public void onLoadMore(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
        // Same paging as the module helper. When the next page would pass totalPages, pageIndex is
        // restored and finishLoadMore(500) is called.
        pageIndex++;

        if (pageIndex <= totalPages) {
            // Sends the stored ids under the refresh module key; the callback appends because the
            // requested page is above 1.
            requestDetails(pendingIds, storeId, refreshModuleIndex, pageIndex, PAGE_SIZE);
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
     * Ends only the current load-more, without the no-more-data mark, so further pages can still
     * be pulled.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }
}
