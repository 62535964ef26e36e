/*
 * A ViewPager for zoomable images that catches the IllegalArgumentException its parent's touch
 * interception can throw during multi-touch gestures and logs it.
 */
package app.valrelin.business.productdetail.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 查看大图的ViewPager：图片缩放手势偶尔触发的越界异常在这里吞掉，避免崩溃
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false leaves the event with the child view, so no page swipe starts from
            // it.
            return false;
        }
    }
}
