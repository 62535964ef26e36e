/*
 * Draws a small horizontal scroll indicator: a rounded grey track with a shorter coloured thumb
 * that setProgress slides along it. Sizes come from dimension resources. onMeasure fixes the view
 * to the track's size, whatever the parent asks.
 */
package app.valrelin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;

public class NavigationIndicator extends View {
    private int progressWidth = DecorationPageManager.dimenToPx(R.dimen.dp_25);
    private int trackWidth = DecorationPageManager.dimenToPx(R.dimen.dp_35);
    private int trackHeight = DecorationPageManager.dimenToPx(R.dimen.dp_4);
    /**
     * The track is 35 dp by 4 dp and the thumb is 25 dp wide, so the thumb can travel 10 dp.
     */
    private RectF trackRect = new RectF(0, 0, trackWidth, trackHeight);
    private float cornerRadius = DecorationPageManager.dimenToPx(R.dimen.dp_2);
    private RectF progressRect = new RectF(0, 0, progressWidth, trackHeight);
    private Paint paint;

    public NavigationIndicator(Context context) {
        super(context);
        initPaint();
    }

    public NavigationIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public NavigationIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(R.color.color_f5f5f5));
        canvas.drawRoundRect(trackRect,cornerRadius,cornerRadius,paint);
        paint.setColor(getResources().getColor(R.color.main_color));
        canvas.drawRoundRect(progressRect,cornerRadius,cornerRadius,paint);
    }

    public void setProgress(float percent){
        // Zero or negative values return early and leave the thumb where it last was.
        if(percent<=0){
            return;
        }
        int paddingWidth = trackWidth - progressWidth;
        // percent maps linearly over the free track width. At density 3 the track is 105 px and
        // the thumb 75 px, so 0.5 puts the thumb at left 15 and right 90.
        progressRect.left = percent * paddingWidth;
        progressRect.right = progressRect.left+progressWidth;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever super measured, ignoring both measure specs.
        setMeasuredDimension(trackWidth, trackHeight);
    }
}
