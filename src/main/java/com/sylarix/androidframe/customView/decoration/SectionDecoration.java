/*
 * Groups RecyclerView items by the title the callback returns and, in getItemOffsets, reserves
 * sectionHeight pixels above the first item of each group. onDrawOver paints a background bar with
 * the title into that gap for each group on screen. In pinned mode the bar of the topmost visible
 * group is held at the top and pushed up as that group's last item leaves. Positions below
 * headerCount have no group; the rest are shifted by headerCount before they reach the callback.
 */
package com.sylarix.androidframe.customView.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

/**
 * 分组标题：每组第一项上方留出标题栏，可选把当前分组的标题吸在列表顶部
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    private final DecorationCallback callback;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels; the Builder default of 0 reserves no space.
     */
    private final int sectionHeight;
    /**
     * Kept in sp and converted to pixels on each draw, using the list's display metrics.
     */
    private final int textSizeSp;
    private final int textPadding;
    private final boolean pinnedTop;
    private final int headerCount;

    private SectionDecoration(Builder builder) {
        this.callback = builder.callback;
        this.sectionHeight = builder.size;
        this.textSizeSp = builder.textSize;
        this.textPadding = builder.textPadding;
        this.pinnedTop = builder.pinnedTop;
        this.headerCount = builder.headerCount;
        backgroundPaint.setColor(builder.color);
        textPaint.setColor(builder.textColor);
    }

    /**
     * With headerCount 2, position 2 asks the callback for index 0, and positions 0 and 1 give
     * null.
     */
    private String groupOf(int position) {
        // Header items of the adapter have no group.
        return position < headerCount ? null : callback.getGroupFirstLine(position - headerCount);
    }

    private boolean isFirstInGroup(int position) {
        String group = groupOf(position);
        if (group == null) {
            return false;
        }
        // Position 0 starts a group whenever it has one; a later item starts one when its title
        // differs from the item before it, so a title that comes back after another group starts a
        // new group.
        return position == 0 || !TextUtils.equals(group, groupOf(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with NO_POSITION, such as one being removed, gets no offset.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = sectionHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Set on every pass, so the size follows the current display metrics.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                parent.getResources().getDisplayMetrics()));
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only the first visible child of each run of equal titles is handled, which gives at most
        // one bar per run on screen.
        String previousGroup = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String group = position == RecyclerView.NO_POSITION ? null : groupOf(position);
            if (group == null || group.equals(previousGroup)) {
                continue;
            }
            previousGroup = group;
            // The reserved gap sits directly above the child, so the child's top is the bar's
            // bottom edge.
            int bottom = child.getTop();
            if (pinnedTop) {
                // In pinned mode a bar is drawn even for a child in the middle of its group, which
                // is how the current title stays visible; max keeps it from going above the list
                // top.
                bottom = Math.max(sectionHeight, child.getTop());
                // The pinned title is pushed up by the next group's title.
                int next = position + 1;
                // If this child is the last of its group and its bottom has risen above the pinned
                // bar's bottom, the bar follows it up: bottom 30 with sectionHeight 40 places the
                // bar at -10 to 30, partly off screen.
                if (i + 1 < parent.getChildCount() && child.getBottom() < bottom
                        && !TextUtils.equals(group, groupOf(next))) {
                    bottom = child.getBottom();
                }
            } else if (!isFirstInGroup(position)) {
                continue;
            }
            drawSection(c, group, left, bottom - sectionHeight, right, bottom);
        }
    }

    private void drawSection(Canvas c, String text, int left, int top, int right, int bottom) {
        c.drawRect(left, top, right, bottom, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text between top and top + sectionHeight using the font's top and bottom
        // metrics, which are negative and positive relative to the baseline.
        float baseline = top + (sectionHeight - fm.bottom - fm.top) / 2f;
        c.drawText(text, left + textPadding, baseline, textPaint);
    }

    /**
     * The callback is required; the other settings default to size 0, textPadding 0, a 12 sp text
     * size, no pinning and no header items.
     */
    public static class Builder {
        private final DecorationCallback callback;
        private int color = Color.parseColor("#F4F4F4");
        private int size;
        private int textColor = Color.GRAY;
        private int textSize = 12;
        private int textPadding;
        private boolean pinnedTop;
        private int headerCount;

        private Builder(DecorationCallback callback) {
            this.callback = callback;
        }

        /**
         * Only entry point, as the constructor is private.
         */
        public static Builder init(DecorationCallback callback) {
            return new Builder(callback);
        }

        /** 标题栏背景色 */
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /** 标题栏高度，像素 */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** 文字大小，sp */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /** 文字左边距，像素 */
        public Builder textPadding(int textPadding) {
            this.textPadding = textPadding;
            return this;
        }

        /**
         * @param pinnedTop   当前分组标题吸顶
         * @param headerCount 适配器头部项的个数，这些项不分组，之后的位置减去它再交给回调
         */
        public Builder haveFirstPinnedTop(boolean pinnedTop, int headerCount) {
            this.pinnedTop = pinnedTop;
            this.headerCount = headerCount;
            return this;
        }

        public SectionDecoration build() {
            return new SectionDecoration(this);
        }
    }
}
