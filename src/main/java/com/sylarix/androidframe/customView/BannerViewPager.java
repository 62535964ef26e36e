/*
 * ViewPager that keeps its parent from intercepting touches while a horizontal swipe is in
 * progress. On each press it asks the parent not to intercept, and as soon as a move is more
 * vertical than horizontal relative to the press point it withdraws that request so the parent can
 * scroll.
 */
package com.sylarix.androidframe.customView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在列表头部的轮播：左右滑动时不让外层列表抢走事件
 */
public class BannerViewPager extends ViewPager {
    private float downX;
    private float downY;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Set on every press so the parent cannot take the gesture before its direction is
                // known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly vertical drag is handed back to the list.
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    // Once released, the request is not made again until the next press.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // super always runs, so the pager still pages on the same events.
        return super.dispatchTouchEvent(ev);
    }
}
