/*
 * Declares the intent extra keys and the view/presenter pair for the more-products screen: the
 * presenter loads a page, and the view receives results or completion.
 */
package app.valrelin.new_view.more;

import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

public interface ProductContract {
    String EXTRA_PRODUCTS = "products";
    String EXTRA_PAGE_TYPE = "pageType";

    interface View2 {
        void showProducts(CategoryCommoditiesResult commoditiesResult);

        void onLoadComplete();
    }

    interface Presenter {
        void loadProducts(String storeId, int pageIndex, int pageSize, String[] spuCodes, int pageType);
    }
}
