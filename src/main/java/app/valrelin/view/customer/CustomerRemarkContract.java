package app.valrelin.view.customer;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;

/**
 * Links the remark screen and its presenter. onRemarkAdded follows a saved remark.
 */
public interface CustomerRemarkContract {

    interface RemarkView extends TwoStringCallback {
        void onRemarkAdded();
    }

    interface RemarkPresenter extends Task {
        void addRemark(String id,String customerId,String remark);
    }
}
