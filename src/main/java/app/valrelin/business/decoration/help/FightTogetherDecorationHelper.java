/*
 * Adds a single-cell adapter for a label's group-buy products and loads the products
 * asynchronously. For style 1 with a non-empty label id in the first detail, it builds the
 * adapter, advances position and stores the adapter in a HashMap under that position. It then
 * requests commodities with the same position. The callback uses the returned map's key to pick
 * the adapter, so several modules on one page each receive their own results.
 */
package app.valrelin.business.decoration.help;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.valrelin.base.BaseObserver;
import app.valrelin.base.LayoutProvider;
import app.valrelin.business.decoration.DecorationApi;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.adapter.FightTogetherAdapter;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter.Adapter;
import com.sylarix.module.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 新人拼团
 */

public class FightTogetherDecorationHelper implements LayoutProvider {
    private Context context;
    /**
     * Created in the constructor, so it is never null; keyed by position.
     */
    private HashMap<Integer, FightTogetherAdapter> adapters;
    private int position = 0;
    private DecorationApi loader;
    /**
     * Tag used when logging each response position.
     */
    private String logTag = getClass().getSimpleName();

    public FightTogetherDecorationHelper(Context context) {
        this.adapters = new HashMap<>();
        this.context = context;
    }

    @Override
    public void addLayoutHelpers(List<Adapter> helpers, DecorationEntity.DecorationModule module,
                                 DecorationExtendEntity extend) {
        // Only style 1 adds anything; other styles are ignored.
        if (module != null) {
            //style
            switch (module.getStyle()) {
                case 1:
                    List<DecorationEntity.DecorationDetail> details = module.getDetails();
                    if (!CollectionUtils.isEmpty(details)) {
                        // The label id comes from the first detail's value. An empty id adds
                        // nothing and consumes no position.
                        String lableId = details.get(0).getValue();
                        if (!TextUtils.isEmpty(lableId)) {
                            // Padding from getDp15 on the left and right only.
                            SingleLayoutHelper gridLayoutHelper = new SingleLayoutHelper();
                            gridLayoutHelper.setPaddingLeft(DecorationPageManager.getDp15());
                            gridLayoutHelper.setPaddingRight(DecorationPageManager.getDp15());
                            // Background colour comes from extend, which must therefore be
                            // non-null.
                            gridLayoutHelper.setBgColor(extend.getBackgroundColorInt());
                            FightTogetherAdapter together = new FightTogetherAdapter(lableId, gridLayoutHelper);
                            together.setModule(module);
                            helpers.add(together);
                            // Incremented before the put, so keys start at 1 and each module gets
                            // its own.
                            position++;
                            //针对不同的adapter，用对应的唯一序号来区分，不能用同一值，否则分不出来
                            adapters.put(position, together);
                            loadCommodities(lableId, position);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 请求标签下的拼团商品
     */
    private void loadCommodities(String lableId, int position) {
        if (loader == null) {
            loader = new DecorationApi();
        }
        // The position is sent with the request so the response can be matched back to this
        // adapter.
        loader.loadOptimalPromotion(lableId, 8, 1, position, null, new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleCommodities((HashMap<Integer, CategoryCommoditiesResult>) o);
            }

            public void handleCommodities(HashMap<Integer, CategoryCommoditiesResult> hashMap) {
                super.onNext(hashMap);
                if (hashMap != null) {
                    // Only the first key is read; the map is expected to hold just this request's
                    // position.
                    int pos = hashMap.keySet().iterator().next();
                    // Logs at error level for every response, not just failures.
                    Log.e(logTag, "tag请求标签：" + pos);
                    CategoryCommoditiesResult result = hashMap.get(pos);
                    FightTogetherAdapter adapter = adapters.get(pos);
                    // The response is skipped when either the adapter or the result is missing;
                    // the list itself is passed on unchecked.
                    if (adapter != null && result != null) {
                        adapter.setCommodities(result.getList());
                    }
                }
            }
        });
    }
}
