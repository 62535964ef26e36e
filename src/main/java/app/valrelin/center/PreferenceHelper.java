/*
 * Static accessors for a few stored user values. Most go through the Prefs helper under fixed
 * keys. The find flag instead lives in the private SharedPreferences file named by PREFS_NAME.
 * getCurrentCity reads through the application instance, so it needs no Context.
 */
package app.valrelin.center;

import android.content.Context;
import android.content.SharedPreferences;

import app.valrelin.core.App;

import com.sylarix.androidframe.prefs.Prefs;

public class PreferenceHelper {

    public static final String PREFS_NAME = "cfg";
    public static final String KEY_DOWNLOAD_ID = "downloadId";
    public static final String DEFAULT_PIN = "000000";

    //用户ID
    public static String getUserId(Context context) {
        // Returns whatever Prefs holds under user_id, unchanged.
        String ui = Prefs.getString(context, "user_id");
        return ui;
    }

    public static void saveFindFlag(Context context, boolean flag) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("find", flag);
        // commit blocks the calling thread until the write finishes.
        editor.commit();
    }

    public static boolean getFindFlag(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns false until saveFindFlag has stored a value.
        return settings.getBoolean("find", false);
    }

    //首次登陆提醒
    public static void saveFirstRemind(Context context, String data) {
        Prefs.putString(context, "IsFristRemind", data);
    }

    public static String getFirstRemind(Context context) {
        return Prefs.getString(context, "IsFristRemind");
    }

    //当前所在城市
    public static String getCurrentCity() {
        // Uses App.getInstance() instead of a passed Context, so this works wherever the
        // application object exists.
        String city = Prefs.getString(App.getInstance(), "currentCity");
        return city;
    }

    //登录IM
    public static void saveLoginIM(Context context, String data) {
        Prefs.putString(context, "IsLoginIM", data);
    }

    public static String getLoginIM(Context context) {
        return Prefs.getString(context, "IsLoginIM");
    }


}
