/*
 * A LinearLayoutManager whose vertical scrolling can be switched off at run time, leaving all
 * other behavior to the base class.
 */
package app.valrelin.view.store;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * 可控制是否允许竖直滑动的LinearLayoutManager
 */
public class StoreHeaderLayoutManager extends LinearLayoutManager {

    /**
     * Starts true, so scrolling behaves as normal until setScrollEnabled(false) is called.
     */
    private boolean scrollEnabled=true;

    public StoreHeaderLayoutManager(Context context) {
        super(context);
    }

    public StoreHeaderLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public StoreHeaderLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling needs both the flag and the base check, so a horizontal manager
        // cannot scroll vertically whatever the flag says.
        return scrollEnabled && super.canScrollVertically();
    }

}
