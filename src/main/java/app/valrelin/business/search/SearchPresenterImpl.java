/*
 * Presenter that turns a search request into a parameter map, sends it to the search goods
 * endpoint on the configured server and hands the outcome back to the view it was built with.
 */
package app.valrelin.business.search;

import app.valrelin.business.decoration.DecorationApi;
import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;

public class SearchPresenterImpl extends BasicPresenter implements SearchContract.SearchPresenter {
    private SearchContract.SearchView view;

    public SearchPresenterImpl(SearchContract.SearchView view) {
        this.view = view;
    }

    @Override
    public void search(int pageIndex, String commodityName, String storeId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", DecorationApi.DEFAULT_PAGE_SIZE);
        map.put("commodityName", commodityName);
        map.put("storeId", storeId);
        // orderMode is sent as the fixed value 1 for every search, and pageSize is the shared
        // default from DecorationApi.
        map.put("orderMode", 1);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getSearchGoodsList(map),
                new MyObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // The untyped response is cast to BaseResultEntity, and only its data part
                        // reaches the view. That data may be null, and showResult checks for it.
                        handleResult((BaseResultEntity) o);
                    }

                    public void handleResult(BaseResultEntity<CategoryCommoditiesResult> result) {
                        view.showResult(result.getData());
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        // super.onFail runs the observer's own failure handling first. The view
                        // then gets the message so it can stop its indicators.
                        view.onRequestFailed("-1", errorMsg);
                    }
                });
    }

    @Override
    public void execute() {
        unSubscribe();
    }
}
