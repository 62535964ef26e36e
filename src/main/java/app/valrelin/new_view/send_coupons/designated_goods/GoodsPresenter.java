/*
 * Loads the categories and the goods a coupon applies to, and pushes the results to a GoodsView.
 * loadClassifications sends the coupon number and, when a user is in session, the store id;
 * loadGoods sends a GoodsSearchModule unchanged. Both register their requests with addDisposable,
 * and detach cancels them and nulls the view so late callbacks do nothing.
 */
package app.valrelin.new_view.send_coupons.designated_goods;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.GoodsSearchModule;
import app.valrelin.entity.NewStoreClassificationEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;
import app.valrelin.user.UserSession;

import java.util.HashMap;
import java.util.List;

/**
 * 优惠券适用的商品分类与商品
 */
public class GoodsPresenter extends BasicPresenter {

    private DesignatedGoodsContract.GoodsView view;

    public GoodsPresenter(DesignatedGoodsContract.GoodsView view) {
        this.view = view;
    }

    /**
     * 该券可用商品的分类
     */
    public void loadClassifications(String couponNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("couponNo", couponNo);
        UserEntity user = UserSession.getInstance().getUser();
        // Without a session user the storeId parameter is left out rather than sent empty; with
        // one, the id is sent as a string, e.g. 1024 becomes "1024".
        if (user != null) {
            params.put("storeId", user.getStoreId() + "");
        }
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getCouponCategoryList(params), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                BaseResultEntity<List<NewStoreClassificationEntity>> result = (BaseResultEntity<List<NewStoreClassificationEntity>>) o;
                if (view != null) {
                    // The data list is passed through without a null or empty check.
                    view.showClassifications(result.getData());
                }
            }

            @Override
            public void onFail(String message) {
                if (view != null) {
                    // A server failure passes only its message as the tip; info is left empty.
                    view.showMessage(message, "");
                }
            }
        });
    }

    /**
     * 按关键字、分类、价格排序分页查询该券可用的商品
     */
    public void loadGoods(GoodsSearchModule searchModule) {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getCouponGoodsList(searchModule), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                BaseResultEntity<CategoryCommoditiesResult> result = (BaseResultEntity<CategoryCommoditiesResult>) o;
                if (view != null) {
                    // On success the view gets the page first and onLoadComplete after it.
                    view.showGoods(result.getData());
                    view.onLoadComplete();
                }
            }

            @Override
            public void onFail(String message) {
                if (view != null) {
                    // A server failure clears the goods with null before the message is shown, and
                    // onLoadComplete is not called on this path.
                    view.showGoods(null);
                    view.showMessage(message, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                // MyObserver's own error handling runs first, then the view gets onLoadError.
                super.onError(e);
                if (view != null) {
                    view.onLoadError();
                }
            }
        });
    }

    /**
     * Call when the screen is destroyed; after this, any pending callback sees a null view and
     * returns.
     */
    public void detach() {
        unSubscribe();
        view = null;
    }
}
