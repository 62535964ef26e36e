/*
 * ViewGroup that places its children left to right and wraps to a new row when the next child's
 * width plus margins would pass the available width. onMeasure sizes the group from those rows.
 * onLayout rebuilds lines and lineHeights and then places each child, walking the children in the
 * same order as onMeasure. In single-line mode, measuring stops at the first child that overflows
 * and narrows that child's layout width, and layout keeps every child on one row.
 */
package app.valrelin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TAGFlowLayout extends ViewGroup {
    /**
     * Rebuilt on every layout pass: lines holds the child views grouped by row, and lineHeights
     * holds each row's height including vertical margins.
     */
    private List<List<View>> lines = new ArrayList();
    private List<Integer> lineHeights = new ArrayList();
    private boolean singleLine = false;
    /**
     * Size of child 0 including margins, recorded during measure and used in single-line mode to
     * size the overflowing child.
     */
    private int firstItemWidth = 0;
    private int firstItemHeight = 0;

    public TAGFlowLayout(Context context) {
        this(context, null);
    }

    public TAGFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TAGFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int lineWidth = 0;
        int lineHeight = 0;
        int childCount = this.getChildCount();
        int height = 0;
        int width = 0;
        int i = 0;

        int childWidth;
        for (; i < childCount; ++i) {
            View child = this.getChildAt(i);
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (i == 0) {
                this.firstItemWidth = childWidth;
                this.firstItemHeight = childHeight;
            }

            // Wraps when this child would pass sizeWidth. A first child wider than the line closes
            // an empty row first, which adds a height of 0.
            if (lineWidth + childWidth > sizeWidth) {
                if (this.singleLine && i > 0) {
                    // in single line mode the overflowing child is shrunk to the space left
                    height = this.firstItemHeight;
                    // For width 300, a first child of 100 and a margin of 10 at i = 2, this is 300
                    // - 100 - 30 = 170. The child keeps its own width if that is smaller, and the
                    // height is the first child's height.
                    int remainSpace = sizeWidth - this.firstItemWidth - lp.leftMargin * (i + 1);
                    lp.width = remainSpace;
                    if (childWidth < remainSpace) {
                        lp.width = childWidth;
                    }
                    child.setLayoutParams(lp);

                    width = sizeWidth;
                    // The group then reports the full available width.
                    break;
                }

                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            // The last child closes its row here, because the wrap branch only closes earlier
            // rows.
            if (i == childCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        // childWidth is reused as the final width. EXACTLY specs keep the parent's size, and other
        // modes use the flowed size.
        childWidth = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width;
        int realHeight = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height;
        this.setMeasuredDimension(childWidth, realHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.lines.clear();
        this.lineHeights.clear();
        int widthTotal = this.getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List linArrayList = new ArrayList();
        int clidren = this.getChildCount();

        int lineViews;
        View vh;
        MarginLayoutParams i;
        int widthL;
        int heightL;
        for (lineViews = 0; lineViews < clidren; ++lineViews) {
            vh = this.getChildAt(lineViews);
            i = (MarginLayoutParams) vh.getLayoutParams();
            widthL = vh.getMeasuredWidth();
            heightL = vh.getMeasuredHeight();
            // Same wrap test as onMeasure, but checked against the laid-out width. The finished
            // row and its height are saved before a new row starts.
            if (!this.singleLine && lineWidth + widthL + i.leftMargin + i.rightMargin > widthTotal) {
                this.lineHeights.add(Integer.valueOf(lineHeight));
                this.lines.add(linArrayList);
                lineWidth = 0;
                lineHeight = heightL + i.topMargin + i.bottomMargin;
                linArrayList = new ArrayList();
            }

            lineWidth += widthL + i.leftMargin + i.rightMargin;
            lineHeight = Math.max(lineHeight, heightL + i.topMargin + i.bottomMargin);
            linArrayList.add(vh);
        }

        // The loop never closes the last row, so it is saved here. With no children this adds one
        // empty row.
        this.lineHeights.add(Integer.valueOf(lineHeight));
        this.lines.add(linArrayList);
        int lineCount = this.lines.size();
        int left = 0;
        int top = 0;

        for (int lineIndex = 0; lineIndex < lineCount; ++lineIndex) {
            linArrayList = (List) this.lines.get(lineIndex);
            lineHeight = this.lineHeights.get(lineIndex).intValue();

            for (int step = 0; step < linArrayList.size(); ++step) {
                vh = (View) linArrayList.get(step);
                // GONE children stay in their row list but take no space and do not advance left.
                if (vh.getVisibility() != GONE) {
                    i = (MarginLayoutParams) vh.getLayoutParams();
                    widthL = left + i.leftMargin;
                    heightL = top + i.topMargin;
                    if (this.singleLine) {
                        // In single-line mode every child is in row 0, so the left margin is not
                        // added to the position, though it still advances left below.
                        widthL = left + (lineIndex > 0 ? i.leftMargin : 0);
                    }

                    vh.layout(widthL, heightL, widthL + vh.getMeasuredWidth(), heightL + vh.getMeasuredHeight());
                    left += vh.getMeasuredWidth() + i.leftMargin + i.rightMargin;
                }
            }

            left = 0;
            top += lineHeight;
        }

    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(this.getContext(), attrs);
    }
}
