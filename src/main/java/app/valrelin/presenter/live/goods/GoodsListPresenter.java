/*
 * Drives the goods-list screen. It forwards category, page and recommendation requests to
 * GoodsDataSource and passes itself as the callback, then routes each result back to the view. The
 * detached flag is set only by stop() and is never cleared. After that, new requests return early
 * and arriving results are dropped, so a stopped presenter stays inactive.
 */
package app.valrelin.presenter.live.goods;

import android.app.Activity;

import app.valrelin.model.store.GoodsDataSource;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;

import com.sylarix.androidframe.common.text.StringUtils;

import java.util.List;

public class GoodsListPresenter implements GoodsDataSource.GoodsCategoryCallback, GoodsDataSource
        .GoodsTextCallback, GoodsDataSource.GoodsPageCallback, GoodsDataSource.GoodsListCallback, GoodsListContract
        .Presenter {
    private GoodsDataSource model;
    private Activity activity;
    private GoodsListContract.View2 view;
    private boolean detached;

    public GoodsListPresenter(Activity activity, GoodsListContract.View2 view, GoodsDataSource model) {
        this.view = view;
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void loadGoodsList(String id, String secCategoryId, int pageIndex, int pageSize, String categoryInfo) {
        // The loading bar is shown before the detached check, so it also appears on a stopped
        // presenter.
        view.showLoadingBar();
        if (detached) {
            return;
        }
        // A null or empty categoryInfo is replaced by a single entry with all three category ids
        // set to "0".
        if (StringUtils.isEmpty(categoryInfo)) {
            categoryInfo = defaultCategoryJson();
        }
        model.loadGoodsPage(activity, id, secCategoryId, pageIndex, pageSize, categoryInfo, this);
    }

    /**
     * Builds
     * {"CategoryInfo":[{"FirstCategoryId":"0","SecondCategoryId":"0","ThirdCategoryId":"0"}]} by
     * string concatenation.
     */
    private String defaultCategoryJson() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("{\"CategoryInfo\":[");
        buffer.append("{");
        buffer.append("\"FirstCategoryId\":\"" + "0" + "\",");
        buffer.append("\"SecondCategoryId\":\"" + "0" + "\",");
        buffer.append("\"ThirdCategoryId\":\"" + "0" + "\"");
        buffer.append("}");
        buffer.append("]}");
        return buffer.toString();
    }

    @Override
    public void loadCategory(String businessId) {

        view.showLoadingBar();
        if (detached) {
            return;
        }
        model.loadGoods(activity, businessId, this);
    }

    @Override
    public void cancelRequest(String tag) {

    }

    @Override
    public void saveRecommendItems(String guiderAlias, List<GoodsBean> goods) {
        if (detached) {
            return;
        }
        view.showLoadingBar();
        model.loadGoodsText(activity, guiderAlias, buildItemJson(goods), (GoodsDataSource.GoodsTextCallback) this);
    }

    /**
     * Joins each item's local id with commas and adds no trailing comma. For example, ids 7 and 9
     * give {"ItemInfo":[{"ItemId":"7"},{"ItemId":"9"}]}, while a null or empty list gives
     * {"ItemInfo":[]}.
     */
    private String buildItemJson(List<GoodsBean> goods) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("{\"ItemInfo\":[");
        if (goods != null && goods.size() > 0) {
            for (int i = 0; i < goods.size(); i++) {
                if (i == goods.size() - 1) {
                    if (i == goods.size() - 1) {
                        buffer.append("{" + "\"ItemId\":\"" + goods.get(i).getLocalItemId() + "\"" + "}");
                    }
                } else {
                    buffer.append("{" + "\"ItemId\":\"" + goods.get(i).getLocalItemId() + "\"" + "},");
                }
            }
        }
        buffer.append("]}");
        return buffer.toString();
    }

    @Override
    public void onPageLoaded(List<GoodsBean> data, int pageIndex) {
        if (detached == false) {
            view.hideLoading();
            view.showGoodsPage(data, pageIndex);
        }
    }

    @Override
    public void onPageFailed(String message, int type) {
        if (detached == false) {
            view.hideLoading();
            view.showMessage(message);
        }
    }

    @Override
    public void start() {
        view.showLoadingBar();
    }

    @Override
    public void stop() {
        detached = true;
    }

    @Override
    public void onCategoryLoaded(GoodsCategoryBean data) {
        if (detached == false) {
            view.showCategory(data);
        }
    }

    @Override
    public void onCategoryFailed(String message) {
        if (detached) {
            return;
        }
        view.showErrorMessage(message);
        view.showEmptyView();
    }

    @Override
    public void onGoodsLoaded(List<GoodsBean> data) {
        if (detached == false) {
            view.showGoodsList(data);
        }
    }

    @Override
    public void onGoodsFailed(String message) {
        if (detached == false) {
            view.showErrorMessage(message);
        }
    }

    @Override
    public void onTextLoaded(String str) {
        if (detached == false) {
            view.hideLoading();
            view.showErrorMessage(str);
            view.showCategoryError();
        }
    }

    @Override
    public void onTextFailed(String message) {
        if (detached == false) {
            view.hideLoading();
            view.showErrorMessage(message);
        }
    }
}
