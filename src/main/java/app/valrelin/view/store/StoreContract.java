/*
 * Defines what passes between the store category screen and its presenter. The presenter loads a
 * store's category tree and a category's commodities, and the view receives either those results
 * or an error code and message.
 */
package app.valrelin.view.store;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.model.javabean.store.CategoryCommoditiesModule;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.model.javabean.store.StorePrimaryClassificationBean;

import java.util.List;

public interface StoreContract {

    interface View2 extends TwoStringCallback {
        void showError(String code,String msg);
        //加载店铺分类列表
        void showStoreCategories(List<StorePrimaryClassificationBean> storeProductTree);
        //加载分类商品列表
        void showCategoryCommodities(CategoryCommoditiesResult result);
    }

    interface Presenter extends Task {
        void loadStoreCategories(String storeId,String channelId);
        void loadCategoryCommodities(CategoryCommoditiesModule module);
    }

}
