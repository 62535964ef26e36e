/*
 * Taps the debug kit's server items on a signed-in app by calling their onClick with the home
 * activity. AppSettings.serverUrl is a static shared by every test, so each test saves it first
 * and restores it in finally. The first test also resets MiniAppManager's base URL, so later tests
 * talk to the usual server again.
 */
package app.valrelin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.dokit.MasterServerKitItem;
import app.valrelin.dokit.TestServerKitItem;
import app.valrelin.new_view.login.LoginActivity;
import app.valrelin.user.UserSession;
import app.valrelin.view.homepage.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Switch the backend server: the debug kit's items, tapped on a running app.
 */
public class ServerSwitchTest extends ScreenTest {

    @Test
    public void switchingToTheTestServerSignsOut() throws Exception {
        Activity home = signIn();
        // The test line's URL is read from the app's own string resource.
        String testServer = home.getString(R.string.SERVEL_URL_TEST);
        String before = AppSettings.serverUrl;
        try {
            new TestServerKitItem().onClick(home);
            assertEquals("测试线切换成功，需要重新登陆保证正确性", ShadowToast.getTextOfLatestToast());
            assertEquals(testServer, AppSettings.serverUrl);
            // Switching signs the user out as part of the switch.
            assertFalse(UserSession.getInstance().isLoggedIn());
            // the login screen reopens, and logs in on the test line
            LoginActivity login = opened(LoginActivity.class);
            type(login, R.id.activity_taobaologin_phone_et, "13800000001");
            type(login, R.id.activity_taobaologin_password_et, "123456");
            ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
            login.findViewById(R.id.activity_taobaologin_login_tv).performClick();
            opened(MainActivity.class);
            assertTrue(UserSession.getInstance().isLoggedIn());
        } finally {
            AppSettings.serverUrl = before;
            // The base URL is the server URL with a trailing slash.
            MiniAppManager.getInstance().setBaseUrl(before + "/");
        }
    }

    @Test
    public void switchingToTheLineInUseChangesNothing() throws Exception {
        Activity home = signIn();
        String before = AppSettings.serverUrl;
        // Makes the production URL the current one, so the master item finds its line already in
        // use.
        AppSettings.serverUrl = home.getString(R.string.SERVEL_URL);
        try {
            new MasterServerKitItem().onClick(home);
            assertEquals("当前在正式线，无需切换", ShadowToast.getTextOfLatestToast());
            settle(200);
            // Drains every started intent; none may target LoginActivity, and an intent with no
            // component counts as not targeting it.
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                assertNotEquals(LoginActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
            }
            assertEquals(home.getString(R.string.SERVEL_URL), AppSettings.serverUrl);
            // The home screen stays open.
            assertFalse(home.isFinishing());
        } finally {
            AppSettings.serverUrl = before;
        }
    }
}
