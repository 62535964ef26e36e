/*
 * Callback contract for store list scrolling, position changes with their maximum bounds, and page
 * selection.
 */
package app.valrelin.view.store;

import android.widget.AbsListView;

public interface StoreScrollCallback {
    void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int scrollState);

    void onPositionChanged(int left, int top, int maxLeft, int maxTop);

    void onPageSelected(int position);
}
