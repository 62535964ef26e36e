/*
 * Reads and changes screen brightness at two levels: the current window's brightness attribute,
 * and the system-wide brightness and auto-brightness mode in Settings.System. On API 23 and above,
 * each writer first checks whether the app may write system settings. When it may not, it opens
 * the system screen that grants this permission for the package and changes nothing, so the caller
 * must call again after the user grants it. Setting a brightness value first switches
 * auto-brightness off when it is on. Window brightness is a 0 to 1 float, mapped to and from the 1
 * to 255 integer scale.
 */
package com.sylarix.androidframe.common.device;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

public class ScreenBrightness {

    /**
     * 是否启用自动亮度模式
     *
     * @return true: 启用自动亮度模式 false: 禁止自动亮度模式
     */
    public static boolean isAutoBrightnessMode(Context context) {
        // Stays false, meaning not automatic, when the mode setting is missing.
        boolean automicBrightness = false;
        try {
            automicBrightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return automicBrightness;
    }

    /**
     * 获取窗口亮度
     */
    public static int getWindowBrightness(Activity activity) {
        // The 0 to 1 float is scaled by 255 and truncated, so 0.5 gives 127; the unset value -1
        // gives -255.
        return (int) (activity.getWindow().getAttributes().screenBrightness * 255);
    }

    /**
     * 获取系统亮度
     */
    public static int getSystemBrightness(Activity activity) {
        ContentResolver contentResolver = activity.getContentResolver();
        // Returned as 0 when the setting cannot be read.
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * 设置窗口亮度 值范围在1～255之间
     */
    public static void setWindowBrightness(Activity activity, int brightness) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without write permission the user is sent to the settings screen for this package,
            // and brightness is not changed by this call.
            if (!Settings.System.canWrite(activity)) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (isAutoBrightnessMode(activity)) {
                    disableAutoBrightness(activity);
                }
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Clamped to 1 to 255 and divided by 255: 300 becomes 1.0, 0 becomes 1/255 (about
                // 0.004), and 128 becomes about 0.502.
                lp.screenBrightness = Integer.valueOf((brightness < 1) ? 1 : ((brightness > 255) ? 255 : brightness)).floatValue() * (1f / 255);
                Log.d("lxy", "set  lp.screenBrightness == " + lp.screenBrightness);
                // The changed params only take effect once they are set back on the window.
                activity.getWindow().setAttributes(lp);
            }
        } else {
            // Below API 23 there is no canWrite check, and the write goes ahead directly.
            if (isAutoBrightnessMode(activity)) {
                disableAutoBrightness(activity);
            }
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = Integer.valueOf((brightness < 1) ? 1 : ((brightness > 255) ? 255 : brightness)).floatValue() * (1f / 255);
            Log.d("lxy", "set  lp.screenBrightness == " + lp.screenBrightness);
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * 关闭自动亮度
     */
    public static void disableAutoBrightness(Activity activity) {
        // Uses the same permission handling as setWindowBrightness: without write access the user
        // is sent to the grant screen and the mode stays as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Settings.System.putInt(activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } else {
            Settings.System.putInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
    }

    /**
     * 开启自动亮度
     */
    public static void enableAutoBrightness(Activity activity) {
        // Mirrors disableAutoBrightness, but writes the automatic mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Settings.System.putInt(activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            }
        } else {
            Settings.System.putInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }
    }

    /**
     * 设置系统亮度
     *
     * @param value    此处不限定范围，由调用者决定
     */
    public static void setSystemBrightness(Activity activity, int value) {
        ContentResolver contentResolver = activity.getContentResolver();

        // URI of the brightness setting, used below to notify its observers of the change.
        Uri SCREEN_BRIGHTNESS_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(activity)) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Auto mode is turned off before the value is written; disableAutoBrightness's own
                // permission check passes here because canWrite was just true.
                if (isAutoBrightnessMode(activity)) {
                    disableAutoBrightness(activity);
                }

                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, value);

                // Tells content observers registered on the brightness URI that the value has
                // changed.
                contentResolver.notifyChange(SCREEN_BRIGHTNESS_URI, null);
            }
        } else {
            if (isAutoBrightnessMode(activity)) {
                disableAutoBrightness(activity);
            }

            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, value);

            contentResolver.notifyChange(SCREEN_BRIGHTNESS_URI, null);
        }

    }

}
