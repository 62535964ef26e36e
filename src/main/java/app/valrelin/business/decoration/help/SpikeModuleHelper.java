/*
 * Adds one SpikeAdapter for each module whose first detail carries a promotion id and gives it a
 * running index. It then fetches the promotion and its commodities asynchronously. Adapters are
 * kept in a SparseArray under that index, so the network callbacks and later refresh calls can
 * fill an adapter that the list already holds. Loaded commodities are also passed on to
 * LimitBuyManager.
 */
package app.valrelin.business.decoration.help;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import app.valrelin.base.BaseObserver;
import app.valrelin.base.LayoutProvider;
import app.valrelin.business.decoration.DecorationApi;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.adapter.SpikeAdapter;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.PromotionEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

import com.sylarix.module.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;

public class SpikeModuleHelper implements LayoutProvider {
    /**
     * Maps status codes 1 to 4 to labels for upcoming, in progress, paused and ended; any other
     * code has no entry.
     */
    public static final HashMap<Integer, String> statusLabels = new HashMap<Integer, String>() {
        {
            put(1, "即将开始");
            put(2, "进行中");
            put(3, "暂停中");
            put(4, "已结束");
        }
    };

    private Context context;
    private DecorationApi repository;
    private SparseArray<SpikeAdapter> adapters;
    /**
     * Incremented before use, so the first module gets 1; it is never reset, so a reused helper
     * keeps counting upward.
     */
    private int moduleIndex;

    public SpikeModuleHelper(Context context) {
        this.context = context;
    }

    @Override
    public void addLayoutHelpers(List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> helpers, DecorationEntity.DecorationModule module, DecorationExtendEntity extendEntity) {
        if (adapters == null) {
            adapters = new SparseArray<>();
        }
        List<DecorationEntity.DecorationDetail> details = module.getDetails();
        // A module with no details, or with an empty first value, adds no adapter and uses up no
        // index.
        if (CollectionUtils.isEmpty(details)) {
            return;
        }
        DecorationEntity.DecorationDetail detail = details.get(0);
        String promotionId = detail.getValue();
        if (TextUtils.isEmpty(promotionId)) {
            return;
        }
        moduleIndex++;
        int dp15 = DecorationPageManager.getDp15();
        com.alibaba.android.vlayout.layout.SingleLayoutHelper layoutHelper = new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
        layoutHelper.setPaddingLeft(dp15);
        layoutHelper.setPaddingRight(dp15);
        layoutHelper.setBgColor(extendEntity.getBackgroundColorInt());
        SpikeAdapter adapter = new SpikeAdapter(true, promotionId, layoutHelper);
        // The adapter gets this helper and its index, the same pair that refresh takes.
        adapter.setListener(this, moduleIndex);
        adapter.setModule(module);
        helpers.add(adapter);
        adapters.put(moduleIndex, adapter);
        // The adapter is stored before the request starts, so both callbacks can find it by index.
        requestData(promotionId, moduleIndex);
    }

    /**
     * Repeats both requests; the results go to whichever adapter is stored under that index.
     */
    public void refresh(String promotionId, int index) {
        Log.e(getClass().getSimpleName(), "重新请求数据");
        requestData(promotionId, index);
    }

    private void requestData(String promotionId, int index) {
        if (repository == null) {
            // Created lazily and reused for every request.
            repository = new DecorationApi();
        }
        repository.loadOptimalPromotion(promotionId, 5, 1, index, new BaseObserver<PromotionEntity>() {
            @Override
            public void onNext(PromotionEntity entity) {
                super.onNext(entity);
                // The captured index, not the response, chooses the adapter; if no adapter is
                // stored there, the promotion is dropped.
                SpikeAdapter adapter = adapters.get(index);
                if (adapter != null) {
                    adapter.setPromotion(entity);
                }
            }
        }, new BaseObserver<HashMap<Integer, CategoryCommoditiesResult>>() {
            @Override
            public void onNext(HashMap<Integer, CategoryCommoditiesResult> map) {
                super.onNext(map);
                if (map != null) {
                    // Only the first key is read and used as the adapter index, so a map with
                    // several entries fills a single adapter.
                    Integer key = map.keySet().iterator().next();
                    CategoryCommoditiesResult result = map.get(key);
                    SpikeAdapter adapter = adapters.get(key);
                    if (adapter != null && result != null) {
                        List<CategoryCommoditiesResult.ListBean> commodities = result.getList();
                        adapter.setCommodities(commodities);
                        // The same list also goes to the shared LimitBuyManager.
                        LimitBuyManager.getInstance().onCommoditiesChanged(commodities);
                    }
                }
            }
        });
    }
}
