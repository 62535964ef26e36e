/*
 * Loads goods data for the current guider by wrapping each GuiderApi call in an RxJava Observable.
 * Each loader sends its request inside the OnSubscribe body, which subscribeOn places on an io
 * thread. It emits the success payload, converts it with JsonHelper in map, and delivers the
 * result to the caller's callback on the main thread. Failures reported through onResponseData
 * skip that chain and call the failure callback directly. One shared instance is kept, and both
 * list loaders overwrite its total field.
 */
package app.valrelin.model.store;

import android.app.Activity;

import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;

import com.sylarix.androidframe.request.ErrorInfo;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 获取商品数据
 */

public class GoodsDataSourceImpl implements GoodsDataSource {

    /**
     * volatile so the double-checked locking in getInstance never exposes a half-built instance to
     * another thread.
     */
    private static volatile GoodsDataSourceImpl instance = null;

    /**
     * Returns the total from whichever of loadGoodsPage or loadGoods succeeded last, or 0 before
     * any success.
     */
    public int getTotal() {
        return total;
    }

    private int total;

    /**
     * The Activity argument is not used; every caller shares the one instance created on the first
     * call.
     */
    public static GoodsDataSourceImpl getInstance(Activity context) {

        if (instance == null) {
            synchronized (GoodsDataSourceImpl.class) {
                if (instance == null) {
                    instance = new GoodsDataSourceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadGoodsPage(final Activity context,final String categoryId,final String search,final int pageIndex,final int pageSize,final String type,final GoodsPageCallback callback) {
        // A one-slot holder local to this call, captured by both the request and the subscriber.
        // Unlike the shared total field, a concurrent load cannot overwrite it before onPageLoaded
        // reads it.
        final int[] pageTotal = new int[1];
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // The two false flags passed to ApiRequest are the same for every loader in this
                // class.
                ApiRequest apiRequest = new ApiRequest(context,false,false) {

                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        // pageTotal is stored before emitting so that onPageLoaded reads this
                        // response's total.
                        total = result.getInt("total");
                        pageTotal[0] = total;
                        // Only the itemList part of the response moves down the chain.
                        String itemListJson = result.getStringData("itemList");
                        subscriber.onNext(itemListJson);
                        subscriber.onCompleted();

                    }

                    // onFinished does nothing, so the end of the request adds no extra callback.
                    @Override
                    public void onFinished(int statusCode) {

                    }

                    @Override
                    public void onResponseData(JsonResult data) {
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.setLevel(1);
                        errorInfo.setDetail(data.getMessage());
                        // The message and the requested pageIndex go to onPageFailed at once,
                        // outside the Rx chain, so map and subscribe do not run on this path.
                        callback.onPageFailed(data.getMessage(),pageIndex);
                    }
                };

                // The request is sent from inside call, so subscribeOn(Schedulers.io()) makes it
                // start on an io thread.
                GuiderApi.getInstance().getLiveItemListByLiveId(AppSettings.currentGuider.getGuiderId(),categoryId,search,pageIndex,pageSize,type,apiRequest);
            }
        }).map(new Func1<String, List<GoodsBean>>() {
            @Override
            public List<GoodsBean> call(String jsonString) {
                JsonHelper<GoodsBean> jsonHelper = new JsonHelper<>();
                // Parses the itemList JSON into GoodsBean objects before observeOn hands the list
                // to the main thread.
                List<GoodsBean> list = jsonHelper.fromJsonList(jsonString, GoodsBean.class);
                return list;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GoodsBean>>() {
                    @Override
                    public void call(List<GoodsBean> list) {
                       callback.onPageLoaded(list,pageTotal[0]);
                    }
                });
    }

    /**
     * Same flow as loadGoodsPage, for the live's selected items. It also stores total, but the
     * callback receives only the list.
     */
    @Override
    public void loadGoods(final Activity activity, final String liveId, final GoodsListCallback callback) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiRequest apiRequest = new ApiRequest(activity,false,false) {

                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        total = result.getInt("total");
                        String itemListJson = result.getStringData("itemList");
                        subscriber.onNext(itemListJson);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFinished(int statusCode) {

                    }

                    @Override
                    public void onResponseData(JsonResult data) {
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.setLevel(1);
                        errorInfo.setDetail(data.getMessage());
                        // Failure goes straight to onGoodsFailed with the server message,
                        // bypassing the Rx chain.
                        callback.onGoodsFailed(data.getMessage());
                    }
                };
                GuiderApi.getInstance().getSelectedLiveItemList(AppSettings.currentGuider.getGuiderId(), liveId,apiRequest);
            }
        }).map(new Func1<String, List<GoodsBean>>() {
            @Override
            public List<GoodsBean> call(String json) {
                JsonHelper<GoodsBean> jsonHelper = new JsonHelper<>();
                List<GoodsBean> jsonList = jsonHelper.fromJsonList(json, GoodsBean.class);

                return jsonList;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GoodsBean>>() {
                    @Override
                    public void call(List<GoodsBean> list) {
                        // Runs on the main thread because of observeOn.
                        callback.onGoodsLoaded(list);
                    }
                });
    }

    /**
     * Requests the category list for the guiderId argument alongside the current guider's id, and
     * parses the whole data payload as a single GoodsCategoryBean.
     */
    @Override
    public void loadGoodsCategories(final Activity activity, final String guiderId, final String itemCategoryIds, final GoodsCategoryCallback callback) {

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {

                ApiRequest apiRequest = new ApiRequest(activity,false,false) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        subscriber.onNext(result.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFinished(int statusCode) {

                    }

                    @Override
                    public void onResponseData(JsonResult data) {
                        ErrorInfo errorInfo = new ErrorInfo();
                        // Failures here build their ErrorInfo with level 2, where the list loaders
                        // use level 1; the callback receives only the message.
                        errorInfo.setLevel(2);
                        errorInfo.setDetail(data.getMessage());
                        callback.onCategoryFailed(data.getMessage());
                    }
                };
                GuiderApi.getInstance().getGuiderItemCategoryList(AppSettings.currentGuider.getGuiderId(),guiderId,itemCategoryIds,apiRequest);
            }
        }).map(new Func1<String, GoodsCategoryBean>() {
            @Override
            public GoodsCategoryBean call(String json) {
                JsonHelper<GoodsCategoryBean> jsonHelper = new JsonHelper<>();
                GoodsCategoryBean resultBean = jsonHelper.fromJson(json, GoodsCategoryBean.class);

                return resultBean;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GoodsCategoryBean>() {
                    @Override
                    public void call(GoodsCategoryBean bean) {
                        callback.onCategoryLoaded(bean);
                    }
                });
    }

    /**
     * Submits itemId for the guiderId argument. On success the emitted text is the response's
     * message, not its data.
     */
    @Override
    public void loadGoodsText(final Activity activity, final String guiderId, final String itemId, final GoodsTextCallback callback) {

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiRequest apiRequest = new ApiRequest(activity,false,false) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        subscriber.onNext(result.getMessage());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFinished(int statusCode) {

                    }

                    @Override
                    public void onResponseData(JsonResult data) {
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.setLevel(2);
                        errorInfo.setDetail(data.getMessage());
                        callback.onTextFailed(data.getMessage());
                    }
                };

                GuiderApi.getInstance().submitLiveItem(AppSettings.currentGuider.getGuiderId(),guiderId,itemId,apiRequest);
            }
        }).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                // Identity map: the message string passes through unchanged.
                return s;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        callback.onTextLoaded(s);
                    }
                });
    }

    /**
     * Nothing is released: the shared instance and its total stay as they are.
     */
    @Override
    public void clear() {

    }


}
