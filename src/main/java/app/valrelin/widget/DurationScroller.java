/*
 * A Scroller whose scrolls all run for one fixed duration. Both startScroll overloads drop any
 * duration the caller gives and pass the duration field to Scroller instead, so only setDuration
 * changes scroll length.
 */
package app.valrelin.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller{

    /**
     * Milliseconds used for each scroll; 500 until setDuration changes it, and a change affects
     * only scrolls started afterwards.
     */
    private int duration = 500;

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public DurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
