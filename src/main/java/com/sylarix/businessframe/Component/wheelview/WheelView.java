/*
 * Vertical wheel picker that shows the rows around the current item and changes that item by drag
 * or tap. Every change of adapter, row count, current item or attachment calls rebuild, which
 * discards all rows and asks the adapter again for the items around currentItem. Touch handling
 * turns vertical drag distance into whole-row steps through setCurrentItem, which clamps the
 * index, rebuilds and notifies listeners. dispatchDraw places the foreground under the rows and
 * the divider lines and shadows over them, all measured from the top of the middle row.
 */
package com.sylarix.businessframe.Component.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示visibleItems行，当前项在中间，上下拖动切换当前项
 */
public class WheelView extends LinearLayout {

    private WheelTextAdapter viewAdapter;
    /**
     * Index into the adapter; while there is no data it may exceed the item count, and
     * setViewAdapter or rebuild pull it back into range.
     */
    private int currentItem;
    private int visibleItems = 5;
    /**
     * Row height in pixels, fixed at 40dp here; row layout, drag steps, tap rows and all drawing
     * positions are derived from it.
     */
    private int itemHeight;
    private boolean drawShadows = true;
    private Drawable foreground;
    private final List<WheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private final Paint shadowPaint = new Paint();
    private float lastY;
    /**
     * Vertical distance dragged since the last whole-row step; positive means the finger moved
     * down.
     */
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.parseColor("#dddddd"));
        shadowPaint.setColor(Color.argb(136, 255, 255, 255));
    }

    public void setViewAdapter(WheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Pulls an out-of-range index back to the last item, or to 0 for an empty adapter, without
        // notifying listeners.
        if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
            currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
        }
        rebuild();
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        rebuild();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void setWheelBackground(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * 画在当前项上的图层
     */
    public void setWheelForeground(int resId) {
        foreground = getResources().getDrawable(resId);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            // 没有数据时先记下，设置适配器或重建各行时再按项数修正
            currentItem = Math.max(0, index);
            return;
        }
        // Clamps to the data range: with 10 items, 12 selects 9 and -3 selects 0.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            // Iterates over a copy so a listener can add listeners during the callback without a
            // ConcurrentModificationException.
            for (WheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(WheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 适配器按需读数据，数据可能在设置适配器之后才到：显示时按当前项数重建各行
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        // Rows run from currentItem-half to currentItem+half, which is 2*half+1 rows: visibleItems
        // 5 gives 5 rows, and visibleItems 4 also gives 5.
        int half = visibleItems / 2;
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // Clamps without notifying listeners; with an empty adapter currentItem keeps its stored
        // value.
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            FrameLayout row = new FrameLayout(getContext());
            // Indices outside the data still get an empty row so the current item stays in the
            // middle; with currentItem 0 and half 2 the top two rows are blank.
            if (i >= 0 && i < count) {
                // No view is recycled: each rebuild passes null and gets new item views.
                View item = viewAdapter.getItem(i, null, row);
                row.addView(item, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes every touch stream away from the child rows so the wheel itself handles drags and
        // taps.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragOffset = 0;
                // Keeps ancestors from intercepting the rest of this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Each full itemHeight dragged moves one item, down selecting the previous item
                // and up the next, and the remainder carries over: with itemHeight 120, a 250px
                // downward drag steps back twice and keeps 10px.
                while (Math.abs(dragOffset) >= itemHeight) {
                    int step = dragOffset > 0 ? -1 : 1;
                    dragOffset += step * itemHeight;
                    setCurrentItem(currentItem + step);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release after under a quarter row of movement and within 300 ms counts as a
                // tap, and the tapped row's distance from the middle row is the step; with 5 rows,
                // row 3 advances by one and row 0 goes back two.
                if (Math.abs(dragOffset) < itemHeight / 4f && event.getEventTime() - event.getDownTime() < 300) {
                    int row = (int) (event.getY() / itemHeight);
                    setCurrentItem(currentItem + row - visibleItems / 2);
                }
                dragOffset = 0;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Top of the middle row; with visibleItems 5 and itemHeight 120 it is 240.
        int top = (visibleItems / 2) * itemHeight;
        if (foreground != null) {
            // 当前项的底色，画在各行之下，不遮住当前项的文字
            foreground.setBounds(0, top, getWidth(), top + itemHeight);
            foreground.draw(canvas);
        }
        super.dispatchDraw(canvas);
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        // Shadows tint everything above and below the middle row.
        if (drawShadows) {
            canvas.drawRect(0, 0, getWidth(), top, shadowPaint);
            canvas.drawRect(0, top + itemHeight, getWidth(), getHeight(), shadowPaint);
        }
    }
}
