/*
 * Presenter on BasicPresenter that only stores the StoreView2 given to its constructor.
 */
package app.valrelin.view.store;

import app.valrelin.net.BasicPresenter;

/**
 * 逻辑处理
 *
 */

public class StorePresenter2 extends BasicPresenter {

    private StoreView2 view;

    public StorePresenter2(StoreView2 view) {
        this.view = view;
    }

}
