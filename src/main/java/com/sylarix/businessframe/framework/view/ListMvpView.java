/*
 * Activity base class for paged list screens on the mosby LCE activity, paired with a
 * PagingPresenter. Loading, data delivery and finish callbacks are final no-ops, so list content
 * is not shown through them here. Errors become toasts, and permission requests go to the
 * PermissionManager singleton. A PermissionHelper is created lazily and receives permission
 * results only once it exists.
 */
package com.sylarix.businessframe.framework.view;

import android.support.annotation.NonNull;
import android.view.View;

import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.permission.PermissionHelper;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.request.ErrorInfo;
import com.sylarix.androidframe.mvp.view.PagingView;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.businessframe.framework.presenter.PagingPresenter;

import java.util.List;

/**
 * <p>mosby View基类, 实现{@link PagingView}的回调方法
 */
public abstract class ListMvpView<CV extends View, M, V extends PagingView<M>, P extends PagingPresenter<M, V>>
        extends com.hannesdorfmann.mosby.mvp.lce.MvpLceActivity<CV, M, V, P> implements PagingView<M> {

    /**
     * Package-private and set lazily by getPermissionHelper; it stays null until first requested.
     */
    PermissionHelper permissionHelper;

    @Override
    public final void showLoading() {


    }

    @Override
    public final void hideLoading() {

    }

    /**
     * Always null; the text the user sees for an error comes from showError.
     */
    @Override
    protected final String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }

    @Override
    public final void requestPermission(String permission, PermissionCallback callback) {
        PermissionManager.getInstance().requestPermissions(this, callback, permission);
    }

    @Override
    public final void requestPermissions(String[] permissions, PermissionCallback callback) {
        PermissionManager.getInstance().requestPermissions(this, callback, permissions);
    }

    /**
     * Picks the toast text by error level: the code for no network, the message for a request
     * error, the detail for an exception and the URL for a server failure. Any other level shows
     * no toast.
     */
    @Override
    public void showError(ErrorInfo e) {
        if (e.getLevel() == ErrorInfo.KIND_NO_NETWORK) {
            ToastUtils.show(this, e.getCode());
        } else if (e.getLevel() == ErrorInfo.KIND_REQUEST_ERROR) {
            ToastUtils.show(this, e.getMessage());
        } else if (e.getLevel() == ErrorInfo.KIND_EXCEPTION) {
            ToastUtils.show(this, e.getDetail());
        } else if (e.getLevel() == ErrorInfo.KIND_SERVER_FAILURE) {
            ToastUtils.show(this, e.getUrl());
        }
    }

    @Override
    public final void getData(List<M> data) {
    }

    @Override
    public final void getData(M data) {
    }

    @Override
    public void showEmpty(ErrorInfo e) {

    }

    @Override
    public final void showFinish(boolean pullToRefresh) {

    }

    @Override
    public final PermissionHelper getPermissionHelper() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        return permissionHelper;
    }

    /**
     * Results reach the helper only if getPermissionHelper has already created it, and are then
     * passed on to the superclass.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
