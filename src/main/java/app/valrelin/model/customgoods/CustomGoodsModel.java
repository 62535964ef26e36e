/*
 * Fetches the logged-in guider's product types as an Observable. On each subscription it sends one
 * request hosted by the given activity, then emits the reply's data string and completes. The
 * business id, stored as text, is turned into an int with VersionParser.toInt before it is sent.
 * Only onSuccess is overridden to emit, so error replies get ApiRequest's default handling and the
 * subscriber receives nothing from them.
 */
package app.valrelin.model.customgoods;

import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;

import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;

import rx.Observable;
import rx.Subscriber;

public class CustomGoodsModel {

    public Observable<String> fetchCustomGoods(final BaseActivity activity) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // Uses the single-argument ApiRequest constructor, unlike the cache models, which
                // pass two extra false flags.
                ApiRequest apiRequest = new ApiRequest(activity) {
                    @Override
                    public void onSuccess(JsonResult jsonResult) throws Exception {
                        LogUtils.debug("CustomGoodsWork", "CustomGoodsBean=" + jsonResult.getData());
                        subscriber.onNext(jsonResult.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFinished(int i) {
                    }
                };
                GuiderApi.getInstance().getGuiderProductTypes(AppSettings.currentGuider.getGuiderId(),
                        VersionParser.toInt(AppSettings.currentGuider.getBusinessId()), apiRequest);
            }
        });
    }

}
