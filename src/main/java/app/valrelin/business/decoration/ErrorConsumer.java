/*
 * Adapts an RxJava error callback to a BaseObserver by casting each value it receives to Throwable
 * and passing it to the observer's onError.
 */
package app.valrelin.business.decoration;

import app.valrelin.base.BaseObserver;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
    private final BaseObserver observer;

    private ErrorConsumer(BaseObserver observer) {
        this.observer = observer;
    }

    static Consumer create(BaseObserver observer) {
        return new ErrorConsumer(observer);
    }

    @Override
    public void accept(Object o) {
        observer.onError((Throwable) o);
    }
}
