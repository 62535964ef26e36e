/*
 * Pairs the micro-shop screen with its presenter. The presenter loads decoration and commodity
 * pages and records share events, and the view receives the results or onRequestFailed callbacks.
 */
package app.valrelin.business.micro_shop;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

public interface MicroShopContract {


    /**
     * Receives shop decoration and commodity results, plus onRequestFailed status callbacks.
     */
    interface MicroShopView extends TwoStringCallback {

        void showMicroShop(DecorationEntity entity);

        void showCommodities(CategoryCommoditiesResult categoryCommoditiesResult);
    }

    interface MicroShopPresenter extends Task {
        void loadMicroShop(String merId, String storeId);

        /**
         * sortType and keyWords are sent as request parameters alongside the page type.
         */
        void loadPageByType(String merchantId, String pageType, String storeId, int sortType, String keyWords);

        void collectShareEvent(String shareId);
    }

}
