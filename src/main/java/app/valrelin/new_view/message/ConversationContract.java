/*
 * Pairs the conversation list's view, which receives a looked-up user record together with the id
 * it was requested for, with a presenter that starts that lookup.
 */
package app.valrelin.new_view.message;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.RongUserVo;

/**
 * 融云会话界面CONTRACT
 */
public interface ConversationContract {
    interface View2 extends TwoStringCallback {
        /** 显示用户信息 */
        void showUserInfo(RongUserVo userInfo, String targetId);

        void showUserPhone(RongUserVo userInfo, String targetId);
    }

    interface Presenter extends Task {
        void loadUserInfo(String targetId);
    }
}
