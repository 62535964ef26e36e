/*
 * Declares the two sides of the commission screen: a view that shows a CommissionEntity, and a
 * presenter with load, plus whatever Task and TwoStringCallback add.
 */
package app.valrelin.new_view.commission;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.CommissionEntity;

public interface CommissionContract {

    interface View2 extends TwoStringCallback {
        void showCommission(CommissionEntity entity);
    }

    interface Presenter extends Task {
        void load();
    }
}
