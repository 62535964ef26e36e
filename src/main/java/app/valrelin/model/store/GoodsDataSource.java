/*
 * Declares asynchronous goods loaders, each reporting through its own callback pair: one method
 * for the loaded result and one for a failure message.
 */
package app.valrelin.model.store;

import android.app.Activity;

import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;

import java.util.List;

/**
 * 商品相关数据源
 */

public interface GoodsDataSource {

    interface GoodsPageCallback{
        void onPageLoaded(List<GoodsBean> goodsList,int total);
        /**
         * The failed pageIndex comes back with the message so the caller can tell which page
         * failed.
         */
        void onPageFailed(String errorMessage,int pageIndex);
    }


    interface GoodsListCallback{
        void onGoodsLoaded(List<GoodsBean> goodsList);
        void onGoodsFailed(String errorMessage);
    }

    interface GoodsCategoryCallback{
        void onCategoryLoaded(GoodsCategoryBean goodsCategory);
        void onCategoryFailed(String errorMessage);
    }

    interface GoodsTextCallback{
        void onTextLoaded(String message);
        void onTextFailed(String errorMessage);
    }


    /**
     * type and pageSize are forwarded to the request as given.
     */
    void loadGoodsPage(Activity context,String categoryId,String search,int pageIndex,int pageSize,String type,GoodsPageCallback callback);
    void loadGoods(Activity activity,String liveId,GoodsListCallback callback);
    void loadGoodsCategories(Activity activity,String guiderId,String itemCategoryIds,GoodsCategoryCallback callback );
    void loadGoodsText(Activity activity,String guiderId,String itemId,GoodsTextCallback callback );

    /**
     * GoodsDataSourceImpl leaves this method empty.
     */
    void clear();

}
