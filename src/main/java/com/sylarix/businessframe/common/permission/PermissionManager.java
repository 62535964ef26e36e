/*
 * Process-wide singleton that starts runtime permission requests and routes their results back. An
 * Activity that is an LceView uses its own PermissionHelper; any other Activity gets a new
 * PermissionHelper for each call. For a BaseActivity, a result callback forwarding to that new
 * helper is installed before the request, so results passed on from the Activity reach it.
 */
package com.sylarix.businessframe.common.permission;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.permission.PermissionHelper;
import com.sylarix.androidframe.mvp.view.LceView;
import com.sylarix.module.base.BaseActivity;

/**
 * 运行时权限申请。结果由所在Activity的onRequestPermissionsResult转回：
 * BaseActivity通过setPermissionCallback，LceView通过它自己的PermissionHelper。
 */
public class PermissionManager {

    private static PermissionManager instance;

    private PermissionManager() {
    }

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * 申请权限，全部授予时回调onGranted，有一个被拒回调onDenied
     */
    public void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        if (activity instanceof LceView) {
            ((LceView) activity).getPermissionHelper().request(permissions, callback);
            return;
        }
        final PermissionHelper helper = new PermissionHelper(activity);
        // The callback is installed before request so it is already in place when the result
        // arrives later through the Activity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setPermissionCallback(new BaseActivity.PermissionResultCallback() {
                @Override
                public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                    helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            });
        }
        // For an Activity that is neither an LceView nor a BaseActivity, no callback forwards the
        // result to this helper.
        helper.request(permissions, callback);
    }

    /**
     * 提示权限被拒绝，需要到系统设置中打开
     */
    public void showPermissionDeniedTip(Activity activity, String permission) {
        // Keeps the text after the last dot, so android.permission.CAMERA shows as CAMERA; a name
        // without a dot is used whole.
        String name = permission.substring(permission.lastIndexOf('.') + 1);
        Toast.makeText(activity, "没有" + name + "权限，请在系统设置中开启", Toast.LENGTH_LONG).show();
    }
}
