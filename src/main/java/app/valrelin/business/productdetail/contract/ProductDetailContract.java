/*
 * Pairs the product detail presenter's requests with the view callbacks that receive their
 * results: goods details, server time, related purchases, HTML content, share code, and the review
 * list and counts. The implementation answers each load call through the matching show method.
 * showShareCode is fed by loadShareCode, which the presenter declares outside this interface.
 */
package app.valrelin.business.productdetail.contract;

import android.app.Activity;

import app.valrelin.model.javabean.AllPublishNumberResult;
import app.valrelin.model.javabean.AllPublishResult;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

import java.util.List;

public interface ProductDetailContract {
    interface ProductDetailPresenter {
        void loadGoodsDetails(String commodityId, Activity activity);
        void loadH5(String url);
        void loadServerTime();
        void loadPeopleBuy(String commodityId);
        void loadPublishList(int type, int page, int pageSize, int grade);
        void loadPublishNumber(int type);
    }

    interface ProductDetailView {
        void showGoodsDetails(CategoryCommoditiesResult.ListBean entity);
        void showServerTime(String serverTime);
        void showPeopleBuy(List<CategoryCommoditiesResult.ListBean> result);
        void showH5(String h5);
        void showShareCode(String codeUrl);
        void showPublishList(AllPublishResult result);
        void showPublishNumber(AllPublishNumberResult result);
    }
}
