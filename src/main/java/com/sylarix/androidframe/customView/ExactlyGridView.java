/*
 * GridView that measures at its full content height, so every row shows when it sits inside a
 * scrolling parent.
 */
package com.sylarix.androidframe.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容完全展开的 GridView，用于嵌在 ScrollView 里
 */
public class ExactlyGridView extends GridView {

    public ExactlyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two
        // bits hold the mode; with AT_MOST the grid takes as much height as its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
