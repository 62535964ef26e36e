/*
 * A ViewPager that changes pages on a timer. startAutoScroll posts autoScrollTask after showTime
 * ms. The task calls moveToPage, which changes the page and calls startAutoScroll again, so the
 * loop repeats until stopAutoScroll removes the pending task. A press or a drag stops the loop,
 * while a release, a cancel or the pager coming to rest restarts it. Detaching removes the pending
 * task.
 */
package app.valrelin.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class OverlayViewPager extends ViewPager {
    public enum Direction {
        LEFT, RIGHT
    }

    /**
     * Delay in milliseconds between automatic page changes.
     */
    private int showTime = 2500;
    private Direction direction = Direction.LEFT;
    /**
     * True from startAutoScroll until stopAutoScroll, so a pager detached meanwhile resumes when
     * it is attached again.
     */
    private boolean autoScrolling;
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            moveToPage(direction);
        }
    };



    public OverlayViewPager(@NonNull Context context) {
        super(context);
    }

    public OverlayViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void startAutoScroll() {
        // Cancelling first leaves at most one pending task, so repeated calls do not stack timers.
        stopAutoScroll();
        autoScrolling = true;
        postDelayed(autoScrollTask, showTime);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        removeCallbacks(autoScrollTask);
    }

    /**
     * Moves one page against the current direction without changing the direction field, so the
     * timer keeps using the old direction afterwards.
     */
    public void reverseDirection() {
        if (direction == Direction.RIGHT) {
            moveToPage(Direction.LEFT);
        } else if (direction == Direction.LEFT) {
            moveToPage(Direction.RIGHT);
        }
    }

    public void scrollToDirection() {
        moveToPage(direction);
    }

    private synchronized void moveToPage(Direction direction) {
        PagerAdapter adapter = getAdapter();
        if (adapter != null) {
            int count = adapter.getCount();
            int curItem = getCurrentItem();
            switch (direction) {
                case LEFT:
                    // LEFT steps forward and wraps from the last page back to page 0. With 3
                    // pages, item 2 becomes 0.
                    if (++curItem >= count) {
                        curItem = 0;
                    }
                    break;
                case RIGHT:
                    if (--curItem < 0) {
                        curItem = count;
                    }
                    break;
                default:
                    break;
            }
            setCurrentItem(curItem, true);
        }
        // Runs even without an adapter, so the timer keeps re-posting and the loop is still
        // running if an adapter is set later.
        startAutoScroll();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Coming to rest after any scroll, manual or automatic, restarts the countdown
                // from the full showTime.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    startAutoScroll();
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopAutoScroll();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrolling) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }
    private boolean scrollable = true;
    public void setScrollable(boolean enableTouchScroll){
        this.scrollable = enableTouchScroll;
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Runs before the pager's own touch handling, so a release starts auto-scrolling even if
        // startAutoScroll was never called.
        if (action == MotionEvent.ACTION_UP ||action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE ){
            startAutoScroll();
        }else if (action == MotionEvent.ACTION_DOWN){
            stopAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }
}
