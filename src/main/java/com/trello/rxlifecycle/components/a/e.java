/*
 * Base FragmentActivity that turns its six lifecycle callbacks into ActivityEvents on one
 * BehaviorSubject, so RxJava subscriptions can end with the activity. lifecycle() gives a
 * read-only view of the subject, and bindUntilEvent and bindToLifecycle build transformers from it
 * through RxLifecycle.
 */
package com.trello.rxlifecycle.components.a;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;

/**
 * 提供了一个使用rxlifecycle的标准的BaseFragmentActivity
 * <p/>
 * 你可以直接使用这个类，或者，你可以复制其中的代码到你自己的基类中
 */
public class e extends FragmentActivity implements ActivityLifecycleProvider {

    /**
     * Replays the latest event to late subscribers; before onCreate it holds no value.
     */
    private final rx.subjects.BehaviorSubject<ActivityEvent> a = rx.subjects.BehaviorSubject.create();

    @Override
    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        return a.asObservable();
    }

    /**
     * 绑定到特定的Activity的生命周期情况。这是一种泛型用法。
     *
     * @param event  一个ActivityEvent事件来绑定。
     * @param <T>    任意类型。
     * @return 一个Observable.Transformer对象，是一个Observable操作符
     * @see com.trello.rxlifecycle.ActivityLifecycleProvider
     */
    @Override
    @CheckResult
    @NonNull
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull ActivityEvent event) {
        // The returned transformer ends the stream when the given event is emitted; passing PAUSE,
        // for example, ends it at the next pause.
        return RxLifecycle.bindUntilEvent(a, event);
    }

    /**
     * 使用生命周期绑定订阅，并基于Activity生命周期的到达的下一个合理的事件进行转换
     *
     * @param <T> 任意类型。
     * @return 一个Observable.Transformer对象，应该是一个Observable操作符
     * @see Observable
     */
    @Override
    @CheckResult
    @NonNull
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        // Ends at the counterpart of the latest event: after START it ends at STOP, and after
        // RESUME at PAUSE.
        return RxLifecycle.bindActivity(a);
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        a.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        a.onNext(ActivityEvent.RESUME);
    }

    @CallSuper
    @Override
    protected void onPause() {
        // Sent before super, so bound work stops before the activity pauses; stop and destroy
        // follow the same order.
        a.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @CallSuper
    @Override
    protected void onStop() {
        a.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        a.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

}
