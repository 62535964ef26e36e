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
        // FileProvider keeps the roots it found in a static cache, but each test has its own directories.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // ButterKnife's click guard is static and re-enabled by a post the previous test may have left unrun.
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // The older screens' Volley queue is static: a request whose answer the previous test left
        // undelivered holds back every later one to the same address, so each test gets a new queue.
        java.lang.reflect.Field queue = com.sylarix.module.base.RequestClient.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        if (queue.get(null) != null) {
            ((com.android.volley.RequestQueue) queue.get(null)).stop();
            queue.set(null, com.android.volley.toolbox.Volley.newRequestQueue(RuntimeEnvironment.getApplication()));
        }
        installProviders();
    }

    /** Creates the content providers the manifest declares, as Android does before the app runs (Robolectric leaves it out). */
    private static void installProviders() throws Exception {
        android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
        for (android.content.pm.ProviderInfo provider : info.providers == null ? new android.content.pm.ProviderInfo[0] : info.providers) {
            org.robolectric.Robolectric.buildContentProvider(
                    Class.forName(provider.name).asSubclass(android.content.ContentProvider.class)).create(provider);
        }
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

    /** Starts the program from its launcher and follows it to the screen it shows (login when nobody is logged in). */
    protected Activity launch() throws Exception {
        return StartProgram.settle(StartProgram.launch(), 300);
    }

    /**
     * Logs in on the older login screen (view.login.LoginActivity), which also keeps the guider
     * record the older screens read (AppSettings.currentGuider); gives the home screen.
     */
    protected Activity signInLegacy() throws Exception {
        launch();
        Activity login = start(app.valrelin.view.login.LoginActivity.class);
        ((EditText) login.findViewById(R.id.activity_taobaologin_phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.activity_taobaologin_password_et)).setText("123456");
        login.findViewById(R.id.activity_taobaologin_login_tv).performClick();
        return opened(app.valrelin.view.homepage.MainActivity.class);
    }

    /** Waits until the program starts an activity of this class (others started meanwhile are passed over), and starts it. */
    protected <T extends Activity> T opened(Class<T> cls) throws InterruptedException {
        return cls.cast(start(started(cls)));
    }

    /** Waits until the program starts an activity of this class (others started meanwhile are passed over); gives its intent. */
    protected Intent started(Class<? extends Activity> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(cls.getSimpleName() + " started", () -> {
            Intent next;
            while (found[0] == null && (next = nextStarted()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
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

    /** The next activity the program started, or null; an implicit intent for this app gets the component its manifest's filters give it. */
    protected Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
            if (info != null && info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        return next;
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

    /** The texts the screen shows, in layout order (StartProgram.visibleTexts). */
    protected static java.util.List<String> shown(Activity activity) {
        return StartProgram.visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts one part of a screen shows (a list, a page of a pager), in layout order. */
    protected static java.util.List<String> shown(android.view.View view) {
        return StartProgram.visibleTexts(view);
    }

    /** Where the screen's pull-to-refresh list ends, as a share of the window's content height. */
    protected static float listReach(Activity activity) {
        android.view.View content = activity.findViewById(android.R.id.content);
        android.view.View list = activity.findViewById(R.id.pull_to_refresh_adapter_view);
        int[] c = new int[2];
        int[] l = new int[2];
        content.getLocationInWindow(c);
        list.getLocationInWindow(l);
        return (l[1] + list.getHeight() - c[1]) / (float) content.getHeight();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown TextView with this text under root (a screen's or a dialog's decor view). */
    protected static TextView shownText(android.view.View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = shownText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown TextView with this text; fails when there is none. */
    protected static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    protected static TextView withText(android.view.View root, String text) {
        TextView found = shownText(root, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" in " + shown(root));
        }
        return found;
    }

    /** Taps the shown text under root, or the clickable view (e.g. a list row) that holds it. */
    protected void tapText(android.view.View root, String text) throws InterruptedException {
        android.view.View view = shownText(root, text);
        if (view == null) {
            fail("no \"" + text + "\" in " + StartProgram.visibleTexts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
        settle(100);
    }

    /** Gives the result an opened screen finished with to the screen that started it for a result. */
    protected void deliverResult(Activity caller, Activity opened) throws InterruptedException {
        shadowOf(caller).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        settle(100);
    }

    /** The screen comes back to the front, as when the one above it closes. */
    protected void backTo(Activity activity) throws InterruptedException {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle(100);
    }

    /** The decor view of the dialog shown last. */
    protected static android.view.View dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The first view of this type under root, depth first. */
    protected static <V extends android.view.View> V find(android.view.View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of this id in the nearest enclosing group of view (e.g. in the same list row). */
    protected static android.view.View near(android.view.View view, int id) {
        for (android.view.View at = view; at != null;
                at = at.getParent() instanceof android.view.View ? (android.view.View) at.getParent() : null) {
            android.view.View found = at.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no view " + id + " around " + view);
    }

    /** Taps the list row that holds view, as the list reports a row tap. */
    protected static void tapRow(android.view.View view) {
        android.view.View row = view;
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (android.view.View) row.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The colour drawn most within view's bounds, on a picture of its window (GraphicsMode NATIVE draws it): what lies behind its text. */
    protected static int behind(android.view.View view) {
        android.graphics.Bitmap picture = picture(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + view.getHeight(); y++) {
                counts.merge(picture.getPixel(x, y), 1, Integer::sum);
            }
        }
        return java.util.Collections.max(counts.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
    }

    /** A picture of view's window, as drawn (GraphicsMode NATIVE draws it). */
    protected static android.graphics.Bitmap picture(android.view.View view) {
        android.view.View root = view.getRootView();
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(picture));
        return picture;
    }

    /** The contrast ratio (1 to 21) of text's colour, laid over what lies behind it, to that; 3 is the least for readable text. */
    protected static double contrast(TextView text) {
        int bg = behind(text);
        int fg = android.support.v4.graphics.ColorUtils.compositeColors(text.getCurrentTextColor(), bg);
        double a = android.support.v4.graphics.ColorUtils.calculateLuminance(fg);
        double b = android.support.v4.graphics.ColorUtils.calculateLuminance(bg);
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }
}
