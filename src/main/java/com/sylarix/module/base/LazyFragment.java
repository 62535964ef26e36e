/*
 * Fragment base that turns BaseFragment's layout, caching and lazy-loading options into
 * overridable hooks, and routes the first data load through lazyLoad to initData. It can also tie
 * EventBus registration to the fragment's create and destroy.
 */
package com.sylarix.module.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * 懒加载的Fragment：布局由getLayoutId给出，对用户可见时才加载数据
 */
public abstract class LazyFragment extends BaseFragment {

    /**
     * 页面布局；子类重写onCreateView、用带布局id的重载加载布局时不需要
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * 布局总是不直接加到container中，由Fragment框架添加
     */
    protected boolean isAttachToRoot() {
        return false;
    }

    protected boolean isCacheView() {
        return true;
    }

    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * 是否在创建时注册EventBus，销毁时注销
     */
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hands the hook values to BaseFragment's five-argument overload; with the defaults that
        // means a cached view and lazy loading.
        return super.onCreateView(inflater, container, getLayoutId(), isCacheView(), isLazyLoad());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isRegistered is checked first because EventBus rejects registering the same subscriber
        // twice.
        if (isBindEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void loadFirstData() {
        lazyLoad();
    }

    /**
     * 可见时加载数据
     */
    protected void lazyLoad() {
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBindEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
