/*
 * Wraps two customer lookups from GuiderApi, tag info and character analysis, as Observables that
 * emit the raw JSON data string and leave parsing to the caller. Each subscription issues one
 * request with the given activity. onSuccess emits the data and then completes, and onFinished
 * reports an error whose message is the result code as text.
 */
package app.valrelin.presenter.customerAnalysis;

import android.app.Activity;

import app.valrelin.api.GuiderApi;

import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;

import rx.Observable;
import rx.Subscriber;

public class CustomerAnalysisModel {
    public CustomerAnalysisModel() {
    }

    /**
     * customerId is sent unchanged; the emitted string is the response's data field, which the
     * presenter parses as a list of labels.
     */
    public Observable<String> fetchCustomerLabels(final Activity context, final String customerId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                GuiderApi.getInstance().getCustomerTagInfo(customerId,new ApiRequest(context, true, true) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        subscriber.onNext(result.getData());
                        subscriber.onCompleted();
                    }
                    @Override
                    public void onFinished(int resultCode) {
                        // A result code of 3, for example, yields an exception whose message is
                        // "3".
                        subscriber.onError(new Exception(resultCode + ""));
                    }
                });

            }
        });
    }

    /**
     * analysisType is sent together with customerId, and the result stays as JSON for the
     * presenter to parse.
     */
    public Observable<String> fetchCustomerAnalysis(final Activity context, final String customerId, final String analysisType) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                GuiderApi.getInstance().getCustomerCharacterAnalysis(customerId, analysisType,new ApiRequest(context, true, true) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        subscriber.onNext(result.getData());
                        subscriber.onCompleted();
                    }
                    @Override
                    public void onFinished(int resultCode) {
                        subscriber.onError(new Exception(resultCode + ""));
                    }
                });

            }
        });
    }
}
