package app.valrelin.business.search;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

public interface SearchContract {
    /**
     * pageIndex is 1-based as the activity calls it, and storeId is passed as a string.
     */
    interface SearchPresenter extends Task {
        /**
         * 请求数据
         *
         * @param pageIndex
         * @param commodityName
         * @param storeId
         */
        void search(int pageIndex, String commodityName, String storeId);
    }

    /**
     * Failures arrive through onRequestFailed, with code "-1" from the presenter.
     */
    interface SearchView extends TwoStringCallback {
        void showResult(CategoryCommoditiesResult result);
    }
}
