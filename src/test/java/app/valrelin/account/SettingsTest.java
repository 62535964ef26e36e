/*
 * Opens settings from the drawer, checks its title bar, its app name and cache size, and then
 * checks that each listed row answers only with the not-yet-open toast.
 */
package app.valrelin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.view.settting.MySettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings: opened from the home screen's drawer, under its own title bar; rows not yet open say so.
 */
public class SettingsTest extends ScreenTest {

    @Test
    public void settingsFromTheDrawer() throws Exception {
        signIn().findViewById(R.id.rlytMeSettings).performClick();
        MySettingActivity settings = opened(MySettingActivity.class);
        // its custom title bar (title_default) in the window's title area, 48 dp high
        android.view.View titleBar = settings.getWindow().getDecorView().findViewById(
                settings.getResources().getIdentifier("title_container", "id", "android"));
        // The bar is found by the platform's title_container id, looked up by name because it is
        // not in the app's R; the bar and its back button must both be shown.
        assertTrue(titleBar.isShown() && titleBar.findViewById(R.id.ibt_back).isShown());
        // The height in pixels is 48 dp times the density, rounded: at density 2 it would be 96.
        assertEquals(Math.round(48 * settings.getResources().getDisplayMetrics().density), titleBar.getHeight());
        assertEquals(settings.getString(R.string.app_name), text(settings, R.id.mAboutTv));
        // The cache size fills in after the screen opens; any size such as 0B, 12KB or 3MB ends in
        // B.
        waitFor("cache size", () -> text(settings, R.id.cache_size).endsWith("B"));
        assertTrue(shown(settings).contains("退出登录"));
        for (int row : new int[]{R.id.rl_my_setting_about, R.id.my_setting_clear_cache, R.id.my_setting_check_version,
                R.id.rl_my_setting_blacklist, R.id.iv_comment_switch}) {
            // The toast is reset before each tap, so the text read is this row's toast and not the
            // previous row's.
            ShadowToast.reset();
            settings.findViewById(row).performClick();
            assertEquals("该功能暂未开放，敬请期待", ShadowToast.getTextOfLatestToast());
        }
    }
}
