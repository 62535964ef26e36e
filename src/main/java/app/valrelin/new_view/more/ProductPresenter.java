/*
 * Loads one page of commodities through DecorationApi and forwards the outcome to the view.
 * loadProducts creates the API object on first use and passes it the code list, page index and
 * page type. Success is routed to showProducts and failure to onLoadComplete, so every request
 * ends in exactly one of these view callbacks.
 */
package app.valrelin.new_view.more;

import android.util.Log;

import app.valrelin.base.BaseObserver;
import app.valrelin.business.decoration.DecorationApi;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.net.BasicPresenter;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.google.gson.Gson;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class ProductPresenter extends BasicPresenter implements ProductContract.Presenter {
    private Gson gson;
    private HashMap<String, Object> paramMap;
    private FToastUtils utilsHelper;
    private DecorationApi productRepository;
    private ProductContract.View2 view;

    public ProductPresenter(ProductContract.View2 view, RxAppCompatActivity activity) {
        this.view = view;
        this.gson = new Gson();
    }

    @Override
    public void loadProducts(String storeId, int pageIndex, int pageSize, String[] spuCodes, int pageType) {
        // Created lazily and reused for later pages.
        if (productRepository == null) {
            productRepository = new DecorationApi();
        }
        // The code array is wrapped as a fixed-size list backed by that array.
        productRepository.loadCommodityList(Arrays.asList(spuCodes), pageIndex, new BaseObserver() {
            @Override
            public void onNext(Object model) {
                handleResult((CategoryCommoditiesResult) model);
            }

            @Override
            public void onError(Throwable error) {
                // The base handling runs first, then the view is told the load ended so its
                // refresh state is cleared.
                super.onError(error);
                view.onLoadComplete();
            }

            // Runs the base onNext before handing the cast result to the view.
            public void handleResult(CategoryCommoditiesResult listModel) {
                super.onNext(listModel);
                view.showProducts(listModel);
            }
        }, pageType);
    }

    private HashMap<String, Object> buildParams(String storeId, int pageIndex, int pageSize, String[] spuCodes) {
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        paramMap.put("channelCommodityIds", spuCodes);
        paramMap.put("pageIndex", pageIndex);
        paramMap.put("pageSize", pageSize);
        paramMap.put("storeId", storeId);
        Log.e("map", gson.toJson(paramMap));
        return paramMap;
    }

    private HashSet<String> toHashSet(String[] spuCodes) {
        HashSet<String> codes = new HashSet<>(Arrays.asList(spuCodes));
        return codes;
    }
}
