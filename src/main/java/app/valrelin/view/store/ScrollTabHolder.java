/*
 * Contract for tab pages sharing scroll state: take a scroll height, forward list scroll events
 * tagged with a page position, and receive height and style settings.
 */
package app.valrelin.view.store;

import android.widget.AbsListView;

public interface ScrollTabHolder {

    void adjustScroll(int scrollHeight);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);

    void setInfo(int breatheHeight,int minHeaderHeight ,int topHeight, int style);
}
