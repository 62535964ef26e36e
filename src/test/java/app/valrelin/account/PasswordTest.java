/*
 * Tests two password paths against the backend's stored account. From settings,
 * ResetPasswordActivity sends an SMS code and saves a new password, which must reach the backend
 * encrypted. From the older login screen, the forgotten-password path uses BindingMobileActivity
 * for the code and LoginPasswordSetActivity for the new password. Refusals must leave the stored
 * password at its seeded 123456, and the code screen must hold one close receiver while it lives.
 */
package app.valrelin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.new_view.reset_psd.ResetPasswordActivity;
import app.valrelin.view.login.BindingMobileActivity;
import app.valrelin.view.login.LoginActivity;
import app.valrelin.view.login.LoginPasswordSetActivity;
import app.valrelin.view.settting.MySettingActivity;

import com.sylarix.androidframe.common.text.encrypt.EncryptUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Change the password with an SMS code (settings), and find the password again by
 * the mobile number (the older login screen's "忘记密码"); the code screen's close broadcast.
 */
public class PasswordTest extends ScreenTest {

    /**
     * Read from the backend's data after each flow. The seed holds 123456 in plain form, and a
     * saved change holds EncryptUtils.encrypt of the new password.
     */
    private String storedPassword() {
        return backend.data("account").getAsJsonObject().get("password").getAsString();
    }

    /**
     * Signs in, then taps the settings row on the home screen and the change-password row in
     * settings; each tap acts on the screen the previous one opened.
     */
    private ResetPasswordActivity openResetFromSettings() throws Exception {
        signIn().findViewById(R.id.rlytMeSettings).performClick();
        opened(MySettingActivity.class).findViewById(R.id.rl_my_modification_password).performClick();
        return opened(ResetPasswordActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changePasswordWithSmsCode() throws Exception {
        ResetPasswordActivity reset = openResetFromSettings();
        // The signed-in number 13800000001 is shown with its middle four digits masked:
        // 138****0001.
        assertEquals("注册手机号: 138****0001", text(reset, R.id.tv_userPhone));
        tapText(reset.getWindow().getDecorView(), "获取验证码");
        // After the code is sent, the button text switches to the 重新获取( countdown.
        waitFor("code sent", () -> text(reset, R.id.tv_sendSmsCode).startsWith("重新获取("));
        // the seconds left read, though the countdown disables the button
        assertTrue(contrast((TextView) reset.findViewById(R.id.tv_sendSmsCode)) >= 3);
        type(reset, R.id.et_smsCode, "123456");
        type(reset, R.id.et_password, "abc12345");
        settle(600); // taps closer than 500 ms count once
        reset.findViewById(R.id.tv_commit).performClick();
        waitFor("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reset.isFinishing());
        // The backend keeps the encrypted form, so it is compared with EncryptUtils.encrypt of the
        // typed password.
        assertEquals(EncryptUtils.encrypt("abc12345"), storedPassword());
    }

    @Test
    public void changePasswordChecksCodeAndLength() throws Exception {
        ResetPasswordActivity reset = openResetFromSettings();
        // Five digits: the code check fires before the password is looked at.
        type(reset, R.id.et_smsCode, "12345");
        type(reset, R.id.et_password, "abc12345");
        reset.findViewById(R.id.tv_commit).performClick();
        assertEquals("验证码长度不正确", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_smsCode, "123456");
        // abc12 has five characters, fewer than the six the screen requires. The settle before the
        // tap clears the 500 ms guard left by the first tap.
        type(reset, R.id.et_password, "abc12");
        settle(600);
        reset.findViewById(R.id.tv_commit).performClick();
        assertEquals("密码必须不小于6位或大于18位", ShadowToast.getTextOfLatestToast());
        settle(300);
        // Neither refusal reached the backend: the seed password is unchanged.
        assertEquals("123456", storedPassword());
    }

    private BindingMobileActivity openForgotPassword() throws Exception {
        launch(); // the older screens go back to the welcome screen until the program has started
        // LoginActivity is started directly after launch(). The phone typed there is carried over
        // to the code screen, as the next assert checks.
        Activity login = start(LoginActivity.class);
        type(login, R.id.activity_taobaologin_phone_et, "13800000001");
        login.findViewById(R.id.activity_taobaologin_forget_tv).performClick();
        BindingMobileActivity bind = opened(BindingMobileActivity.class);
        assertEquals("13800000001", text(bind, R.id.activity_bindingmobilelogin_phone_et));
        tapText(bind.getWindow().getDecorView(), "获取验证码");
        waitFor("code sent", () -> text(bind, R.id.activity_bindingmobilelogin_verification_code_tv).startsWith("重新获取("));
        return bind;
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        BindingMobileActivity bind = openForgotPassword();
        type(bind, R.id.activity_bindingmobilelogin_verification_et, "123456");
        bind.findViewById(R.id.activity_bindingmobilelogin_next_tv).performClick();
        LoginPasswordSetActivity set = opened(LoginPasswordSetActivity.class);
        type(set, R.id.et_password, "newpass8");
        type(set, R.id.et_password_confirm, "newpass8");
        set.findViewById(R.id.btn_submit).performClick();
        waitFor("saved", () -> "密码修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(set.isFinishing());
        // The code screen closes after the password screen does, not by a tap of its own, so it is
        // waited for.
        waitFor("code screen closed", bind::isFinishing);
        assertEquals(EncryptUtils.encrypt("newpass8"), storedPassword());
    }

    @Test
    public void forgotPasswordRefusesWrongCodeChangedPhoneAndMismatch() throws Exception {
        BindingMobileActivity bind = openForgotPassword();
        type(bind, R.id.activity_bindingmobilelogin_verification_et, "654321");
        bind.findViewById(R.id.activity_bindingmobilelogin_next_tv).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The wrong code 654321 is still typed. A phone other than the one the code went to gets
        // the mismatch message instead of the wrong-code one.
        type(bind, R.id.activity_bindingmobilelogin_phone_et, "13800000002");
        bind.findViewById(R.id.activity_bindingmobilelogin_next_tv).performClick();
        assertEquals("手机号码与验证码不匹配", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.activity_bindingmobilelogin_phone_et, "13800000001");
        type(bind, R.id.activity_bindingmobilelogin_verification_et, "123456");
        bind.findViewById(R.id.activity_bindingmobilelogin_next_tv).performClick();
        LoginPasswordSetActivity set = opened(LoginPasswordSetActivity.class);
        type(set, R.id.et_password, "newpass8");
        // A confirmation that differs is refused on the screen, and the stored password stays
        // unchanged.
        type(set, R.id.et_password_confirm, "newpass9");
        set.findViewById(R.id.btn_submit).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", storedPassword());
    }

    /** Paused and resumed, the code screen listens once for its close broadcast; destroyed, it listens no more. */
    @Test
    public void codeScreenListensForItsCloseWhileItLives() throws Exception {
        launch();
        Activity login = start(LoginActivity.class);
        login.findViewById(R.id.activity_taobaologin_forget_tv).performClick();
        // Built from the intent the forget tap started, so the controller can drive the code
        // screen's lifecycle step by step.
        org.robolectric.android.controller.ActivityController<BindingMobileActivity> bind =
                org.robolectric.Robolectric.buildActivity(BindingMobileActivity.class, started(BindingMobileActivity.class)).setup();
        // This runs two pauses with a resume between them. The assert that follows finds one
        // receiver for the close action, so resuming again does not add a second registration.
        bind.pause().resume().pause().stop();
        android.content.Intent close = new android.content.Intent("ACTION_CLOSE_BINDINGMOBILE");
        assertEquals(1, org.robolectric.Shadows.shadowOf(bind.get().getApplication()).getReceiversForIntent(close).size());
        bind.destroy();
        // After destroy, no receiver for the close action remains.
        assertEquals(0, org.robolectric.Shadows.shadowOf(bind.get().getApplication()).getReceiversForIntent(close).size());
    }
}
