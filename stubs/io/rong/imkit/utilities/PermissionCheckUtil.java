// Stand-in for RongCloud IM 2.x (io.rong.imkit.utilities.PermissionCheckUtil): permission checks for the chat plugins.
package io.rong.imkit.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionCheckUtil {

    /**
     * This stub only checks the permissions and never requests any.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** names the permissions not granted, for the failure dialog */
    public static String getNotGrantedPermissionMsg(Context context, String[] permissions, int[] grantResults) {
        PackageManager pm = context.getPackageManager();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            CharSequence name;
            try {
                name = pm.getPermissionInfo(permissions[i], 0).loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                name = permissions[i];
            }
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(name);
        }
        return "需要以下权限：" + names + "，请在设置中开启";
    }
}
