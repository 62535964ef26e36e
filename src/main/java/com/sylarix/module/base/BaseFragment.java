/*
 * Base fragment that inflates its layout, then runs initView and the first initData, optionally
 * holding initData back until the fragment becomes visible. onCreateView can return the earlier
 * view; dataInitialized then stays set and onActivityCreated skips both steps. It also manages a
 * lazily created loading dialog, a broadcast receiver registered on the host Activity and removed
 * in onDestroy, and page navigation through BaseActivity when the host is one.
 */
package com.sylarix.module.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarix.androidframe.common.FastClickChecker;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Fragment的基类。子类在onCreateView中调用带布局id的重载，之后依次调用initView和initData。
 */
public abstract class BaseFragment extends RxFragment {

    protected View view;
    /**
     * 过滤连续点击
     */
    protected FastClickChecker fastClickAvoider = new FastClickChecker();
    private boolean isCacheView;
    private boolean isLazyLoad;
    private boolean firstLoading = true;
    private boolean dataInitialized;
    private CustomDialog loadingDialog;
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;

    /**
     * @param layoutResID 布局
     * @param isCacheView 是否复用已加载的布局
     * @param isLazyLoad  是否等到对用户可见时才调用initData
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutResID,
                             boolean isCacheView, boolean isLazyLoad) {
        this.isCacheView = isCacheView;
        this.isLazyLoad = isLazyLoad;
        // With caching, the earlier view is detached from its old parent so the container can add
        // it again; dataInitialized is kept, so initView and initData do not rerun.
        if (view != null && isCacheView) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
        view = inflater.inflate(layoutResID, container, false);
        // A new view needs initView and initData again.
        dataInitialized = false;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!dataInitialized) {
            initView();
            // A lazy fragment that is not yet visible defers initData to setUserVisibleHint.
            if (!isLazyLoad || getUserVisibleHint()) {
                dataInitialized = true;
                loadFirstData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads once when a lazy fragment becomes visible after its view exists; a hint that
        // arrives before onCreateView is covered by the getUserVisibleHint check in
        // onActivityCreated.
        if (isVisibleToUser && isLazyLoad && view != null && !dataInitialized && getActivity() != null) {
            dataInitialized = true;
            loadFirstData();
        }
    }

    /**
     * 页面第一次加载数据
     */
    protected void loadFirstData() {
        initData();
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * 刷新页面数据
     */
    public abstract void onRefresh();

    /**
     * 打开新页面，isFinish为true时同时关闭所在的Activity
     */
    public void startActivity(Intent intent, boolean isFinish) {
        // BaseActivity handles the start and optional finish itself.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startPage(intent, isFinish);
        } else {
            startActivity(intent);
            if (isFinish && getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    public View findViewById(int id) {
        return view == null ? null : view.findViewById(id);
    }

    public boolean isFirstLoading() {
        return firstLoading;
    }

    public void setFirstLoading(boolean firstLoading) {
        this.firstLoading = firstLoading;
    }

    /**
     * 显示加载框
     */
    public void startLoading() {
        // No dialog is created for a missing or finishing Activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new CustomDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void stopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 注册广播，收到时调用onReceiveBroadCast
     */
    public void setIntentFilter(IntentFilter intentFilter) {
        this.intentFilter = intentFilter;
        // Only the first call registers; later calls store the new filter, but the receiver stays
        // registered with the filter it was registered with.
        if (receiver == null && getActivity() != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveBroadCast(context, intent);
                }
            };
            getActivity().registerReceiver(receiver, this.intentFilter);
        }
    }

    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLoading();
        // Unregistering and clearing receiver lets a later setIntentFilter register again.
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
