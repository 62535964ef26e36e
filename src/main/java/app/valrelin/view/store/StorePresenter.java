/*
 * Fetches a store's category tree and a category's commodities from the API service for
 * AppSettings.serverUrl, and passes the results to the StoreContract.View2 given at construction.
 * Each request is handed to addDisposable from BasicPresenter together with a MyObserver. That
 * observer's onSuccess casts the untyped result to the expected BaseResultEntity before forwarding
 * its data to the view. execute delegates to unSubscribe.
 */
package app.valrelin.view.store;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.store.CategoryCommoditiesModule;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.model.javabean.store.StorePrimaryClassificationBean;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorePresenter extends BasicPresenter implements StoreContract.Presenter {

    private StoreContract.View2 view;
    private CompositeDisposable disposables = new CompositeDisposable();

    public StorePresenter(StoreContract.View2 view) {
        this.view = view;
    }


    @Override
    public void loadCategoryCommodities(CategoryCommoditiesModule module) {
        addDisposable(MiniAppManager.getInstance()
                .getApiServiceForUrl(AppSettings.serverUrl)
                .getAppCategoryCommodities(module), new MyObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        // The cast is unchecked, and the data goes to showCategoryCommodities
                        // whether it is null or not.
                        BaseResultEntity<CategoryCommoditiesResult> resultModel = (BaseResultEntity<CategoryCommoditiesResult>) result;
                        handleResult(resultModel);
                    }
                    public void handleResult(BaseResultEntity<CategoryCommoditiesResult> result) {
                        view.showCategoryCommodities(result.getData());
                    }
                });
    }

    /**
     * 加载店铺分类列表
     */
    @Override
    public void loadStoreCategories(String storeId,String channelId) {
        // Sends the two ids in a map under the keys storeId and channelId, exactly as given.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("storeId", storeId);
        paramsMap.put("channelId", channelId);

        addDisposable(MiniAppManager.getInstance()
                .getApiServiceForUrl(AppSettings.serverUrl)
                .getStoreCategoryList(paramsMap), new MyObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        BaseResultEntity<List<StorePrimaryClassificationBean>> resultModel = (BaseResultEntity<List<StorePrimaryClassificationBean>>) result;

                        handleResult(resultModel);
                    }

                    public void handleResult(BaseResultEntity<List<StorePrimaryClassificationBean>> result) {
                        // Only non-null data reaches the view. When data is null, showError
                        // is called instead.
                        if (result != null) {
                            if (result.getData() != null) {
                                view.showStoreCategories(result.getData());
                            } else {
                                view.showError(result.getCode(), result.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void execute() {
        // The Task entry point here only unsubscribes, through the base presenter.
        unSubscribe();
    }

}
