/*
 * Abstract header or footer view for pull-to-refresh, driven through state methods for pulling,
 * release-ready, refreshing and reset, plus onPull with a scale value. Subclasses supply the label
 * text for each state and report their content size.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 下拉刷新头部、上拉加载底部的布局
 */
public abstract class PullLoadingLayout extends FrameLayout {

    public PullLoadingLayout(Context context) {
        super(context);
    }

    /**
     * 拉动超过这个高度松手即刷新
     */
    public abstract int getContentSize();

    public abstract void pullToRefresh();

    public abstract void refreshing();

    public abstract void onPull(float scale);

    public abstract void releaseToRefresh();

    public abstract void reset();

    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);

    /**
     * 上次刷新时间，只有头部显示
     */
    public void setLastUpdatedLabel(CharSequence label) {
    }
}
