/*
 * Fills its whole measured area with a two-color linear gradient running diagonally from the
 * top-left corner to the bottom-right. onMeasure stores the bounds rectangle, and onDraw rebuilds
 * the shader from the stored color pair on every draw. setGradient and setColor supply that pair
 * from color strings and trigger a redraw. Until colors are set, the rectangle is drawn in the
 * paint's default color.
 */
package app.valrelin.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class DecorationGradientView extends View {
    private Paint paint;
    private String defaultColor = "#ffffff";
    private int[] gradientColors;
    private Rect bounds;

    public DecorationGradientView(Context context) {
        super(context);
        initPaint();
    }

    public DecorationGradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DecorationGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are used as they are, whatever the mode, so an AT_MOST limit becomes the
        // full size.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        bounds = new Rect(0, 0, width, height);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bounds != null && paint != null) {
            if (gradientColors != null) {
                // The gradient runs from (0,0) to (width, bottom) and clamps beyond those ends.
                // Once set, the shader stays on the paint.
                Shader shader = new LinearGradient(0f, 0f, bounds.width(), bounds.bottom, gradientColors[0],
                        gradientColors[1], Shader.TileMode.CLAMP);
                paint.setShader(shader);
            }
            canvas.drawRect(bounds, paint);
        }
    }

    public void setGradient(String colorStart, String colorEnd) {
        // Both strings must be non-empty, otherwise the previous colors are kept. Color.parseColor
        // throws on a string it cannot parse.
        if (!TextUtils.isEmpty(colorStart) && !TextUtils.isEmpty(colorEnd)) {
            gradientColors = new int[] {
                    Color.parseColor(colorStart),
                    Color.parseColor(colorEnd)
            };
            invalidate();
        }
    }

    public void setColor(String[] color) {
        if (color != null) {
            // Empty entries are overwritten with white in the caller's own array. A one-element
            // array gives a flat fill, because both ends use color[0].
            if (TextUtils.isEmpty(color[0])) color[0] = defaultColor;
            int beginColor = Color.parseColor(color[0].trim());
            int endColor = Color.parseColor(color[0].trim());
            if (color.length > 1) {
                if (TextUtils.isEmpty(color[1])) color[1] = defaultColor;
                endColor = Color.parseColor(color[1].trim());
            }
            gradientColors = new int[] {beginColor, endColor};
            invalidate();
        }
    }
}
