/*
 * ViewPager whose finger swiping stays off until setScanScroll(true) is called; page changes
 * through setCurrentItem work either way, because only the touch handlers check the flag.
 */
package app.valrelin.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    /**
     * Starts false, so a newly built pager ignores swipes.
     */
    private boolean scrollEnabled = false;

    public NoScrollViewPager(Context context) {

        super(context);

    }


    public NoScrollViewPager(Context context, AttributeSet attrs) {

        super(context, attrs);

    }


    public void setScanScroll(boolean enabled) {

        this.scrollEnabled = enabled;

    }


    @Override

    public void scrollTo(int x, int y) {

        super.scrollTo(x, y);

    }


    @Override

    public void setCurrentItem(int item) {

        super.setCurrentItem(item);

    }


    @Override

    public boolean onTouchEvent(MotionEvent event) {

        // When disabled, the && short-circuits, so the pager never sees the gesture and returns
        // false, which leaves the event to other views.
        return scrollEnabled && super.onTouchEvent(event);

    }


    @Override

    public boolean onInterceptTouchEvent(MotionEvent event) {

        return scrollEnabled && super.onInterceptTouchEvent(event);

    }
}
