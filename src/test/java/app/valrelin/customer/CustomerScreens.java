package app.valrelin.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.ScreenTest;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Ways into the customer screens as the program opens them, and lookups on what they show. A tall
 * screen, so that lists show all their rows without scrolling.
 */
@Config(qualifiers = "h4000dp")
abstract class CustomerScreens extends ScreenTest {

    /** Signs in and opens the 我的顾客 tab, once its list has come. */
    protected Activity customersTab(Activity home) throws Exception {
        home.findViewById(R.id.tab_brand).performClick();
        waitFor("customer list", () -> shown(home).contains("陈明"));
        return home;
    }

    /** From the tab, taps the portrait of the customer row showing name and opens the profile. */
    protected Activity profile(Activity home, String name) throws Exception {
        near(withText(home, name), R.id.iv_portrait).performClick();
        return opened(app.valrelin.business.customer.CustomerInfoNewActivity.class);
    }

    protected Activity profile(String name) throws Exception {
        Activity info = profile(customersTab(signIn()), name);
        waitFor("profile", () -> text(info, R.id.user_name).length() > 0);
        return info;
    }

    /** Taps the view and opens the activity of cls it starts. */
    protected <T extends Activity> T tap(View view, Class<T> cls) throws Exception {
        view.performClick();
        return opened(cls);
    }

    /** The text of the view of this id near view (e.g. another field of the same list row). */
    protected static String textNear(View view, int id) {
        return ((TextView) near(view, id)).getText().toString();
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** What the backend stand-in answers to a read, as JSON text (e.g. to see what a write left). */
    protected String backendGet(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(backend.url() + "/" + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
