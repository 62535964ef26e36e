/*
 * A RecyclerView that stops intercepting touch events while locked, so touches reach its children
 * instead of being claimed for scrolling; setCanScroll switches the lock and redraws.
 */
package app.valrelin.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollLockRecyclerView extends RecyclerView {
    /**
     * Starts false, so a new view does not intercept until setCanScroll(true) is called.
     */
    private boolean canScroll = false;       //是否可以滚动

    public ScrollLockRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ScrollLockRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollLockRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
        invalidate();
    }

    /**
     * When the view is unlocked, RecyclerView's own interception logic decides.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //不可滚动时不拦截触摸事件，交由子View处理
        return !canScroll ? false : super.onInterceptTouchEvent(ev);
    }
}
