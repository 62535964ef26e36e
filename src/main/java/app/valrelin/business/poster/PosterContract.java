/*
 * Defines the callbacks the poster screen receives from its presenter, and the presenter's entry
 * point for loading the detail.
 */
package app.valrelin.business.poster;

import android.app.Activity;

import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

public interface PosterContract {
    interface View2 {
        void onCommodityLoaded(CategoryCommoditiesResult.ListBean commodityDetail);

        void onShareCodeLoaded(String shareCode);

    }

    interface Presenter {
        void loadCommodityDetail(String commodityId, Activity activity);
    }
}
