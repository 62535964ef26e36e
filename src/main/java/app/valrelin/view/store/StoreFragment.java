/*
 * Abstract Fragment base that implements StoreScrollCallback and holds a second callback, set
 * through setListener, for subclasses to forward events to.
 */
package app.valrelin.view.store;

import android.support.v4.app.Fragment;

/**
 * Fragment 的父类，统一接口回调
 */

public abstract class StoreFragment extends Fragment implements StoreScrollCallback {

    /**
     * Null until setListener is called.
     */
    protected StoreScrollCallback listener;

    public void setListener(StoreScrollCallback listener) {
        this.listener = listener;
    }
}
