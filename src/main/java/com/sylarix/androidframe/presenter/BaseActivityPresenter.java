/*
 * Base for activity presenters built on Mosby's MvpBasePresenter. The constructor creates a
 * ReceiverRegistrar with this presenter as its listener. registerAction and registerFilter switch
 * on broadcast delivery, and registerEventBus switches on EventBus delivery. release unregisters
 * both channels. The lifecycle hooks are empty for subclasses to override, and the visibility flag
 * is only stored.
 */
package com.sylarix.androidframe.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sylarix.androidframe.message.LimitedMessageData;
import com.sylarix.androidframe.presenter.ReceiverRegistrar.ReceiverListener;
import com.sylarix.androidframe.core.view.ModelView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity presenter that gets broadcasts through ReceiverRegistrar as onReceive, and can
 * subscribe to EventBus.
 */
public abstract class BaseActivityPresenter<M, V extends ModelView<M>> extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<V> implements ReceiverListener {
    protected Context context;
    private ReceiverRegistrar receiverRegistrar;
    private boolean visible;

    public BaseActivityPresenter(@NonNull Context context) {
        this.context = context;
        // The registrar builds its receiver here but registers nothing until registerAction or
        // registerFilter is called.
        this.receiverRegistrar = new ReceiverRegistrar(context, this);
    }

    public abstract void init();

    public abstract void showMessage(String message);

    public abstract void showLoading(boolean show);

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void registerAction(String action) {
        this.receiverRegistrar.registerAction(action);
    }

    public final void registerFilter(IntentFilter filter) {
        this.receiverRegistrar.registerFilter(filter);
    }

    public final void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Runs only after registerEventBus. With no attached view the event is dropped. Code 8 and
     * code 9 go to their matching view callbacks, and any other code is ignored.
     */
    @Subscribe
    public void onEvent(LimitedMessageData msgData) {
        ModelView view = (ModelView)this.getView();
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

    /**
     * Counterpart of the register methods: it unregisters the broadcast receiver from the Context
     * and removes this presenter from the default EventBus.
     */
    public void release() {
        this.receiverRegistrar.unregister();
        EventBus.getDefault().unregister(this);
    }
}
