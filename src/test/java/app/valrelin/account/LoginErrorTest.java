/*
 * Tests the login screen's refusals. tryLogin sets the agreement box and both fields, waits past
 * the tap guard, taps login and returns the latest toast, which each test compares with the
 * expected message.
 */
package app.valrelin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.user.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in: the checks of the login screen and the server's refusal (the happy path is in
 * StartChainTest).
 */
public class LoginErrorTest extends ScreenTest {

    private Activity login;

    private String tryLogin(boolean agree, String phone, String password) throws Exception {
        ((CheckBox) login.findViewById(R.id.check)).setChecked(agree);
        ((EditText) login.findViewById(R.id.activity_taobaologin_phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.activity_taobaologin_password_et)).setText(password);
        // Cleared first, so a toast left by the previous try cannot pass for this one's.
        ShadowToast.reset();
        settle(600); // the login button ignores taps closer than 500 ms
        login.findViewById(R.id.activity_taobaologin_login_tv).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void inputChecksStopAtTheFirstFault() throws Exception {
        login = launch();
        // Each call breaks the next rule in the screen's check order. A password of one space
        // counts as empty, and five digits fail the length check.
        assertEquals("请先阅读并同意隐私协议", tryLogin(false, "13800000001", "123456"));
        assertEquals("请输入手机号码", tryLogin(true, "", "123456"));
        assertEquals("您输入的手机号码格式有误", tryLogin(true, "23800000001", "123456"));
        assertEquals("密码不能为空", tryLogin(true, "13800000001", " "));
        assertEquals("密码必须大于6位", tryLogin(true, "13800000001", "12345"));
        settle(300);
        assertNull("no request may leave", nextStarted());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        login = launch();
        tryLogin(true, "13800000001", "654321");
        // The refusal comes back from the backend later, so the toast is waited for rather than
        // read at once.
        waitFor("the refusal", () -> "用户名或者密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
