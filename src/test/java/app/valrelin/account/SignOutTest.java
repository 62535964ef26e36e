/*
 * Covers four ways of being signed out, each starting from a signed-in home screen: the settings
 * logout, an expired token, a refused token, and a kick from the chat client. Each way must end on
 * LoginActivity with the session logged out. The token tests set backend.fail on the guide-info
 * call and then tap tab_share to reload that call. They wait with settle(500) first, so the
 * sign-in's own loads finish before the failure is set.
 */
package app.valrelin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.new_view.login.LoginActivity;
import app.valrelin.user.UserSession;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.settting.MySettingActivity;

import io.rong.imlib.RongIMClient;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Get signed out and log in again: from the settings, on an expired or refused token, and
 * when the chat server reports a login on another device.
 */
public class SignOutTest extends ScreenTest {

    @Test
    public void settingsLogoutLeadsToLoginAndBack() throws Exception {
        Activity home = signIn();
        home.findViewById(R.id.rlytMeSettings).performClick();
        MySettingActivity settings = opened(MySettingActivity.class);
        settings.findViewById(R.id.btn_loginout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // the code gives the dialog's buttons no text (a blanked literal), so they don't show; the confirm button still acts
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Activity login = opened(LoginActivity.class);
        assertFalse(UserSession.getInstance().isLoggedIn());
        // Settings closes at once, while home may close later and is therefore waited for.
        assertTrue(settings.isFinishing());
        waitFor("home closed", home::isFinishing);

        ((TextView) login.findViewById(R.id.activity_taobaologin_phone_et)).setText("13800000001");
        ((TextView) login.findViewById(R.id.activity_taobaologin_password_et)).setText("123456");
        ((android.widget.CheckBox) login.findViewById(R.id.check)).setChecked(true);
        // Logs in again with the seeded phone and password and the check box ticked; the main
        // screen reopens signed in.
        login.findViewById(R.id.activity_taobaologin_login_tv).performClick();
        opened(MainActivity.class);
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void expiredTokenSendsToLogin() throws Exception {
        Activity home = signIn();
        settle(500);
        // The error code 990401 is answered with the identity-expired toast checked below.
        backend.fail("api/guides/app/invite/getLoginUserInfo", "990401", "Token已过期");
        home.findViewById(R.id.tab_share).performClick(); // the home tab reloads the guide's data
        opened(LoginActivity.class);
        assertEquals("身份过期，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(home.isFinishing());
    }

    @Test
    public void refusedTokenSendsToLogin() throws Exception {
        Activity home = signIn();
        settle(500);
        // Code "1" with another message also leads to login; no toast is checked for it.
        backend.fail("api/guides/app/invite/getLoginUserInfo", "1", "Token校验失败");
        home.findViewById(R.id.tab_share).performClick(); // the home tab reloads the guide's data
        opened(LoginActivity.class);
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void loginOnAnotherDeviceShowsTheNotice() throws Exception {
        signIn();
        // The listener sits in a static field of RongIMClient; reflection reads it, with get(null)
        // because the field is static, and calls it as the chat server would.
        Field listener = RongIMClient.class.getDeclaredField("connectionStatusListener");
        listener.setAccessible(true);
        ((RongIMClient.ConnectionStatusListener) listener.get(null))
                .onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        Activity login = opened(LoginActivity.class);
        assertFalse(UserSession.getInstance().isLoggedIn());
        // The notice sits in a dialog over the login screen, and the login screen stays open
        // beneath it.
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.login_out_tv);
        assertTrue(notice.getText().toString(), notice.getText().toString().contains("在其他设备上登录"));
        assertFalse(login.isFinishing());
    }
}
