package app.valrelin.new_view.login;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.LoginEntity;

/**
 * Contract between the login screen and its presenter. Failures arrive through onRequestFailed from
 * TwoStringCallback.
 */
public interface LoginContract {

    public interface Presenter extends Task {
        public void login( String phone, String password);
    }

    public interface View2 extends TwoStringCallback {
        public void onLoginSuccess(LoginEntity entity);
    }
}
