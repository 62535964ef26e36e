package com.sylarix.androidframe.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Owns one BroadcastReceiver that forwards each received Intent to a ReceiverListener. The
 * constructor builds the receiver and an empty filter. registerAction and registerFilter then
 * register that same receiver with the Context, and unregister removes it.
 */
public class ReceiverRegistrar {
    private Context context;
    private BroadcastReceiver receiver;
    private IntentFilter filter;
    private ReceiverListener listener;

    public ReceiverRegistrar(Context context, ReceiverListener listener) {
        this.context = context;
        this.listener = listener;
        this.createReceiver();
    }

    public void unregister() {
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
        }

    }

    private void createReceiver() {
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // If the constructor was given a null listener, broadcasts are received but
                // ignored.
                if (ReceiverRegistrar.this.listener != null) {
                    ReceiverRegistrar.this.listener.onReceive(context, intent);
                }

            }
        };
        this.filter = new IntentFilter();
    }

    /**
     * Actions accumulate in one filter, and each call registers the receiver for the new action
     * only.
     */
    public final void registerAction(String action) {
        this.filter.addAction(action);
        this.context.registerReceiver(this.receiver, new IntentFilter(action));
    }

    public final void registerFilter(IntentFilter filter) {
        if (filter != null) {
            // The given filter replaces the accumulated one, and the receiver is registered again
            // with it. A null filter leaves both the filter and the registrations unchanged.
            this.filter = filter;
            this.context.registerReceiver(this.receiver, this.filter);
        }

    }

    public interface ReceiverListener {
        void onReceive(Context context, Intent intent);
    }
}
