/*
 * Runs runtime permission requests for one Activity and routes each result back to the callback
 * that asked for it. request checks which permissions are still missing and calls back at once
 * when none are; otherwise it stores the callback under a fresh request code before asking the
 * system. The Activity must forward its onRequestPermissionsResult here, where the stored callback
 * is looked up by code, removed, and told either the first denied permission or the first
 * permission as granted.
 */
package com.sylarix.androidframe.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个 Activity 的运行时权限申请：request 发起，Activity 的 onRequestPermissionsResult 转交给这里回调
 */
public class PermissionHelper {
    private static final int BASE_REQUEST_CODE = 0x3F00;
    private final Activity activity;
    private final SparseArray<PermissionCallback> callbacks = new SparseArray<>();
    /**
     * Each request takes the next code, so two pending requests never share a callback slot.
     */
    private int nextRequestCode = BASE_REQUEST_CODE;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 已全部授予（或系统低于 6.0）时直接回调 onGranted，参数为第一个权限名
     */
    public void request(String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        // Below Android 6.0 the missing list stays empty, so every permission is treated as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            // An empty permissions array also ends here, since nothing can be missing, and reports
            // "" as the name.
            callback.onGranted(permissions.length > 0 ? permissions[0] : "");
            return;
        }
        int requestCode = nextRequestCode++;
        callbacks.put(requestCode, callback);
        activity.requestPermissions(missing.toArray(new String[missing.size()]), requestCode);
    }

    /**
     * 不是本类发起的请求码直接忽略。任一权限被拒即回调 onDenied(该权限)
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        // Removing before calling back means a repeated result for the same code is ignored.
        callbacks.remove(requestCode);
        // Stops at the shorter array, and the first non-granted entry wins, e.g. results [granted,
        // denied] report permissions[1].
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(permissions[i]);
                return;
            }
        }
        // The platform delivers empty result arrays when a request is interrupted, and that counts
        // as a denial.
        if (grantResults.length == 0) {
            callback.onDenied(permissions.length > 0 ? permissions[0] : "");
            return;
        }
        callback.onGranted(permissions[0]);
    }
}
