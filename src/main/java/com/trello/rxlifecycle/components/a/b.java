/*
 * Base AppCompatDialogFragment that reports each lifecycle callback, from attach to detach, as a
 * FragmentEvent so RxJava streams can be bound to the fragment's life. One BehaviorSubject
 * receives the events. lifecycle() exposes it read-only, and the bind methods derive transformers
 * from it through RxLifecycle. A subclass that overrides a callback must call super, as @CallSuper
 * asks, or the matching event is never sent.
 */
package com.trello.rxlifecycle.components.a;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;

/**
 * 提供一个标准的使用rxlifecycle的BaseFragment
 * <p/>
 * 你可以直接使用这个类，或者，你可以复制其中的代码到你自己的基类中
 */
public class b extends AppCompatDialogFragment implements com.trello.rxlifecycle.FragmentLifecycleProvider {

    /**
     * Holds the most recent event and replays it to new subscribers, which bindToLifecycle needs
     * in order to pick an end event.
     */
    private final rx.subjects.BehaviorSubject<FragmentEvent> a = rx.subjects.BehaviorSubject.create();

    @Override
    @CheckResult
    @NonNull
    public final Observable<FragmentEvent> lifecycle() {
        return a.asObservable();
    }

    /**
     * 使指定FragmentEvent事件处理订阅与Fragment在生命周期接轨
     *
     * @param event  一个FragmentEvent事件来绑定。
     * @param <T>    任意类型。
     * @return 一个Observable.Transformer对象，应该是一个Observable操作符
     * @see Observable
     */
    @Override
    @CheckResult
    @NonNull
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(a, event);
    }

    /**
     * 使该Fragment的生命周期事件Subscription处理绑定。
     *
     * @param <T> 任意类型。
     * @return 一个Observable.Transformer对象，应该是一个Observable操作符
     * @see Observable
     */
    @Override
    @CheckResult
    @NonNull
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        // The end event pairs with the latest one: a stream bound after CREATE_VIEW ends at
        // DESTROY_VIEW, and one bound after ATTACH ends at DETACH.
        return RxLifecycle.bindFragment(a);
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses the onAttach overload that takes an Activity.
        a.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a.onNext(FragmentEvent.CREATE);
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW is sent from onViewCreated, once the view exists.
        a.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        a.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        a.onNext(FragmentEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onPause() {
        // From PAUSE onward, events are sent before super so subscribers stop before the fragment
        // tears down.
        a.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        a.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        a.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        a.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDetach() {
        a.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

}
