/*
 * Returning true from onInterceptTouchEvent sends every touch to this layout itself, so children
 * never receive touch events and the whole area acts as one target.
 */
package app.valrelin.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 拦截子控件触摸事件的LinearLayout，整块区域作为一个点击目标
 */
public class InterceptLinearLayout extends LinearLayout {

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
