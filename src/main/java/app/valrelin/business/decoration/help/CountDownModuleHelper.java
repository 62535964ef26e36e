/*
 * Turns a style-1 countdown module into one CountDownTimerAdapter: the first detail's value is
 * parsed from JSON into a DecorationTimerEntity, and the adapter, built with it and the extend
 * entity, is appended to the caller's list; a null module, another style, no details or an empty
 * value add nothing.
 */
package app.valrelin.business.decoration.help;

import android.text.TextUtils;

import app.valrelin.base.LayoutProvider;
import app.valrelin.business.decoration.adapter.CountDownTimerAdapter;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.DecorationTimerEntity;

import com.google.gson.Gson;
import com.sylarix.module.util.CollectionUtils;

import java.util.List;

public class CountDownModuleHelper implements LayoutProvider {
    private Gson gson;

    @Override
    public void addLayoutHelpers(List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> helpers, DecorationEntity.DecorationModule module,
            DecorationExtendEntity entity) {
        if (module != null) {
            // One Gson is created on the first non-null module and reused by later calls.
            if (gson == null) {
                gson = new Gson();
            }
            int moduleStyle = module.getStyle();
            switch (moduleStyle) {
                case 1:
                    List<DecorationEntity.DecorationDetail> details = module.getDetails();
                    if (!CollectionUtils.isEmpty(details)) {
                        DecorationEntity.DecorationDetail detail = details.get(0);
                        if (detail != null && !TextUtils.isEmpty(detail.getValue())) {
                            // Malformed JSON makes fromJson throw, which is not caught here; a
                            // JSON null yields null, and then no adapter is added.
                            DecorationTimerEntity decorationTimerEntity = gson.fromJson(detail.getValue(), DecorationTimerEntity.class);
                            if (decorationTimerEntity != null) {
                                CountDownTimerAdapter adapter = new CountDownTimerAdapter(decorationTimerEntity, entity);
                                helpers.add(adapter);
                            }
                        }
                    }
                    break;
            }
        }
    }
}
