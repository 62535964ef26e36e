/*
 * Vertical letter index bar that splits its height into 27 equal rows for "#" and A to Z and maps
 * the finger's y position to a row. Touch handling updates selectedIndex and touching, then calls
 * invalidate, so the next onDraw enlarges and recolours the selected letter and tints the
 * background. A registered OnIndexChangeListener hears each new letter the finger enters.
 */
package app.valrelin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class QuickIndexView extends View {

    private String[] letters = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private float width;
    private float itemHeight;
    private Paint paint;
    private float paddingTop = 0;
    private boolean touching = false;
    private int selectedIndex = -1;//选中项
    private OnIndexChangeListener listener;

    public QuickIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setAntiAlias(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        paddingTop = getPaddingTop();
        getPaddingBottom();

        width = getMeasuredWidth();
        // Example: a measured height of 540 with no vertical padding gives rows of 20 px each.
        itemHeight = (getMeasuredHeight() - paddingTop - getPaddingBottom()) / 27f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The glyph size is the smaller of bar width and row height, so a letter fits its cell;
        // unselected letters use three quarters of it with integer division, e.g. size 22 gives
        // 22/4 = 5, times 3 = 15.
        int size = (int) (width <= itemHeight ? width : itemHeight);


        for (int i = 0; i < letters.length; i++) {

            if (i != selectedIndex) {//没有选中
                paint.setColor(0xff666666);
                paint.setTextSize((size / 4) * 3);
            } else {//选中的颜色
                paint.setColor(0xfff4cb0b);
                paint.setTextSize(size);
            }


            String letter = letters[i];
            Rect bounds = new Rect();
            paint.getTextBounds(letter, 0, letter.length(), bounds);
            int textWidth = bounds.width();
            int textHeight = bounds.height();

            float x = (width) / 2 - textWidth / 2;
            // y is the text baseline: the middle of the row plus half the glyph height, offset by
            // the row's start and the top padding.
            float y = itemHeight / 2f + textHeight / 2 + itemHeight * i + paddingTop;


            canvas.drawText(letter, x, y, paint);

        }
        if (touching) {
            canvas.drawColor(0x66d0d0d0);
        } else {
            canvas.drawColor(0xffffff);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
            // ACTION_DOWN falls through into this case, so the first touch both sets touching and
            // selects a row.
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // With 20 px rows and no top padding, y = 45 gives index 2, which is "B"; a finger
                // above or below the bar yields an index outside 0..26, which is stored but never
                // reported.
                int index = (int) ((y - paddingTop) / itemHeight);
                if (selectedIndex != index) {
                    invalidate();
                    selectedIndex = index;
                    if (listener != null) {
                        if (selectedIndex < letters.length && selectedIndex >= 0) {
                            listener.onIndexChanged(letters[selectedIndex]);
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                touching = false;
                invalidate();
                if (listener != null) {

                }
                break;
        }
        return true;
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }

    public interface OnIndexChangeListener {
        void onIndexChanged(String letter);
    }
}
