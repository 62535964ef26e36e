/*
 * Lets the user drag this image up and down inside its parent, and treats a touch that never moves
 * more than 10 px on either axis as a click. onMeasure caches the view size, the view's top and
 * the screen size. onTouchEvent records the press point, moves the view with layout() on each
 * large enough move, and on release either calls performClick or clears the moved flag. The view's
 * top stays between 350 px and the top it had when first captured.
 */
package app.valrelin.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.valrelin.util.ScreenUtils;

public class DragImageView extends AppCompatImageView {

    private int initialTop;
    private Context context;
    private int screenWidth;
    private int screenHeight;
    private boolean dragging = false;
    boolean moved = false;
    private int measuredWidth;
    private int measuredHeight;

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public boolean isDragging() {
        return dragging;
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // getTop() can still be 0 here if the view has not been laid out yet, so onTouchEvent
        // captures the top again when it finds 0.
        initialTop = getTop();
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }
    private float downX;
    private float downY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = true;
        if (!isEnabled()) {
            return false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // dragging is cleared on each press but not on release, so isDragging() stays
                    // true after a drag until the next touch starts.
                    dragging = false;
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // a release without dragging counts as a click
                    if (!moved) {
                        performClick();
                        return true;
                    }
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    // A move counts only once either axis passes 10 px from the press point.
                    // Smaller jitter leaves moved false, so the release still clicks.
                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        moved = true;
                        dragging = true;
                        int top = (int) (getTop() + dy);
                        int bottom;
                        if (initialTop == 0) {
                            initialTop = getTop();
                        }
                        bottom = top + measuredHeight;
                        // The top is held at no less than 350 px inside the parent, and bottom is
                        // recomputed so the height stays the same.
                        if (top < 350) {
                            top = 350;
                            bottom = top + measuredHeight;
                        } else if (bottom > initialTop + measuredHeight) {
                            // A move below the initial top keeps the current top instead. With
                            // getTop() 500, dy 20 and initialTop 500, top 520 gives bottom 520+h,
                            // which exceeds 500+h, so the view stays at 500.
                            bottom = getTop() + measuredHeight;
                            top = bottom - measuredHeight;
                        }
                        layout(getLeft(), top, getRight(), bottom);
                    }
                    break;
                default:
                    break;
            }
            return b;
        }
    }
}
