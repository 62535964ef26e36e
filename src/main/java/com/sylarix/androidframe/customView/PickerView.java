/*
 * Draws a vertical list of strings centred on the selected index, with rows a fifth of the view
 * height apart that shrink and fade with distance from the centre. Drags add up in moveOffset;
 * once it passes half a row, selected steps by one and the offset drops by a full row, so the
 * drawn positions stay continuous. On release the offset resets to zero, which snaps the list to
 * the selected item, and the listener gets its text.
 */
package com.sylarix.androidframe.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动，松手后停在最近的一项，选中项居中放大
 */
public class PickerView extends View {
    /**
     * Text size as a fraction of the row height, later multiplied by 1.6: 0.5 for the centre item,
     * down to 0.3 at the top and bottom edges.
     */
    private static final float MAX_TEXT_SCALE = 0.5f;
    private static final float MIN_TEXT_SCALE = 0.3f;
    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index in data of the centred item, held within 0 to size - 1 while data is not empty.
     */
    private int selected;
    /**
     * Pixels the list is dragged, positive downward; the stepping loops keep it within about half
     * a row, except at either end of the list.
     */
    private float moveOffset;
    private float lastY;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * 新数据默认选中中间一项
     */
    public void setData(List<String> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        // Picks the middle: 5 items select index 2, 4 items also select 2, and an empty list gives
        // 0.
        selected = data.size() / 2;
        moveOffset = 0;
        invalidate();
    }

    /**
     * 越界的下标被忽略
     */
    public void setSelected(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            moveOffset = 0;
            invalidate();
        }
    }

    public int getCurrentSelected() {
        return selected;
    }

    /**
     * Five rows fit the height; before layout the height is 0, so this is 0 too.
     */
    private float itemHeight() {
        return getHeight() / 5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float unit = itemHeight();
        for (int i = 0; i < data.size(); i++) {
            // With height 500 the centre is 250 and a row is 100; the item two below the selection
            // with offset -30 sits at 250 + 200 - 30 = 420.
            float y = centerY + (i - selected) * unit + moveOffset;
            float distance = Math.abs(y - centerY);
            // Items more than one row beyond either edge are skipped.
            if (distance > centerY + unit) {
                continue;
            }
            // ratio is 1 at the centre and 0 at or past the top and bottom edges; it drives both
            // size and alpha, so alpha runs from 120 to 255.
            float ratio = Math.max(0f, 1f - distance / centerY);
            // With a 100 px row, ratio 1 gives 100 * 0.5 * 1.6 = 80 px and ratio 0 gives 48 px.
            float size = unit * (MIN_TEXT_SCALE + (MAX_TEXT_SCALE - MIN_TEXT_SCALE) * ratio) * 1.6f;
            paint.setTextSize(size);
            paint.setColor(i == selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            paint.setAlpha((int) (120 + 135 * ratio));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifting the baseline by half of ascent plus descent centres the glyphs vertically
            // on y.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps parents such as scroll views from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only the movement since the previous event is added, because lastY is updated
                // each time.
                moveOffset += event.getY() - lastY;
                lastY = event.getY();
                float unit = itemHeight();
                // Each full item height dragged moves the selection by one, within the list.
                while (moveOffset > unit / 2 && selected > 0) {
                    selected--;
                    moveOffset -= unit;
                }
                while (moveOffset < -unit / 2 && selected < data.size() - 1) {
                    selected++;
                    moveOffset += unit;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The selection already moved during the drag, so clearing the offset centres it;
                // the listener is called on cancel as well as on release, even if nothing changed.
                moveOffset = 0;
                invalidate();
                if (onSelectListener != null) {
                    onSelectListener.onSelect(data.get(selected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
