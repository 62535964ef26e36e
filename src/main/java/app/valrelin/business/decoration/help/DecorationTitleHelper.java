/*
 * Parses a module's extend JSON into an EatEntity and stamps it with the module's utime as its
 * publish time. It then adds one ProdetailTitleAdapter that shows it. An empty extend, or JSON
 * that Gson maps to null, adds nothing.
 */
package app.valrelin.business.decoration.help;

import android.text.TextUtils;

import app.valrelin.base.LayoutProvider;
import app.valrelin.business.decoration.adapter.ProdetailTitleAdapter;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.EatEntity;

import com.google.gson.Gson;

import java.util.List;

public class DecorationTitleHelper implements LayoutProvider {
    private Gson gson;

    @Override
    public void addLayoutHelpers(List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> helpers, DecorationEntity.DecorationModule module, DecorationExtendEntity extendEntity) {
        String extend = module.getExtend();
        if (!TextUtils.isEmpty(extend)) {
            // Created on first use and reused for every later module.
            if (gson == null) {
                gson = new Gson();
            }
            // 商品详情组件的title
            EatEntity entity = gson.fromJson(extend, EatEntity.class);
            if (entity != null) {
                entity.setPublicTime(module.getUtime());
                ProdetailTitleAdapter titleAdapter = new ProdetailTitleAdapter();
                titleAdapter.setEntity(entity);
                helpers.add(titleAdapter);
            }
        }
    }

}
