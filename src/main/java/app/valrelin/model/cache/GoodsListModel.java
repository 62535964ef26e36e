/*
 * Wraps two guider API calls in RxJava Observables for a goods-list screen. loadGoods pages
 * through goods: live items when type is 0, coupon-record items otherwise. loadBrands fetches the
 * brand list. Each emits the raw JSON string of the chosen reply field once and then completes.
 * One shared instance holds the screen currently attached: getInstance swaps it in and
 * clearActivity drops it, and requests are built against whichever screen is held when the
 * Observable is subscribed. The total from the last successful loadGoods reply is kept in a field
 * and read back through getTotal.
 */
package app.valrelin.model.cache;

import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.view.store.GoodsListActivity;

import com.sylarix.androidframe.request.ErrorInfo;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;

import rx.Observable;
import rx.Subscriber;

public class GoodsListModel {

    /**
     * Screen that hosts each request and receives showCount on an error reply; replaced on every
     * getInstance call.
     */
    private GoodsListActivity activity;

    /**
     * Total item count from the most recent successful loadGoods reply; stays 0 until one arrives
     * and is shared by every caller of the instance.
     */
    private int total;

    public int getTotal() {
        return total;
    }

    private static GoodsListModel instance;

    private GoodsListModel(GoodsListActivity activity) {
        this.activity = activity;
    }

    /**
     * Creates the instance once under a class lock, and on every call replaces its screen with the
     * one passed, so the latest caller's screen is the one used.
     */
    public static GoodsListModel getInstance(GoodsListActivity activity) {
        if (instance == null) {
            synchronized (GoodsListModel.class) {
                if (instance == null) {
                    instance = new GoodsListModel(activity);
                }
            }
        }
        instance.activity = null;
        instance.activity = activity;
        return instance;
    }

    /**
     * type picks both endpoint and reply field: 0 calls getGuiderProductList and emits "list", any
     * other value calls getGuiderItemListByCouponRecordId and emits "itemList". brandId and
     * direction reach only the non-zero path, and event only the type 0 path.
     */
    public Observable<String> loadGoods(final int type, final String brandId, final int currentPage, final int pageSize, final String sortField, final int direction, final String storeId, final String event) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiRequest apiRequest = new ApiRequest(activity, false, false) {
                    @Override
                    public void onSuccess(JsonResult jsonResult) throws Exception {
                        // total is set before emitting, so a subscriber reading getTotal inside
                        // onNext already sees the new count.
                        total = jsonResult.getInt("total");
                        // type==0 直播
                        if (type == 0) {
                            subscriber.onNext(jsonResult.getStringData("list"));
                        } else {
                            subscriber.onNext(jsonResult.getStringData("itemList"));
                        }
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFinished(int i) {

                    }

                    // An error reply ends the stream with onCompleted and no onNext or onError, so
                    // subscribers see an empty result rather than a failure.
                    @Override
                    public void onResponseData(JsonResult jsonResult) {
                        ErrorInfo error = new ErrorInfo();
                        error.setLevel(1);
                        error.setDetail(jsonResult.getMessage());
                        // Read through the outer instance at callback time, so a screen cleared by
                        // clearActivity in the meantime is null and showCount is skipped.
                        GoodsListActivity current = GoodsListModel.this.activity;
                        if (current != null) {
                            current.showCount(0);
                        }
                        subscriber.onCompleted();
                    }
                };
                //直播
                if (type == 0) {
                    // On the live path the brand argument is always an empty string, whatever
                    // brandId holds.
                    GuiderApi.getInstance().getGuiderProductList(AppSettings.currentGuider.getGuiderId(), "", currentPage, pageSize, event, sortField, storeId, apiRequest);
                } else {
                    GuiderApi.getInstance().getGuiderItemListByCouponRecordId(AppSettings.currentGuider.getGuiderId(), brandId, currentPage, pageSize, sortField, direction, storeId, apiRequest);

                }
            }
        });
    }

    /**
     * Emits the reply's "brandList" field for the logged-in guider; an error reply calls
     * showCount(1) on the attached screen, if any, and completes without emitting.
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
                        GoodsListActivity current = GoodsListModel.this.activity;
                        if (current != null) {
                            current.showCount(1);
                        }
                        subscriber.onCompleted();
                    }
                };
                GuiderApi.getInstance().getGuiderAllBrandList(AppSettings.currentGuider.getGuiderId() + "", apiRequest);
            }
        });
    }

    /**
     * 清除acitivity
     */
    public void clearActivity() {
        // Requests created after this get a null activity until getInstance attaches a screen
        // again, and pending error callbacks skip showCount.
        instance.activity = null;
    }
}
