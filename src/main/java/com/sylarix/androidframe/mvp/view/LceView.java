/*
 * Combines ModelView with Mosby's MvpLceView for loading, content and error states, and adds
 * overloads taking ErrorInfo, an empty state, and permission requests reported through a
 * PermissionCallback and backed by the exposed PermissionHelper.
 */
package com.sylarix.androidframe.mvp.view;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.permission.PermissionHelper;
import com.sylarix.androidframe.core.view.ModelView;
import com.sylarix.androidframe.request.ErrorInfo;

/**
 * Loading-Content-Error 页面，另可申请权限
 */
public interface LceView<M> extends ModelView<M>, MvpLceView<M> {

    void showLoading();

    void hideLoading();

    void requestPermission(String permission, PermissionCallback callback);

    void requestPermissions(String[] permissions, PermissionCallback callback);

    void showError(ErrorInfo e);

    void showEmpty(ErrorInfo e);

    PermissionHelper getPermissionHelper();
}
