/*
 * View contract extending TwoStringCallback with one extra Boolean result callback.
 */
package app.valrelin.view.store;

import app.valrelin.base.TwoStringCallback;

public interface StoreView2 extends TwoStringCallback {
    void onResult(Boolean result);

}
