/*
 * Base AppCompatActivity that publishes each of its lifecycle callbacks as an ActivityEvent, so
 * RxJava subscriptions can be bound to the activity's life. The callbacks push events into one
 * BehaviorSubject. lifecycle() exposes that subject read-only, and the two bind methods build
 * transformers from it through RxLifecycle.
 */
package com.trello.rxlifecycle.components.a;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;

/**
 * 提供一个标准的使用rxlifecycle的BaseActivity
 * <p/>
 * 你可以直接使用这个类，或者，你可以复制其中的代码到你自己的基类中
 */
public class a extends AppCompatActivity implements ActivityLifecycleProvider {

    /**
     * BehaviorSubject replays the latest event to each new subscriber, so a binding made after
     * onResume still knows the activity is resumed.
     */
    private final rx.subjects.BehaviorSubject<ActivityEvent> a_5 = rx.subjects.BehaviorSubject.create();

    @Override
    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        return a_5.asObservable();
    }

    /**
     * 使用指定的Activity生命周期事件绑定Subscription处于这个Activity的生命周期之内。
     *
     * @param event  一个ActivityEvent事件来绑定。
     * @param <T>    任意类型
     * @return 一个Observable.Transformer对象，应该是一个Observable操作符
     * @see com.trello.rxlifecycle.ActivityLifecycleProvider
     */
    @Override
    @CheckResult
    @NonNull
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(a_5, event);
    }

    /**
     * 绑定这一Activity的生命周期情况处理函数
     *
     * @param <T> 任意类型
     * @return 一个Observable.Transformer对象，应该是一个Observable的操作符
     * @see Observable
     */
    @Override
    @CheckResult
    @NonNull
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        // RxLifecycle picks the end event that matches the latest one: a subscription bound after
        // CREATE ends at DESTROY, and one bound after RESUME ends at PAUSE.
        return RxLifecycle.bindActivity(a_5);
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        a_5.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        a_5.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        a_5.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        // Teardown events are sent before super, so bound subscriptions end while the activity is
        // still in its prior state; setup events are sent after super.
        a_5.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        a_5.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        a_5.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

}
