/*
 * Builds a title adapter and a list adapter for a label module whose first detail has type 5, then
 * fills the list asynchronously. It advances position, registers the EatAdapter under it, appends
 * the title before the list and requests content with that position. The callback reads the
 * position back as the map key to find the adapter, so keys and adapters stay paired across many
 * modules.
 */
package app.valrelin.business.decoration.help;

import android.content.Context;
import android.util.SparseArray;

import app.valrelin.base.BaseObserver;
import app.valrelin.base.LayoutProvider;
import app.valrelin.business.decoration.DecorationApi;
import app.valrelin.business.decoration.adapter.EatAdapter;
import app.valrelin.business.decoration.adapter.EatTitleAdapter;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.EatEntity;

import com.alibaba.android.vlayout.DelegateAdapter.Adapter;
import com.sylarix.module.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 想吃
 */

public class EatDecorationHelper implements LayoutProvider {
    /**
     * Keys are positions from addLayoutHelpers, starting at 1.
     */
    private SparseArray<EatAdapter> adapters;
    /**
     * Advanced only for type 5 details.
     */
    private int position = 0;
    private Context context;
    private DecorationApi loader;

    public EatDecorationHelper(Context context) {
        this.context = context;
    }

    @Override
    public void addLayoutHelpers(List<Adapter> helpers, DecorationEntity.DecorationModule module,
                                 DecorationExtendEntity extend) {
        // The module is not null-checked here, so callers must pass a non-null one.
        List<DecorationEntity.DecorationDetail> details = module.getDetails();
        DecorationEntity.DecorationDetail detail;
        // The map is created even for modules that end up adding nothing.
        if (adapters == null) {
            adapters = new SparseArray<>();
        }
        if (!CollectionUtils.isEmpty(details)) {
            // Only the first detail is examined; a null detail or any type other than 5 adds
            // nothing.
            detail = details.get(0);
            if (detail != null) {
                //标签
                switch (detail.getType()) {
                    case 5:
                        position++;
                        String lableId = detail.getValue();
                        EatAdapter adapter = new EatAdapter(2);
                        adapter.setExtendEntity(extend);
                        //保存
                        adapters.put(position, adapter);

                        // The title is appended first so it renders above the list.
                        helpers.add(new EatTitleAdapter(lableId, extend));
                        helpers.add(adapter);
                        // Requests with page size 1 under the new position.
                        loadEats(lableId, 1, position);
                        break;
                }
            }
        }
    }

    /**
     * 获取想吃相关内容
     *
     * @param lableId  标签ID
     * @param pageSize 每页大小
     * @param position 加载标记
     */
    public void loadEats(String lableId, int pageSize, int position) {
        if (loader == null) {
            loader = new DecorationApi();
        }
        // No context is passed, unlike the other helpers' requests. There is no onError override,
        // so failures fall to BaseObserver's default.
        loader.loadMarketingList(lableId, pageSize, position, new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleEats((HashMap<Integer, List<EatEntity>>) o);
            }

            public void handleEats(HashMap<Integer, List<EatEntity>> hashMap) {
                super.onNext(hashMap);
                if (hashMap != null) {
                    // Only the first key is read; the map is expected to carry just the request's
                    // position.
                    int key = hashMap.keySet().iterator().next();
                    List<EatEntity> entities = hashMap.get(key);
                    // A null or empty list leaves the adapter untouched.
                    if (!CollectionUtils.isEmpty(entities)) {
                        if (adapters != null) {
                            EatAdapter adapter = adapters.get(key);
                            if (adapter != null) {
                                adapter.setData(entities);
                            }
                        }
                    }
                }
            }
        });
    }
}
