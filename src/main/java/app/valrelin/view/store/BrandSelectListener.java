/*
 * Callback that receives the brands checked when the brand dialog is confirmed.
 */
package app.valrelin.view.store;

import app.valrelin.model.javabean.store.GoodsAllBrandBean;

import java.util.List;

public interface BrandSelectListener {
    void onBrandsSelected(List<GoodsAllBrandBean> selectList);
}
