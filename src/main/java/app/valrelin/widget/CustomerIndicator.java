/*
 * Draws a row of page indicators in one of three styles: equal dots, bars where the selected bar
 * has its own width, or a mixed row where the selected item is a bar and the others are dots.
 * Sizes and colors come from styleable attributes read once in the constructor, with dp defaults.
 * The item count and current index come from bindBanner, bindViewPager, setItemCount or
 * setSelection. onPageSelected updates the index and redraws, and all three page callbacks are
 * forwarded to an optional listener. onMeasure derives the content size from the count, and onDraw
 * places items left to right starting at x = 0.
 */
package app.valrelin.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import app.valrelin.R;

import com.youth.banner.Banner;

public class CustomerIndicator extends View implements ViewPager.OnPageChangeListener {
    public static final int STYLE_DOT = 0;
    public static final int STYLE_BAR = 1;
    public static final int STYLE_MIXED = 2;
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;
    private static final String TAG = "UUIndicator";
    private Context context;
    // 选中颜色
    private ColorStateList selectedColor;
    // 未选中颜色
    private ColorStateList unselectedColor;
    // 指示器间隔
    private int spacing;
    // 指示器样式
    private int indicatorStyle = STYLE_DOT;

    // 圆点的半径，只有STYLE_DOT时才生效
    private int dotRadius = 0;

    // 选中一个长条的宽度，只有STYLE_BAR时才生效
    private int selectedWidth = 0;
    // 未选中一个长条的宽度，只有STYLE_BAR时才生效
    private int unselectedWidth;
    // 长条的高度，只有STYLE_BAR时才生效
    private int barHeight = 0;
    // 长条圆角半径，只有STYLE_BAR时才生效
    private int barCornerRadius = 0;

    // 混合样式的长条宽度，只有STYLE_MIXED时才生效
    private int mixedSelectedWidth = 0;
    // 混合样式的长条高度，只有STYLE_MIXED时才生效
    private int mixedHeight = 0;
    // 混合样式的长条的圆角，只有STYLE_MIXED时才生效
    private int mixedCornerRadius = 0;
    // 混合模式的点的半径，只有STYLE_MIXED时才生效
    private int mixedDotRadius = 0;

    // 指示器数目
    private int itemCount = 0;
    // 当前指示器下标
    private int currentIndex = 0;

    // 未选中Item画笔
    private Paint unselectedPaint;
    // 选中Item画笔
    private Paint selectedPaint;
    // 绘制用的矩形
    private RectF rect;

    private int contentWidth;
    private int contentHeight;

    private ViewPager.OnPageChangeListener pageListener;
    private ViewPager viewPager;

    public CustomerIndicator(Context context) {
        this(context, null);
    }

