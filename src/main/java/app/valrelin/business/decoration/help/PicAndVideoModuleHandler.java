/*
 * Turns a decoration module's first detail into a single picture-or-video adapter. The detail's
 * JSON value is parsed into an entity, and the detail type selects whether anything is added.
 */
package app.valrelin.business.decoration.help;

import android.text.TextUtils;

import app.valrelin.base.LayoutProvider;
import app.valrelin.business.decoration.adapter.ProdetailPicAndVideoAdapter;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.ProdetailPicOrVideoEntity;

import com.google.gson.Gson;
import com.sylarix.module.util.CollectionUtils;

import java.util.List;

public class PicAndVideoModuleHandler implements LayoutProvider {
    private Gson gson;

    /**
     * Adds an adapter only when the module and its first detail exist, the value parses to a
     * non-null entity and the type is 2 or 8. Every other case adds nothing. The type is passed
     * through to the adapter.
     */
    @Override
    public void addLayoutHelpers(List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> helpers, DecorationEntity.DecorationModule item, DecorationExtendEntity extendEntity) {
        if (item != null) {
            List<DecorationEntity.DecorationDetail> details = item.getDetails();
            if (!CollectionUtils.isEmpty(details)) {
                DecorationEntity.DecorationDetail detail = details.get(0);
                String value = detail.getValue();
                // Gson is created once, before the value is checked, and reused for later modules.
                if (gson == null) {
                    gson = new Gson();
                }
                if (!TextUtils.isEmpty(value)) {
                    ProdetailPicOrVideoEntity shopNotice = gson.fromJson(value, ProdetailPicOrVideoEntity.class);
                    if (shopNotice != null) {
                        switch (detail.getType()) {
                            case 2:
                            case 8:
                                helpers.add(new ProdetailPicAndVideoAdapter(shopNotice, detail.getType()));
                                break;
                        }
                    }
                }
            }
        }
    }
}
