/*
 * Builds the layout adapters for a commodity decoration module and fills each commodity row
 * asynchronously. For style 6, addLayoutHelpers parses the first detail's JSON. It then appends a
 * divider, a title tag, one horizontal scroll adapter per commodity entry and a closing divider to
 * the caller's helper list. Each scroll adapter is stored in adapterByIndex under an increasing
 * integer key, and loadCommodities sends that same key with the request so the response can find
 * its adapter again. getCommodities collects whatever items the adapters hold, so it reflects only
 * responses that have already been applied.
 */
package app.valrelin.business.decoration.help;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import app.valrelin.R;
import app.valrelin.base.BaseObserver;
import app.valrelin.base.LayoutProvider;
import app.valrelin.business.decoration.DecorationApi;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.adapter.ProdetailHorizontalScrollAdapter;
import app.valrelin.business.decoration.adapter.ProdetailTitleTagAdapter;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.ProdetailCommodityEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.widget.AnchorTitleView;

import com.google.gson.Gson;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐商品专用
 */
public class CommodityModuleHandler implements LayoutProvider {
    /**
     * pageSize is the page size for every commodity request. adapterIndex is never reset, so keys
     * keep growing across repeated addLayoutHelpers calls on the same handler and each adapter
     * gets a distinct key.
     */
    private int pageSize = 50, adapterIndex = 0;
    private Context context;
    private AnchorTitleView anchorTitleView;
    private Gson gson;
    /**
     * SparseArray keeps its keys sorted, so walking it by position visits adapters in the order
     * they were created.
     */
    private SparseArray<ProdetailHorizontalScrollAdapter> adapterByIndex;

    public CommodityModuleHandler(Context context, AnchorTitleView anchorTitleView) {
        this.context = context;
        this.anchorTitleView = anchorTitleView;
    }

    /**
     * Only style 6 produces output. A null module, empty details, an empty value, any other style
     * or JSON that parses to null leaves helpers unchanged. Only the first detail is ever read.
     */
    @Override
    public void addLayoutHelpers(List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> helpers, DecorationEntity.DecorationModule item, DecorationExtendEntity extendEntity) {
        if (item != null) {
            List<DecorationEntity.DecorationDetail> details = item.getDetails();
            if (!CollectionUtils.isEmpty(details)) {
                DecorationEntity.DecorationDetail detail = details.get(0);
                String value = detail.getValue();
                switch (item.getStyle()) {
                    case 6:
                        if (!TextUtils.isEmpty(value)) {
                            // Gson is created on first use and reused for later modules.
                            if (gson == null) {
                                gson = new Gson();
                            }
                            ProdetailCommodityEntity shopNotice = gson.fromJson(value, ProdetailCommodityEntity.class);
                            if (shopNotice != null) {
                                if (context != null) {
                                    if (null == adapterByIndex) {
                                        adapterByIndex = new SparseArray<>();
                                    }
                                    List<ProdetailCommodityEntity.CommodityEntity> commodityMsgs = shopNotice.getCommodityMsgs();
                                    if (!CollectionUtils.isEmpty(commodityMsgs)) {
                                        // The module is skipped only when it holds exactly one
                                        // entry whose commodity id and title are both empty. For
                                        // example, a single entry with title "A" and no id still
                                        // renders a titled row, with no request made.
                                        if (commodityMsgs.size() != 1 || !StringUtils.isEmpty(commodityMsgs.get(0).getCommodityId()) || !StringUtils.isEmpty(commodityMsgs.get(0).getTitleName())) {
                                            //加上模块下划线
                                            helpers.add(DivideDecorationHelper.createDivider(DecorationPageManager.getDp10(), context.getResources().getColor(R.color.background_color)));

                                            // The stored commodityRecommend text is used as the
                                            // title when present, otherwise a fixed string. The
                                            // same title is passed to the anchor update below.
                                            String title = "";
                                            if (TextUtils.isEmpty(shopNotice.getCommodityRecommend())) {
                                                title = "\u98df\u6750\u6e05\u5355";
                                            } else {
                                                title = shopNotice.getCommodityRecommend();
                                            }
                                            ProdetailTitleTagAdapter topTagAdapter = new ProdetailTitleTagAdapter();
                                            topTagAdapter.setBottomMargin(DecorationPageManager.dimenToPx(R.dimen.dp_6));
                                            topTagAdapter.setTagName(title);
                                            helpers.add(topTagAdapter);

                                            // Runs after the title tag has been appended, with the
                                            // same title text.
                                            DecorationPageManager.updateAnchorTitle(anchorTitleView, helpers, title, false);
                                            for (ProdetailCommodityEntity.CommodityEntity commodityMsg : commodityMsgs) {
                                                //商品
                                                ProdetailHorizontalScrollAdapter adapter = new ProdetailHorizontalScrollAdapter();
                                                adapter.setTitle(commodityMsg.getTitleName());
                                                helpers.add(adapter);
                                                // Incremented before put, so keys start at 1. The
                                                // key travels with the request, so a response lands
                                                // in this adapter even if other requests finish
                                                // first.
                                                adapterIndex++;
                                                adapterByIndex.put(adapterIndex, adapter);
                                                // An entry with an empty commodity id keeps a
                                                // title-only adapter and sends no request.
                                                if (!StringUtils.isEmpty(commodityMsg.getCommodityId())) {
                                                    // The id string is split into a list and requested
                                                    // as page 1 with pageSize items.
                                                    loadCommodities(DecorationModuleHelper.splitValues(commodityMsg.getCommodityId()), adapterIndex);
                                                }
                                            }
                                            //加上模块下划线
                                            helpers.add(DivideDecorationHelper.createDivider(DecorationPageManager.dimenToPx(R.dimen.dp_15), context.getResources().getColor(R.color.white)));
                                        }
                                    }

                                }
                            }
                            break;
                        }
                }
            }
        }
    }

