package app.valrelin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.user.UserSession;

import backend.Backend;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Base of the screen tests: the backend stand-in runs for each test, with the data of
 * stubs/backend/data.json; screens start as the program starts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class ScreenTest {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = StartProgram.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Logs in on the login screen with the stand-in's account, as a user does; gives the home screen. */
    protected Activity signIn() throws Exception {
        Activity login = StartProgram.settle(StartProgram.launch(), 300);
        ((EditText) login.findViewById(R.id.activity_taobaologin_phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.activity_taobaologin_password_et)).setText("123456");
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        login.findViewById(R.id.activity_taobaologin_login_tv).performClick();
        Activity[] home = new Activity[1];
        waitFor("home after login", () -> {
            Intent next = nextStarted();
            if (next != null) {
                home[0] = start(next);
            }
            return home[0] != null && UserSession.getInstance().isLoggedIn();
        });
        return home[0];
    }

    /** Starts the activity an intent names, through create, start and resume. */
    protected Activity start(Intent intent) {
        try {
            return StartProgram.start(intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return cls.cast(start(new Intent(RuntimeEnvironment.getApplication(), cls)));
    }

    /** The next activity the program started, or null. */
    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper while the backend answers, until the condition holds (10 s at most). */
    protected void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(30);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the main looper and the backend calls run for a while. */
    protected void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
