package com.sylarix.androidframe.request;

import com.sylarix.androidframe.message.json.JsonReader;

/**
 * Callbacks for one request whose response is read as a JsonReader of M: start, onResult (which
 * may throw) or onFailure, and finish. A RequestState is held through the handler.
 */
public interface RequestHandler<M> {
    void start();

    void showMessage(String message);

    void onFailure(Throwable throwable, JsonReader<M> reader);

    void onErrorNotify(Throwable throwable, boolean notify);

    void finish();

    void onResult(JsonReader<M> reader) throws Exception;

    void setState(RequestState state);

    RequestState getState();
}
