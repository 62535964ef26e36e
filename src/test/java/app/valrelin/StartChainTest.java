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
        assertFalse("window title over the login screen", windowTitleShown(launch()));
        Activity home = signIn(); // types into the screen the launcher shows: the login screen's fields
        assertTrue("MainActivity expected, got " + home, home instanceof MainActivity);
        assertFalse("window title over the home screen", windowTitleShown(home));
        assertFalse(home.isFinishing());
        waitFor("home data", () -> text(home, R.id.tv_customer_count).length() > 0);
        // data.json: home.cusNum and home.monthPerformance, account.name
        assertEquals("4", text(home, R.id.tv_customer_count));
        assertEquals("3680.00", text(home, R.id.tv_thisMonthTotalFee));
        assertEquals("李导购", text(home, R.id.tvMeUserName));
    }

    /** The platform's window title (the app label, 导购) over the screen's own title bar. */
    static boolean windowTitleShown(Activity activity) {
        android.view.View title = activity.getWindow().getDecorView().findViewById(android.R.id.title);
        return title != null && title.isShown();
    }
}
