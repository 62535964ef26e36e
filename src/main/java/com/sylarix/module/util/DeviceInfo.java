/*
 * Reports the client type, the app version name and the device id, returning empty strings where
 * the platform gives nothing.
 */
package com.sylarix.module.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.sylarix.module.base.BaseApplication;

/**
 * 设备及应用版本信息
 */
public class DeviceInfo {

    private static final String CLIENT_TYPE = "android";

    public static String getClientType() {
        return CLIENT_TYPE;
    }

    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for basic package info only, which is enough for versionName.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 当前应用的版本名
     */
    public static String getAppVersion() {
        // Reads the context stored in BaseApplication.appContext. If that field is null, the call
        // throws a NullPointerException.
        return getVersionName(BaseApplication.appContext);
    }

    /**
     * 设备标识，取ANDROID_ID
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null; callers always get a non-null string.
        return id == null ? "" : id;
    }
}
