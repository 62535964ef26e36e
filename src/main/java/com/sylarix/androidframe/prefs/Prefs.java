/*
 * Static helpers that read and write int, String, boolean and long values in the app-private
 * SharedPreferences file named "cfg". Each setter opens its own editor, stores one value and calls
 * commit, which writes synchronously. The getter overloads without a default argument supply a
 * fixed one: -1, "", false or -1L.
 */
package com.sylarix.androidframe.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    /**
     * The methods below pass the literal "cfg" rather than this constant, so changing the file
     * name means changing every call as well as this field.
     */
    public static final String PREFS_NAME = "cfg";

    public Prefs() {
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("cfg", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // commit blocks until the write finishes. Because each call uses its own editor, several
        // values stored in a row are committed one by one.
        editor.commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences("cfg", Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static int getInt(Context context, String key) {
        // -1 comes back both for an absent key and for a stored -1, so the two cases cannot be
        // told apart here.
        return context.getSharedPreferences("cfg", Context.MODE_PRIVATE).getInt(key, -1);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("cfg", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences("cfg", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static String getString(Context context, String key) {
        // An absent key yields the empty string rather than null.
        return context.getSharedPreferences("cfg", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("cfg", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // An absent key reads as false.
        return context.getSharedPreferences("cfg", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences("cfg", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("cfg", Context.MODE_PRIVATE).edit();
        preferences.putLong(key, value);
        preferences.commit();
    }

    public static long getLong(Context context, String key, Long defValue) {
        // defValue is a boxed Long that is unboxed for getLong, so passing null throws a
        // NullPointerException.
        return context.getSharedPreferences("cfg", Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static long getLong(Context context, String key) {
        // Returns -1 when absent, with the same ambiguity as getInt(context, key).
        return context.getSharedPreferences("cfg", Context.MODE_PRIVATE).getLong(key, -1L);
    }
}
