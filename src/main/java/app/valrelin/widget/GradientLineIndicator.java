/*
 * Draws a rounded underline below the tab titles of a MagicIndicator navigator. It is filled with
 * a horizontal gradient from one color to the same color at a third of its alpha. The navigator
 * supplies each title's bounds through onPositionDataProvide. Page scroll callbacks then blend the
 * line's left and right edges between the current and next title, using separate interpolators,
 * and request a redraw. The line's width follows one of three modes, and its color can cycle
 * through a list indexed by page.
 */
package app.valrelin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * 渐变色的标题下划线：从gradientColor渐变到它的浅色，随ViewPager滑动
 */
public class GradientLineIndicator extends View implements IPagerIndicator {
    /** 与标题同宽 */
    public static final int MODE_MATCH_EDGE = 0;
    /** 与标题文字同宽 */
    public static final int MODE_WRAP_CONTENT = 1;
    /** 固定为lineWidth，居中 */
    public static final int MODE_EXACTLY = 2;

    /**
     * Picks how left() and right() measure the line; match-edge is the default.
     */
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    /**
     * Horizontal inset applied to each edge in match and wrap modes.
     */
    private float xOffset;
    /**
     * How far the line is raised above the view's bottom edge.
     */
    private float yOffset;
    private List<Integer> colors;
    private int gradientColor = Color.RED;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF lineRect = new RectF();
    /**
     * Title bounds from the navigator, one entry per tab, indexed by page.
     */
    private List<PositionData> positions;

    public GradientLineIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults scale with screen density; at density 3 the line is 9 px high and 30 px wide.
        lineHeight = 3 * density;
        lineWidth = 10 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a scroll callback has set a positive width, for example before
        // any position data arrives.
        if (lineRect.width() <= 0) {
            return;
        }
        int start = gradientColor;
        // 终点颜色取同色的三分之一透明度
        int end = Color.argb(Color.alpha(start) / 3, Color.red(start), Color.green(start), Color.blue(start));
        // The shader is rebuilt on each draw because the line's edges and color can change between
        // frames.
        paint.setShader(new LinearGradient(lineRect.left, 0, lineRect.right, 0, start, end, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    private float left(PositionData p) {
        if (mode == MODE_EXACTLY) {
            // Centers a fixed lineWidth in the title: for a title from 100 to 200 with lineWidth
            // 30, left is 135 and right is 165. xOffset is ignored in this mode.
            return p.mLeft + (p.width() - lineWidth) / 2;
        } else if (mode == MODE_WRAP_CONTENT) {
            // Wrap mode insets from the text bounds and match mode from the title's outer bounds;
            // either way xOffset narrows the line on both sides.
            return p.mContentLeft + xOffset;
        }
        return p.mLeft + xOffset;
    }

    private float right(PositionData p) {
        if (mode == MODE_EXACTLY) {
            return p.mLeft + (p.width() + lineWidth) / 2;
        } else if (mode == MODE_WRAP_CONTENT) {
            return p.mContentRight - xOffset;
        }
        return p.mRight - xOffset;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scrolling before any position data arrives does nothing, so the line stays where it was
        // drawn last.
        if (positions == null || positions.isEmpty()) {
            return;
        }
        // Both indexes are clamped into the list, so on the last page current and next are the
        // same title and the line does not move.
        PositionData current = positions.get(Math.min(Math.max(position, 0), positions.size() - 1));
        PositionData next = positions.get(Math.min(Math.max(position + 1, 0), positions.size() - 1));
        if (colors != null && !colors.isEmpty()) {
            // A non-empty colors list overrides gradientColor, chosen by page: with three colors,
            // page 4 uses the color at index 1.
            gradientColor = colors.get(Math.abs(position) % colors.size());
        }
        // positionOffset runs from 0 to 1 as the page slides toward the next one. With left edges
        // 0 and 100, an offset of 0.5 and the linear default, left becomes 50. Separate start and
        // end interpolators let the two edges move at different speeds.
        lineRect.left = left(current) + (left(next) - left(current)) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = right(current) + (right(next) - right(current)) * endInterpolator.getInterpolation(positionOffset);
        // The vertical place is measured from the view's bottom: with height 40, lineHeight 6 and
        // yOffset 2, top is 32 and bottom is 38.
        lineRect.top = getHeight() - lineHeight - yOffset;
        lineRect.bottom = getHeight() - yOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting a page snaps the line fully onto that title by treating it as a scroll with
        // offset 0.
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // The list is kept by reference, and every scroll callback reads bounds from it.
        positions = dataList;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(Integer... colors) {
        // Arrays.asList gives a fixed-size list backed by the arguments; calling this with no
        // arguments gives an empty list, so gradientColor stays in use.
        this.colors = Arrays.asList(colors);
    }

    public int getGradientColor() {
        return gradientColor;
    }

    public void setGradientColor(int gradientColor) {
        this.gradientColor = gradientColor;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }
}
