package app.valrelin.business.productdetail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 五星评分，按分数画满星、半星和空星
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    private float star;
    private int starSize;
    private int starGap;
    private Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path starPath = new Path();

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = (int) (14 * density);
        starGap = (int) (4 * density);
        fullPaint.setColor(Color.parseColor("#FFB400"));
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    /**
     * @param star 0到5分，可带小数
     */
    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + starSize * STAR_COUNT + starGap * (STAR_COUNT - 1);
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        buildStarPath();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starGap);
            canvas.save();
            canvas.translate(left, getPaddingTop());
            canvas.drawPath(starPath, emptyPaint);
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, starSize * fill, starSize);
                canvas.drawPath(starPath, fullPaint);
            }
            canvas.restore();
        }
    }

    private void buildStarPath() {
        starPath.reset();
        float r = starSize / 2f;
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float x = (float) (r + radius * Math.cos(angle));
            float y = (float) (r + radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
