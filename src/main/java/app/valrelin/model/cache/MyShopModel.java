/*
 * Wraps guider shop requests as RxJava Observables for the shop screen: shop info with paged goods
 * search, the item category list, and the brand list. Each Observable sends its request only when
 * subscribed and emits a string from the reply. getInstance always builds a new model bound to the
 * given screen and replaces the static instance, so models handed out earlier keep their own
 * screen. Error replies call showCount on that screen. Only loadBrands also completes the
 * subscriber then; the other two leave it neither completed nor errored.
 */
package app.valrelin.model.cache;

import android.util.Log;

import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.view.store.MyShopActivity;

import com.sylarix.androidframe.request.ErrorInfo;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;

import rx.Observable;
import rx.Subscriber;

public class MyShopModel {

    /**
     * Set once at creation and never cleared; error callbacks call showCount on it without a null
     * check.
     */
    private MyShopActivity activity;

    private static MyShopModel instance;

    private MyShopModel(MyShopActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike the other cache models, this always creates a fresh model rather than reusing the
     * stored one.
     */
    public static MyShopModel getInstance(MyShopActivity activity) {
        instance = new MyShopModel(activity);
        return instance;
    }

    /**
     * 拿取商品列表
     *
     * @param guiderShopId 导购门店id
     * @param pageIndex    分页页码
     * @param pageSize     分页数目
     * @param sortOrder    排序
     * @param sortField    排序
     * @param keyWord      搜索关键字
     * @return observable
     */
    public Observable<String> loadGuiderShopInfo(final int guiderShopId, final int pageIndex, final int pageSize, final String sortOrder, final String sortField, final String keyWord) {
        return Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiRequest guiderShopInfo = new ApiRequest(activity, false, false) {

                    @Override
                    public void onSuccess(JsonResult jsonResult) throws Exception {
                        Log.e("getGuiderShopInfo", "---" + jsonResult.getJson());
                        // Emits the whole data payload, not one field of it.
                        subscriber.onNext(jsonResult.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFinished(int i) {

                    }

                    // No onCompleted on this path, so a subscriber waiting for completion keeps
                    // waiting after an error reply.
                    @Override
                    public void onResponseData(JsonResult jsonResult) {
                        ErrorInfo error = new ErrorInfo();
                        error.setLevel(1);
                        error.setDetail(jsonResult.getMessage());
                        MyShopModel.this.activity.showCount(0);
                    }
                };

                // The guider id always comes from the logged-in guider in AppSettings;
                // guiderShopId only selects the shop.
                GuiderApi.getInstance().getGuiderShopInfoWithCallback(AppSettings.currentGuider.getGuiderId(), guiderShopId, pageIndex, pageSize, sortOrder, sortField, keyWord, guiderShopInfo);
            }

        });
    }

    /**
     * 拿取分类数据
     *
     * @param guiderId 导购id
     * @param storeId  门店id
     */
    public Observable<String> loadShopData(final String guiderId, final String storeId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiRequest apiRequest = new ApiRequest(activity, false, false) {
                    @Override
                    public void onSuccess(JsonResult jsonResult) throws Exception {
                        subscriber.onNext(jsonResult.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFinished(int i) {
                    }

                    @Override
                    public void onResponseData(JsonResult jsonResult) {
                        ErrorInfo error = new ErrorInfo();
                        error.setLevel(2);
                        error.setDetail(jsonResult.getMessage());
                        MyShopModel.this.activity.showCount(1);
                    }
                };
                GuiderApi.getInstance().getGuiderItemCategoryList(AppSettings.currentGuider.getGuiderId(), guiderId, storeId, apiRequest);
            }
        });
    }

    /**
     * Same request and reply field as GoodsListModel.loadBrands, but the error path here calls
     * showCount(1) without checking for a null screen.
     */
    public Observable<String> loadBrands() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiRequest apiRequest = new ApiRequest(activity, false, false) {
                    @Override
                    public void onSuccess(JsonResult jsonResult) throws Exception {
                        subscriber.onNext(jsonResult.getStringData("brandList"));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFinished(int i) {

                    }

                    @Override
                    public void onResponseData(JsonResult jsonResult) {
                        ErrorInfo error = new ErrorInfo();
                        error.setLevel(2);
                        error.setDetail(jsonResult.getMessage());
                        MyShopModel.this.activity.showCount(1);
                        subscriber.onCompleted();
                    }
                };
                GuiderApi.getInstance().getGuiderAllBrandList(AppSettings.currentGuider.getGuiderId() + "", apiRequest);
            }
        });
    }

}
