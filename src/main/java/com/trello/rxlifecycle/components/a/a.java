package com.trello.rxlifecycle.components.a;

import android.os.Bundle;
import android.support.annotation.i;
import android.support.annotation.j;
import android.support.annotation.z;
import android.support.v7.app.f;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.a_2;
import com.trello.rxlifecycle.g;

import rx.c_2;

/**
 * 提供一个标准的使用rxlifecycle的BaseActivity
 * <p/>
 * 你可以直接使用这个类，或者，你可以复制其中的代码到你自己的基类中
 */
public class a extends f implements a_2 {

    /**
     * Every binder below reads from this one field, so subscribers see only the events pushed by
     * the lifecycle callbacks in this class.
     */
    private final rx.subjects.b<ActivityEvent> a_5 = rx.subjects.b.a();

    @Override
    @j
    @z
    public final c_2<ActivityEvent> h_() {
        return a_5.asObservable();
    }

    /**
     * 使用指定的Activity生命周期事件绑定Subscription处于这个Activity的生命周期之内。
     *
     * @param event  一个ActivityEvent事件来绑定。
     * @param <T>    任意类型
     * @return 一个Observable.Transformer对象，应该是一个Observable操作符
     * @see com.trello.rxlifecycle.a_2
     */
    @Override
    @j
    @z
    public final <T> c_2.d<T, T> a(@z ActivityEvent event) {
        return g.a(a_5, event);
    }

    /**
     * 绑定这一Activity的生命周期情况处理函数
     *
     * @param <T> 任意类型
     * @return 一个Observable.Transformer对象，应该是一个Observable的操作符
     * @see c_2
     */
    @Override
    @j
    @z
    public final <T> c_2.d<T, T> u() {
        return g.a(a_5);
    }

    /**
     * CREATE, START and RESUME are sent after super returns, so work bound to them starts once the
     * activity has finished that step.
     */
    @Override
    @i
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        a_5.onNext(ActivityEvent.CREATE);
    }

    @Override
    @i
    protected void onStart() {
        super.onStart();
        a_5.onNext(ActivityEvent.START);
    }

    @Override
    @i
    protected void onResume() {
        super.onResume();
        a_5.onNext(ActivityEvent.RESUME);
    }

    /**
     * PAUSE, STOP and DESTROY are sent before super, so subscriptions ending on them stop while
     * the activity is still in its earlier state.
     */
    @Override
    @i
    protected void onPause() {
        a_5.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @i
    protected void onStop() {
        a_5.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @i
    protected void onDestroy() {
        a_5.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

}
