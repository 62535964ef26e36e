package app.valrelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.valrelin.view.homepage.MainActivity;

import org.junit.Test;

/**
 * The start chain: launcher, login with the backend stand-in's account, home with its data.
 */
public class StartChainTest extends ScreenTest {

    @Test
    public void launcherShowsLoginAndLoginReachesHome() throws Exception {
        Activity home = signIn(); // types into the screen the launcher shows: the login screen's fields
        assertTrue("MainActivity expected, got " + home, home instanceof MainActivity);
        assertFalse(home.isFinishing());
        waitFor("home data", () -> text(home, R.id.tv_customer_count).length() > 0);
        // data.json: home.cusNum and home.monthPerformance, account.name
        assertEquals("4", text(home, R.id.tv_customer_count));
        assertEquals("3680.00", text(home, R.id.tv_thisMonthTotalFee));
        assertEquals("李导购", text(home, R.id.tvMeUserName));
    }
}
