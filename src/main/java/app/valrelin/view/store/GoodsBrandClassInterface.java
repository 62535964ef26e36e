/*
 * Callback through which the brand dialog returns the checked brands on confirm.
 */
package app.valrelin.view.store;

import app.valrelin.model.javabean.store.GoodsAllBrandBean;

import java.util.List;

public interface GoodsBrandClassInterface {
    void getGoodsBrandNewChange(List<GoodsAllBrandBean> mlist);
}
