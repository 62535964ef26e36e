/*
 * Mosby presenter for the store goods list. start loads brand options for the drawer, and
 * loadGoods loads one page of goods through the GoodsListModel tied to the GoodsListActivity view.
 * Each JSON string the model emits is parsed into beans and passed to the view only while the view
 * is still attached.
 */
package app.valrelin.presenter.goods;

import app.valrelin.model.cache.GoodsListModel;
import app.valrelin.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.view.store.GoodsListActivity;
import app.valrelin.view.store.StoreView;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.sylarix.module.network.JsonHelper;

import java.util.List;

import rx.functions.Action1;

/**
 * 小店商城>商品列表：商品交给showEntries，品牌交给showOptions
 */
public class GoodsListPresenter extends MvpBasePresenter<StoreView> {

    /**
     * Total goods count, read from the model when a page arrives; 0 until the first page.
     */
    private int total;

    private GoodsListModel getModel() {
        // The attached view must be a GoodsListActivity, or this cast throws.
        return GoodsListModel.getInstance((GoodsListActivity) getView());
    }

    /**
     * 加载右侧抽屉的品牌
     */
    public void start() {
        if (!isViewAttached()) {
            return;
        }
        getModel().loadBrands().subscribe(new Action1<String>() {
            @Override
            public void call(String json) {
                if (isViewAttached()) {
                    List<GoodsAllBrandBean> brands = new JsonHelper<GoodsAllBrandBean>().fromJsonList(json, GoodsAllBrandBean.class);
                    getView().showOptions(brands);
                }
            }
        });
    }

    /**
     * 商品列表，参数依次交给GoodsListModel.loadGoods
     */
    public void loadGoods(int listMode, String recordId, int pageIndex, int pageSize, String orderTypeJson, int orderTypeIndex, String jsonBrandId, String categoryJson) {
        if (!isViewAttached()) {
            return;
        }
        final GoodsListModel model = getModel();
        model.loadGoods(listMode, recordId, pageIndex, pageSize, orderTypeJson, orderTypeIndex, jsonBrandId, categoryJson)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String json) {
                        // total is updated even if the view has detached meanwhile, so getTotal
                        // stays in step with the last page loaded.
                        total = model.getTotal();
                        if (isViewAttached()) {
                            List<GoodsBean> goods = new JsonHelper<GoodsBean>().fromJsonList(json, GoodsBean.class);
                            getView().showEntries(goods);
                        }
                    }
                });
    }

    /**
     * Returns the count stored by the most recent loadGoods result.
     */
    public int getTotal() {
        return total;
    }
}
