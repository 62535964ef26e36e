package app.valrelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.new_view.login.LoginActivity;
import app.valrelin.view.homepage.MainActivity;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start chain: launcher, login with the backend stand-in's account, home with its data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartChainTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = StartProgram.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void launcherShowsLoginAndLoginReachesHome() throws Exception {
        Activity screen = StartProgram.settle(StartProgram.launch(), 500);
        assertTrue("login screen expected, got " + screen, screen instanceof LoginActivity);
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.activity_taobaologin_phone_et)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.activity_taobaologin_password_et)).setText("123456");
        ((CheckBox) screen.findViewById(R.id.check)).setChecked(true);
        screen.findViewById(R.id.activity_taobaologin_login_tv).performClick();

        Activity home = null;
        TextView customerCount = null;
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                home = StartProgram.start(next);
            }
            if (home != null) {
                customerCount = home.findViewById(R.id.tv_customer_count);
                if (customerCount != null && customerCount.getText().length() > 0) {
                    break;
                }
            }
            Thread.sleep(50);
        }
        assertTrue("MainActivity expected, got " + home, home instanceof MainActivity);
        assertFalse(home.isFinishing());
        // data.json: home.cusNum and home.monthPerformance, account.name
        assertEquals("4", customerCount.getText().toString());
        assertEquals("3680.00", ((TextView) home.findViewById(R.id.tv_thisMonthTotalFee)).getText().toString());
        assertEquals("李导购", ((TextView) home.findViewById(R.id.tvMeUserName)).getText().toString());
    }
}
