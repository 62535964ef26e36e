/*
 * Mosby presenter for the guider's own shop; it loads shop goods, categories and brands through
 * the MyShopModel tied to the MyShopActivity view. Each call returns at once if no view is
 * attached. Otherwise it subscribes to the model's JSON string and parses it into a MyShopBean, a
 * GoodsCategoryBean or a GoodsAllBrandBean list. It hands the result to the view only if the view
 * is still attached when the data arrives.
 */
package app.valrelin.presenter.shop;

import app.valrelin.model.cache.MyShopModel;
import app.valrelin.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.javabean.store.MyShopBean;
import app.valrelin.view.store.MyShopActivity;
import app.valrelin.view.store.StoreView;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.sylarix.module.network.JsonHelper;

import java.util.List;

import rx.functions.Action1;

/**
 * 我的小店：店铺商品、分类、品牌
 * 店铺信息交给showEntry，分类交给showOption，品牌列表交给showOptions
 */
public class ShopPresenter extends MvpBasePresenter<StoreView> {

    private MyShopModel getModel() {
        // The attached view has to be a MyShopActivity, or this cast throws.
        return MyShopModel.getInstance((MyShopActivity) getView());
    }

    /**
     * 店铺商品（ShopSupport.GetGuiderShopInfo）
     */
    public void loadShopGoods(int shopSource, int pageIndex, int pageSize, String categoryJson, String brandJson, String orderJson) {
        // Checked up front because getModel needs the view, and checked again in the callback
        // because the view may detach while the request runs.
        if (!isViewAttached()) {
            return;
        }
        // Paging values and the category, brand and order JSON filters are passed to the model
        // unchanged.
        getModel().loadGuiderShopInfo(shopSource, pageIndex, pageSize, categoryJson, brandJson, orderJson)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String json) {
                        if (isViewAttached()) {
                            getView().showEntry(new JsonHelper<MyShopBean>().fromJson(json, MyShopBean.class));
                        }
                    }
                });
    }

    /**
     * 商品分类（ShopSupport.GetGuiderItemCategoryList）
     */
    public void loadCategories(String firstLevelId, String storeId) {
        if (!isViewAttached()) {
            return;
        }
        getModel().loadShopData(firstLevelId, storeId)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String json) {
                        if (isViewAttached()) {
                            getView().showOption(new JsonHelper<GoodsCategoryBean>().fromJson(json, GoodsCategoryBean.class));
                        }
                    }
                });
    }

    /**
     * 品牌列表（ShopSupport.GetGuiderAllBrandList）
     */
    public void loadBrands() {
        if (!isViewAttached()) {
            return;
        }
        getModel().loadBrands()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String json) {
                        if (isViewAttached()) {
                            List<GoodsAllBrandBean> brands = new JsonHelper<GoodsAllBrandBean>().fromJsonList(json, GoodsAllBrandBean.class);
                            getView().showOptions(brands);
                        }
                    }
                });
    }
}
