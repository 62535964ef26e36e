/*
 * Contract between the chat screen and its presenter: the presenter looks up a user by id and
 * passes the record back to the view.
 */
package app.valrelin.new_view.message;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.RongUserVo;

public interface IMConversationContract {
    /**
     * onRequestFailed is inherited from TwoStringCallback.
     */
    interface View2 extends TwoStringCallback {
        void showUserInfo(RongUserVo userInfo);
    }

    interface Presenter extends Task {
        void loadUserInfo(String targetId);
    }
}
