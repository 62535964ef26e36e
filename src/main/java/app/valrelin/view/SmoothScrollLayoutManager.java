/*
 * Linear layout manager whose smoothScrollToPosition scrolls slowly and lands the target item at
 * the start of the list rather than at the nearest edge.
 */
package app.valrelin.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                // -1 is LinearSmoothScroller.SNAP_TO_START, which lines the item up with the left
                // or top edge.
                return -1;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return -1;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 480 dpi this is 100/480 ≈ 0.21 ms, so a 1000 px
                // scroll takes about 208 ms.
                return 100f / displayMetrics.densityDpi;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
