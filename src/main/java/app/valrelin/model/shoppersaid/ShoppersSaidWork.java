/*
 * Wraps three GuiderApi requests for the current guider in RxJava Observables that each emit the
 * raw success data string once and then complete. The bound ShoppersSaidActivity is passed to
 * every ApiRequest. The guider id is read from AppSettings.currentGuider when a subscriber
 * subscribes, because each request is sent inside the OnSubscribe body.
 */
package app.valrelin.model.shoppersaid;

import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.view.guiderStation.ShoppersSaidActivity;

import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;

import rx.Observable;
import rx.Subscriber;

public class ShoppersSaidWork {

    private static final String TAG = "ShoppersSaidWork";
    private static ShoppersSaidWork instance;
    private ShoppersSaidActivity activity;

    private ShoppersSaidWork(ShoppersSaidActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new instance on every call and overwrites the static field, so each caller gets an
     * object bound to the activity it passed.
     */
    public static ShoppersSaidWork getInstance(ShoppersSaidActivity activity){
        instance = new ShoppersSaidWork(activity);
        return instance;
    }


    /**
     * Emits the guider's station info (name, photo, background) once and then completes.
     */
    public Observable<String> loadShoppersSaid(){
        // Nothing is sent until subscription, and each new subscriber triggers its own request.
        // Only onSuccess emits, and onFinished here emits nothing.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiRequest apiRequest = new ApiRequest(activity) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        subscriber.onNext(result.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFinished(int statusCode) {

                    }
                };
                GuiderApi.getInstance().getGuiderPrivateInfo(AppSettings.currentGuider.getId(), apiRequest);
            }
        });
    }

    /**
     * page and pageSize go to getGuiderDynamicList unchanged, with the guider id turned into a
     * string.
     */
    public Observable<String> loadShoppersSaids(final int page, final int pageSize){
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiRequest apiRequest = new ApiRequest(activity) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                       subscriber.onNext(result.getData());
                       subscriber.onCompleted();
                    }

                    @Override
                    public void onFinished(int statusCode) {

                    }
                };
                GuiderApi.getInstance().getGuiderDynamicList(AppSettings.currentGuider.getId() + "", page, pageSize, apiRequest);
            }
        });
    }

    public Observable<String> loadShoppersSaidDetail(final int albumType, final int albumId){

       return Observable.create(new Observable.OnSubscribe<String>() {
           @Override
           public void call(final Subscriber<? super String> subscriber) {
               ApiRequest apiRequest = new ApiRequest(activity) {
                   @Override
                   public void onSuccess(JsonResult result) throws Exception {
                       subscriber.onNext(result.getData());
                       subscriber.onCompleted();
                   }

                   @Override
                   public void onFinished(int statusCode) {

                   }
               };

               // The ApiRequest is cast to LoadingCallback here; the cast succeeds only when
               // ApiRequest is a LoadingCallback subtype.
               GuiderApi.getInstance().getGuiderAlbumList(AppSettings.currentGuider.getId(), albumType, albumId, (LoadingCallback) apiRequest);

           }
       });
    }
}
