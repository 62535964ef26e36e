/*
 * Callbacks a designated-goods screen implements so GoodsPresenter can deliver coupon categories,
 * a goods page, load state and server failure messages.
 */
package app.valrelin.new_view.send_coupons.designated_goods;

import app.valrelin.entity.NewStoreClassificationEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

import java.util.List;

/**
 * 优惠券指定商品：分类和商品列表
 */
public interface DesignatedGoodsContract {

    interface GoodsView {
        void showClassifications(List<NewStoreClassificationEntity> entityList);

        void showGoods(CategoryCommoditiesResult categoryCommoditiesResult);

        /**
         * GoodsPresenter calls this from its onError path, not on a server-reported failure.
         */
        void onLoadError();

        void onLoadComplete();

        /**
         * 服务端返回失败时的提示
         */
        void showMessage(String tip, String info);
    }
}
