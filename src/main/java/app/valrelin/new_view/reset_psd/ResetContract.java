package app.valrelin.new_view.reset_psd;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;

public interface ResetContract {
    /**
     * ResetPasswordPresenter implements Task's execute by unsubscribing its pending requests.
     */
    interface Presenter extends Task {

        /**
         * 发送验证码，下一-步操作不由presenter处理，需要View层去触发
         */
        void sendVerificationCode();

        /**
         * 启动重设密码的处理活动
         */
        void resetPassword(String passwordText, String verificationCode);
    }

    /**
     * Thrown errors from either request arrive through onRequestFailed with the code "-1".
     */
    interface View2 extends TwoStringCallback {

        /**
         * 显示加载
         */
        void showLoading();

        /**
         * 验证码发送成功
         */
        void onLoadComplete();

        /**
         * 密码修改成功
         */
        void onPasswordReset();


        /**
         * 验证码发送失败时
         * @param reason 失败的原因
         */
        void onCodeSendFail(String reason);
    }
}
