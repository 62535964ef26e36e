/*
 * Base presenter that keeps RxJava subscriptions in one lazily created CompositeDisposable so they
 * can be cancelled together. Both add methods subscribe on the io scheduler and deliver on the
 * Android main thread, and the filter variant also unwraps the envelope with BaseFuc.
 */
package app.valrelin.net;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

/**
 * Presenter基类
 */

public class BasicPresenter {
    protected CompositeDisposable mCompositeDisposable;//管理订阅者（用于在关闭界面时释放所有订阅者不耗电浪费资源等）

    /**
     * 添加订阅者
     *
     * @param observable 被订阅者
     * @param observer   订阅者
     */

    public <S> void addDisposable(Observable observable, DisposableObserver<S> observer) {
        // Created on first use. clearDisposable sets it back to null, so it is rebuilt here on the
        // next add.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable
                .add((Disposable) observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeWith(observer)); //传入订阅者
    }

    /**
     * 添加订阅者，并按返回码取出数据
     *
     * @param observable 被订阅者
     * @param observer   订阅者
     */

    public <S> void addDisposableFilterByMap(Observable observable, DisposableObserver<S> observer) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable
                .add((Disposable) observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .map(new BaseFuc<S>())
                        .subscribeWith(observer)); //传入订阅者
    }


    /**
     * 取消所有订阅
     */
    public void unSubscribe() {
        if (mCompositeDisposable != null && mCompositeDisposable.size() > 0) {
            // dispose() leaves the container disposed, and a disposed CompositeDisposable disposes
            // anything added later at once, so requests added after unSubscribe are cancelled
            // immediately.
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
        }
    }

    /**
     * 清除所有订阅
     */
    public void clearDisposable() {
        if (mCompositeDisposable != null && mCompositeDisposable.size() > 0) {
            mCompositeDisposable.clear();
            // Only a non-empty container is nulled; an empty one stays and is reused by the next
            // add.
            mCompositeDisposable = null;
        }
    }
    /**
     * 取消所有订阅,保留订阅容器
     */
    public void dispose() {//不销毁容器，用于第二次使用容器
        if (mCompositeDisposable != null && mCompositeDisposable.size() > 0) {
            mCompositeDisposable.clear();
        }
    }
}
