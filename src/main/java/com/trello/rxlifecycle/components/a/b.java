package com.trello.rxlifecycle.components.a;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.i;
import android.support.annotation.j;
import android.support.annotation.z;
import android.support.v7.app.o;
import android.view.View;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.g;

import rx.c_2;

/**
 * 提供一个标准的使用rxlifecycle的BaseFragment
 * <p/>
 * 你可以直接使用这个类，或者，你可以复制其中的代码到你自己的基类中
 */
public class b extends o implements com.trello.rxlifecycle.c {

    /**
     * Every binder below reads from this one field, so subscribers see only the events pushed by
     * the lifecycle callbacks in this class.
     */
    private final rx.subjects.b<FragmentEvent> a = rx.subjects.b.a();

    @Override
    @j
    @z
    public final c_2<FragmentEvent> lifecycle() {
        return a.asObservable();
    }

    /**
     * 使指定FragmentEvent事件处理订阅与Fragment在生命周期接轨
     *
     * @param event  一个FragmentEvent事件来绑定。
     * @param <T>    任意类型。
     * @return 一个Observable.Transformer对象，应该是一个Observable操作符
     * @see c_2
     */
    @Override
    @j
    @z
    public final <T> c_2.d<T, T> bindUntilEvent(@z FragmentEvent event) {
        return g.a(a, event);
    }

    /**
     * 使该Fragment的生命周期事件Subscription处理绑定。
     *
     * @param <T> 任意类型。
     * @return 一个Observable.Transformer对象，应该是一个Observable操作符
     * @see c_2
     */
    @Override
    @j
    @z
    public final <T> c_2.d<T, T> bindToLifecycle() {
        return g.b(a);
    }

    /**
     * ATTACH is sent only from this Activity overload of onAttach. CREATE, CREATE_VIEW, START and
     * RESUME are sent after super returns.
     */
    @Override
    @i
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @i
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a.onNext(FragmentEvent.CREATE);
    }

    /**
     * CREATE_VIEW is sent from onViewCreated, not from onCreateView, so the view already exists
     * when work bound to it begins.
     */
    @Override
    @i
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    @i
    public void onStart() {
        super.onStart();
        a.onNext(FragmentEvent.START);
    }

    @Override
    @i
    public void onResume() {
        super.onResume();
        a.onNext(FragmentEvent.RESUME);
    }

    /**
     * Teardown events are sent before super, in reverse of the startup order. This lets
     * subscriptions bound to them end while the fragment is still in its earlier state.
     */
    @Override
    @i
    public void onPause() {
        a.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @i
    public void onStop() {
        a.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    /**
     * DESTROY_VIEW goes out before the view is torn down, so view-bound subscriptions stop while
     * the view still exists.
     */
    @Override
    @i
    public void onDestroyView() {
        a.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    @i
    public void onDestroy() {
        a.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @i
    public void onDetach() {
        a.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

}