    /**
     * 获取商品列表
     */
    public List<CategoryCommoditiesResult.ListBean> getCommodities() {
        // Returns null, not an empty list, when no adapter has been registered. It returns an
        // empty list when adapters exist but none has items yet.
        List<CategoryCommoditiesResult.ListBean> items = null;
        if (adapterByIndex != null && adapterByIndex.size() > 0) {
            items = new ArrayList<>();
            // valueAt walks keys in ascending order, so items come back grouped in adapter
            // creation order.
            for (int i = 0; i < adapterByIndex.size(); i++) {
                ProdetailHorizontalScrollAdapter adapter = adapterByIndex.valueAt(i);
                if (adapter != null && !CollectionUtils.isEmpty(adapter.getItems())) {
                    items.addAll(adapter.getItems());
                }
            }
        }
        return items;
    }

    /**
     * Created on the first load and shared by all later requests.
     */
    private DecorationApi dataLoader;

    //商品
    private void loadCommodities(List<String> values, int index) {
        if (dataLoader == null) {
            dataLoader = new DecorationApi();
        }
        dataLoader.loadCommodityPage(values, 1, pageSize, index, new BaseObserver() {
            @Override
            public void onNext(Object o) {
                // Expects a map holding one key, the adapter index, mapped to its result; the cast
                // is unchecked.
                HashMap<Integer, CategoryCommoditiesResult> h = (HashMap<Integer, CategoryCommoditiesResult>) o;
                handleResult(h);
            }

            public void handleResult(HashMap<Integer, CategoryCommoditiesResult> h) {
                // Forwards to the base observer's onNext before updating the adapter.
                super.onNext(h);
                if (h != null) {
                    // Only the first key is read. It is the index passed to loadCommodityPage,
                    // used to find the target adapter. An empty map makes next() throw
                    // NoSuchElementException.
                    int index = h.keySet().iterator().next();
                    CategoryCommoditiesResult result = h.get(index);
                    if (adapterByIndex != null) {
                        ProdetailHorizontalScrollAdapter adapter = adapterByIndex.get(index);
                        // A missing adapter or a null result leaves the row unchanged.
                        if (adapter != null && result != null) {
                            adapter.setItems(result.getList());
                        }
                    }
                }
            }
        });
    }
}
