/*
 * For style 1, collects the parsed GradientEntity of every detail into one GradientAdvertAdapter.
 * The adapter also gets the module icon as its picture, and is added only when at least one detail
 * parsed.
 */
package app.valrelin.business.decoration.help;

import android.text.TextUtils;

import app.valrelin.base.LayoutProvider;
import app.valrelin.business.decoration.adapter.GradientAdvertAdapter;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.GradientEntity;

import com.alibaba.android.vlayout.DelegateAdapter.Adapter;
import com.google.gson.Gson;
import com.sylarix.module.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 渐变广告
 */

public class GradientAdvertDecorationHelper implements LayoutProvider {
    /**
     * Created on first use and reused for later modules.
     */
    private Gson gson;

    @Override
    public void addLayoutHelpers(List<Adapter> helpers, DecorationEntity.DecorationModule module,
                                 DecorationExtendEntity extend) {
        if (module != null) {
            List<DecorationEntity.DecorationDetail> details = module.getDetails();
            GradientEntity gradientEntity;
            if (gson == null) {
                gson = new Gson();
            }
            // Only style 1 is handled; other styles add nothing.
            switch (module.getStyle()) {
                case 1:
                    if (!CollectionUtils.isEmpty(details)) {
                        GradientAdvertAdapter adapter = new GradientAdvertAdapter();
                        List<GradientEntity> entities = new ArrayList<>();
                        // Details with an empty value, or whose JSON parses to null, are skipped.
                        for (DecorationEntity.DecorationDetail detail : details) {
                            if (!TextUtils.isEmpty(detail.getValue())) {
                                gradientEntity = gson.fromJson(detail.getValue(), GradientEntity.class);
                                if (gradientEntity != null) {
                                    entities.add(gradientEntity);
                                }
                            }
                        }
                        // When nothing parsed, the module contributes no adapter at all.
                        if (!entities.isEmpty()) {
                            adapter.setModule(module);
                            adapter.setEntities(entities);
                            adapter.setPicUrl(module.getIcon());
                            helpers.add(adapter);
                        }
                    }
                    break;
            }
        }
    }
}
