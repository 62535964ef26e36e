/*
 * Observer base that passes each value to onSuccess and turns each error into an onFail call.
 * Unless onFail returns false, the error message is then shown as a toast.
 */
package app.valrelin.net;

import app.valrelin.center.ToastHelper;

import com.android.net.remote.HttpException;

import io.reactivex.observers.DisposableObserver;

public abstract class FilterMapObserver<T> extends DisposableObserver<T> {
    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Errors other than HttpException reach onFail with an empty code.
        if (e instanceof HttpException) {
            String message = ((HttpException) e).getMessage();
            if (onFail(((HttpException) e).getCode(), message)) ToastHelper.getInstance().showToast(message);
        } else {
            String message = e.getMessage();
            // Here the toast needs both onFail returning true and a non-null message. onFail is
            // still called when the message is null.
            if (onFail("", message) && message != null) ToastHelper.getInstance().showToast(message);
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T result);

    //return true不拦截默认toast为false就自己tost
    protected boolean onFail(String code, String message) {
        return true;
    }
}
