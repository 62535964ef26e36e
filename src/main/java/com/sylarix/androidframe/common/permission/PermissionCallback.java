/*
 * Receives the outcome of a permission request, one permission name per call.
 */
package com.sylarix.androidframe.common.permission;

/**
 * 权限申请结果，参数为权限名
 */
public interface PermissionCallback {

    void onGranted(String permission);

    void onDenied(String permission);
}
