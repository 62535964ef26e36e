/*
 * Pairs a view that receives a RongUserVo, along with the id it was requested for, with a
 * presenter that loads one RongIM user's record.
 */
package app.valrelin.new_view.customerlist;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.RongUserVo;

public interface CustomerListContract {


    public interface View2 extends TwoStringCallback {
        void showRongUserInfo(RongUserVo rongUserVo, String userId);
    }

    public interface Presenter extends Task {
        void loadRongUserInfo(String userId);
    }
}
