/*
 * Pairs the commodity-picking presenter with its view: requests for the product list, the
 * already-selected products, categories and a submission each have a matching callback on the
 * view, and categories also have an error callback.
 */
package app.valrelin.presenter.liveShow.addcommodity;

import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;

import java.util.List;

/**
 * contract 定义公共的  P v
 */

public interface LiveShowCommodityContract {



    interface Presenter extends BasePresenter {

        /**
         * pageIndex and pageSize page the product list, and the view's success callback gets
         * pageCount back.
         */
        void getGuiderProductList(String customerId, String category, int pageIndex,int pageSize,String searchKey);

        void getGuiderProductSelectedList(String customerId);

        void getGuiderItemCategoryList(String customerId);

        void submitGuiderItemList(String customerId,List<GoodsBean> selectedDate);
    }

    interface View extends BaseView<Presenter> {

        void getGuiderProductListSuccess(List<GoodsBean> data,int pageCount);

        void getGuiderProductSelectedListSuccess(List<GoodsBean> data);

        void getCategoryListSuccess(GoodsCategoryBean categoryBean);

        void getCategoryListError();

        void submitDataSuccess();
    }


}
