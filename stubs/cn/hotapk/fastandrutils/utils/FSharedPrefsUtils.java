// Stand-in for fastandrutils: cn.hotapk.fastandrutils.utils.FSharedPrefsUtils, values kept in the named
// SharedPreferences file.
package cn.hotapk.fastandrutils.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class FSharedPrefsUtils {

    private static SharedPreferences prefs(String name) {
        return FUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public static void putString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    /** false when never stored */
    public static boolean getBoolean(String name, String key) {
        return prefs(name).getBoolean(key, false);
    }

    /** "" when never stored */
    public static String getString(String name, String key) {
        return prefs(name).getString(key, "");
    }
}
