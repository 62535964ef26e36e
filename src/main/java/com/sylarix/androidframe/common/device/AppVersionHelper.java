/*
 * Reads the app's own version name from the package manager.
 */
package com.sylarix.androidframe.common.device;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionHelper {

    /**
     * 当前安装包的 versionName，取不到时为空串
     */
    public String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package with no versionName yields null here; it is turned into an empty string so
            // callers need no null check.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