    public CustomerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initPaints();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomerIndicator);
        // Attributes are read by position within the styleable array, so these indices must match
        // its declared order.
        selectedColor = a.getColorStateList(1);
        unselectedColor = a.getColorStateList(0);
        spacing = a.getDimensionPixelSize(2, dpToPx(6));
        indicatorStyle = a.getInt(3, STYLE_DOT);
        dotRadius = a.getDimensionPixelSize(4, dpToPx(3));
        barCornerRadius = a.getDimensionPixelSize(8, 0);
        barHeight = a.getDimensionPixelSize(7, dpToPx(3));
        selectedWidth = a.getDimensionPixelSize(5, dpToPx
            (15));
        unselectedWidth = a.getDimensionPixelSize(6, dpToPx(
            15));
        mixedCornerRadius = a.getDimensionPixelSize(12, 0);
        mixedDotRadius = a.getDimensionPixelSize(9, dpToPx(3));
        mixedHeight = a.getDimensionPixelSize(11, dpToPx(3));
        mixedSelectedWidth = a.getDimensionPixelSize(10, dpToPx
            (15));
        a.recycle();
    }

    private void initPaints() {
        unselectedPaint = new Paint();
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setAntiAlias(true);
        // Without a color attribute, fixed ARGB defaults are used. Only the state list's default
        // color is taken, so other states have no effect.
        unselectedPaint.setColor(unselectedColor == null ? 0xff888888 : unselectedColor
            .getDefaultColor());
        selectedPaint = new Paint();
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor == null ? 0xffff0000 : selectedColor
            .getDefaultColor());
        rect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        switch (indicatorStyle) {
            case STYLE_DOT:
                // Example for dots: 4 items with radius 3 px and spacing 6 px give a width of
                // 3*2*4 + 6*3 = 42 px and a height of 6 px.
                contentWidth = dotRadius * 2 * itemCount + spacing * (itemCount - 1);
                contentHeight = dotRadius * 2;
                break;
            case STYLE_BAR:
                // This is one selected bar plus count-1 unselected bars, each with one spacing.
                // Example: 4 items, unselected width 15, selected width 30 and spacing 6 give 15*3
                // + 6*3 + 30 = 93.
                contentWidth = (unselectedWidth * (itemCount - 1) + spacing * (itemCount - 1) +
                        selectedWidth);
                contentHeight = barHeight;
                break;
            case STYLE_MIXED:
                contentWidth = mixedSelectedWidth + mixedDotRadius * 2 * (itemCount - 1) + spacing * (itemCount -
                        1);
                // The height is the taller of the bar and a dot, so both fit when centered.
                contentHeight = Math.max(mixedHeight, mixedDotRadius * 2);
                break;
        }
        // With zero items these formulas can go below zero, for example dots with spacing 6 give
        // -6, so the width is clamped to 0. The parent's height spec is not consulted.
        setMeasuredDimension(Math.max(contentWidth, 0), contentHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (indicatorStyle) {
            case STYLE_DOT:
                // Dot i is centered at r + i*(2r + spacing); with r 3 and spacing 6 the centers
                // fall at 3, 15 and 27. The center height uses integer division.
                float cy = contentHeight / 2;
                for (int i = 0; i < itemCount; i++) {
                    canvas.drawCircle(
                        dotRadius + i * dotRadius * 2 + spacing * i,
                        cy,
                        dotRadius,
                        currentIndex == i ? selectedPaint : unselectedPaint);
                }
                break;
            case STYLE_BAR:
                for (int i = 0; i < itemCount; i++) {
                    // length is the left edge of the selected bar, because every bar before it is
                    // unselected. Example with widths 15 and 30, spacing 6 and current 1: bar 0
                    // spans 0 to 15, the selected bar spans 21 to 51, bar 2 starts at 51+6=57, and
                    // bar 3 starts at 57+15+6=78.
                    int length = currentIndex * (unselectedWidth + spacing);
                    if (currentIndex == i) {
                        rect.set(
                            length,
                            0,
                            length + selectedWidth,
                            barHeight);
                        canvas.drawRoundRect(rect, barCornerRadius, barCornerRadius, selectedPaint);
                    } else {
                        int startX;
                        if (i > currentIndex) {
                            startX = length + selectedWidth + spacing * (i - currentIndex) + unselectedWidth * (i -
                                currentIndex - 1);
                        } else {
                            startX = i * (unselectedWidth + spacing);
                        }
                        rect.set(
                            startX,
                            0,
                            startX + unselectedWidth,
                            barHeight);
                        canvas.drawRoundRect(rect, barCornerRadius, barCornerRadius, unselectedPaint);
                    }
                }
                break;
            case STYLE_MIXED:
                for (int i = 0; i < itemCount; i++) {
                    int length = currentIndex * (mixedDotRadius * 2 + spacing);
                    if (currentIndex == i) {
                        // The selected bar is centered vertically within contentHeight.
                        int top = (contentHeight - mixedHeight) / 2;
                        rect.set(
                            length,
                            top,
                            length + mixedSelectedWidth,
                            top + mixedHeight);
                        canvas.drawRoundRect(rect, mixedCornerRadius, mixedCornerRadius, selectedPaint);
                    } else {
                        // Dots before the selected item keep their plain dot positions. Dots after
                        // it are shifted right by the bar width minus one dot diameter. Example:
                        // radius 3, spacing 6, bar 15 and current 0 put dot 1's center at 0 + 6 +
                        // 3 + 15 = 24.
                        float mixedCy = (contentHeight - mixedDotRadius * 2) / 2 + mixedDotRadius;
                        canvas.drawCircle(
                            currentIndex < i ? (i - 1) * mixedDotRadius * 2 + spacing * i + mixedDotRadius +
                                mixedSelectedWidth : i * mixedDotRadius * 2 + spacing * i + mixedDotRadius,
                            mixedCy,
                            mixedDotRadius,
                            unselectedPaint);
                    }
                }
                break;
        }
    }

    /**
     * 绑定给定的Banner
     */
    public void bindBanner(Banner banner, int size) {
        // A null banner leaves the count and the listener unchanged; the count is taken from the
        // caller, not from the banner.
        if (banner != null) {
            this.itemCount = size;
            updateVisibility();
            banner.setOnPageChangeListener(this);
        }
    }

    public void bindBanner(Banner banner, int size, ViewPager.OnPageChangeListener pageChangeListener) {
        bindBanner(banner, size);
        pageListener = pageChangeListener;
    }

    /**
     * 绑定给定的ViewPager，必须在ViewPager设置Adapter之后调用
     */
    public void bindViewPager(ViewPager vp) {
        viewPager = vp;
        PagerAdapter adapter = vp.getAdapter();
        if (adapter != null) {
            itemCount = adapter.getCount();
            // The modulo maps a current item beyond the adapter count back into range, so item 7
            // with 5 pages gives index 2. The page listener is registered even when there is no
            // adapter.
            currentIndex = itemCount > 0 ? vp.getCurrentItem() % itemCount : 0;
            updateVisibility();
        }
        vp.addOnPageChangeListener(this);
    }

    private void updateVisibility() {
        // Clamps the index after the count shrinks; with a count of 0 this gives -1, which matches
        // no item. The indicator hides itself for zero or one item.
        if (currentIndex >= itemCount) {
            currentIndex = itemCount - 1;
        }
        int visible = itemCount <= 1 ? GONE : VISIBLE;
        setVisibility(visible);
    }

    /**
     * There is no range check, so an index outside 0 to count-1 leaves no item drawn as selected.
     */
    public void setSelection(int position) {
        currentIndex = position;
        invalidate();
    }

    public void setItemCount(int c) {
        itemCount = c;
        updateVisibility();
    }

    public int dpToPx(float f) {
        DisplayMetrics display = getContext().getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dp at density 2.5
        // gives 7.5 + 0.5 = 8.
        return (int) (f * display.density + 0.5f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only a selection change redraws; scroll offsets are only forwarded.
        currentIndex = position;
        invalidate();
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }
}
