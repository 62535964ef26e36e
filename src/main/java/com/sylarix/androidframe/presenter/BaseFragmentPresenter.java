/*
 * Fragment counterpart of the activity presenter base. It is typed by a BaseView rather than a
 * model-bound view and has no visibility flag. The constructor builds a ReceiverRegistrar that
 * forwards broadcasts to this presenter's onReceive. registerAction, registerFilter and
 * registerEventBus turn delivery on, and release turns both channels off. The lifecycle hooks are
 * empty for subclasses to override.
 */
package com.sylarix.androidframe.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sylarix.androidframe.message.LimitedMessageData;
import com.sylarix.androidframe.presenter.ReceiverRegistrar.ReceiverListener;
import com.sylarix.androidframe.core.view.BaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragmentPresenter<V extends BaseView> extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<V> implements ReceiverListener {
    protected Context context;
    private ReceiverRegistrar receiverRegistrar;

    public BaseFragmentPresenter(@NonNull Context context) {
        this.context = context;
        // Nothing is registered yet; the registrar only builds its receiver and an empty filter.
        this.receiverRegistrar = new ReceiverRegistrar(context, this);
    }

    public abstract void init();

    public abstract void showMessage(String message);

    public abstract void showLoading(boolean show);

    public final void registerAction(String action) {
        this.receiverRegistrar.registerAction(action);
    }

    public final void registerFilter(IntentFilter filter) {
        this.receiverRegistrar.registerFilter(filter);
    }

    public final void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public void release() {
        this.receiverRegistrar.unregister();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered only after registerEventBus. A missing view drops the event. Codes 8 and 9 reach
     * their matching view methods, and every other code is ignored.
     */
    @Subscribe
    public void onEvent(LimitedMessageData msgData) {
        BaseView view = (BaseView)this.getView();
        if (view == null) {
            return;
        }
        if (msgData.getCode() == 8) {
            view.onMessageCode8();
        } else if (msgData.getCode() == 9) {
            view.onMessageCode9();
        }

    }

    public void onCreate(Bundle bundle) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedState) {
    }
}
