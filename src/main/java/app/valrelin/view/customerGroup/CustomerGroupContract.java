/*
 * Pairs a view and a presenter for creating a smart customer group: the presenter takes seven
 * criteria strings, and the view is told through onLoadComplete once the request succeeds.
 */
package app.valrelin.view.customerGroup;

import app.valrelin.base.BaseView;
import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;

public interface CustomerGroupContract {

    interface View2 extends BaseView, TwoStringCallback {

        void onLoadComplete();
    }

    interface Presenter extends Task {

        void submitSmartGroup(String name,String ageIds,String buySourceIds,String regionIds,String purchaseIds,String storeAmounts,String vipLevel);
    }
}
