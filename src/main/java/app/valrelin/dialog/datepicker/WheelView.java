/*
 * Vertical picker wheel drawn directly on a canvas from a NumericWheelAdapter. The current item
 * sits between two lines in the middle, with up to two neighbours above and below, and dragging
 * shifts the text by a pixel offset. Each full item height dragged advances the current item by
 * one; on release, a leftover past half an item steps once more. All index changes go through
 * setCurrentItem, which wraps in cyclic mode, otherwise ignores out-of-range values, and notifies
 * listeners only on a real change.
 */
package app.valrelin.dialog.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚轮：居中一项为当前项，上下各显示两项，上下拖动切换当前项
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    /**
     * 文字大小（px），为0时用默认的15sp
     */
    public int textSize = 0;

    private NumericWheelAdapter adapter;
    private int currentItem = 0;
    private boolean cyclic = false;
    private String label;
    /**
     * Notified in insertion order from a copy, so a listener may add or remove listeners inside
     * onChanged.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float defaultTextSize;
    /**
     * Row height is fixed at 2.4 times the default 15 sp and does not follow textSize.
     */
    private final int itemHeight;
    private float lastY;
    /**
     * Drag distance in pixels not yet turned into item steps; it is positive when dragged down and
     * is reset on release.
     */
    private float dragOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        itemHeight = (int) (defaultTextSize * 2.4f);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setColor(Color.BLACK);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // Clamps the current item when the new adapter is shorter, so item 30 with 28 items
        // becomes 27. This clamp does not notify listeners.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 超出范围时：循环模式取模，否则忽略
     */
    public void setCurrentItem(int index) {
        int count = adapter != null ? adapter.getItemsCount() : 0;
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // The double modulo maps negative indexes into range: with 12 items, -1 becomes 11 and
            // 12 becomes 0.
            index = ((index % count) + count) % count;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        if (old != index) {
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows plus padding, which resolveSize limits to the parent's constraint.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = textSize > 0 ? textSize : defaultTextSize;
        itemPaint.setTextSize(size);
        currentPaint.setTextSize(size * 1.1f);
        int count = adapter != null ? adapter.getItemsCount() : 0;
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // The divider lines bound the middle row and are drawn even when there are no items.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        int half = VISIBLE_ITEMS / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // In cyclic mode the neighbours wrap, so around index 0 of 12 the rows above show
                // indexes 10 and 11.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (i == 0 && label != null && label.length() > 0) {
                text = text + label;
            }
            Paint paint = i == 0 ? currentPaint : itemPaint;
            // Rows sit itemHeight apart from the center and move with the drag offset. Subtracting
            // half of descent plus ascent centers the glyphs vertically on the row line.
            float baseline = centerY + i * itemHeight + dragOffset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps parents such as a scroll view from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Each full item height dragged moves the current item by one.
                while (Math.abs(dragOffset) >= itemHeight) {
                    // Dragging down (a positive offset) brings earlier items to the center, so the
                    // index decreases.
                    int step = dragOffset > 0 ? -1 : 1;
                    int before = currentItem;
                    setCurrentItem(currentItem + step);
                    // An unchanged index means the non-cyclic end was reached. The offset resets
                    // so the wheel stops at that edge.
                    if (before == currentItem) {
                        dragOffset = 0;
                        break;
                    }
                    // Removes one item height from the offset: 130 with a height of 100 steps back
                    // once and leaves 30.
                    dragOffset += step * itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snapping: a leftover past half an item counts as one more step, so 60 of 100
                // moves and 40 is dropped.
                if (Math.abs(dragOffset) > itemHeight / 2f) {
                    setCurrentItem(currentItem + (dragOffset > 0 ? -1 : 1));
                }
                dragOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
