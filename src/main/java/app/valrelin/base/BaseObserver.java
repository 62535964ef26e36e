/*
 * No-op result callback; subclasses override whichever of its three hooks they need.
 */
package app.valrelin.base;

/**
 * 结果回调：结果走 onNext，失败走 onError，结束走 onComplete。按需重写
 */
public class BaseObserver<T> {

    public void onNext(T t) {
    }

    public void onError(Throwable e) {
    }

    public void onComplete() {
    }
}
