/*
 * Pairs the goods-list view with its presenter. The presenter loads categories and paged goods and
 * saves recommended items. The view shows the results, errors or an empty state, and receives its
 * presenter through BaseView's setData.
 */
package app.valrelin.presenter.live.goods;

import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;

import java.util.List;

public interface GoodsListContract {
    interface View2 extends BaseView<Presenter> {

        void showCategoryError();

        void showCategory(GoodsCategoryBean categoryBean);

        void showGoodsList(List<GoodsBean> list);

        /**
         * pageIndex comes with the items so the view can place this page among earlier ones.
         */
        void showGoodsPage(List<GoodsBean> itemList, int pageIndex);

        void showEmptyView();
    }

    interface Presenter extends BasePresenter {
        void loadGoodsList(String id, String secCategoryId, int pageIndex, int pageSize, String categoryInfo);

        void saveRecommendItems(String guiderAlias, List<GoodsBean> goods);

        void loadCategory(final String businessId);

        void cancelRequest(String tag);
    }
}
