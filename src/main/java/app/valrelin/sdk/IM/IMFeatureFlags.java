/*
 * Reads and writes chat feature flags in app preferences through Prefs; both flags default to true
 * until stored.
 */
package app.valrelin.sdk.IM;

import app.valrelin.core.App;

import com.sylarix.androidframe.prefs.Prefs;

/**
 * 聊天页的功能开关，存在本地：是否可以转接售后，以及转接售后的引导图是否还要显示（只显示一次）
 */
public class IMFeatureFlags {

    private static final String KEY_CONTACT_SERVICE = "im_contact_service_enabled";
    private static final String KEY_SHOW_TRANS_GUIDE = "im_show_trans_guide";

    public static boolean isContactServiceEnabled() {
        return Prefs.getBoolean(App.getInstance(), KEY_CONTACT_SERVICE, true);
    }

    public static boolean isShowTransGuide() {
        return Prefs.getBoolean(App.getInstance(), KEY_SHOW_TRANS_GUIDE, true);
    }

    /**
     * Only the guide flag can be written here; the contact-service flag is only read in this
     * class.
     */
    public static void setShowTransGuide(boolean show) {
        Prefs.putBoolean(App.getInstance(), KEY_SHOW_TRANS_GUIDE, show);
    }
}
