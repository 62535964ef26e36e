/*
 * Draws the header of the section holding the top visible row over the list after the children are
 * drawn, and slides it up as the next section's header reaches it. Row positions are shifted by
 * leadingCount so that list header views are not mapped to sections. The header view comes from
 * the unwrapped SectionedBaseAdapter and is kept until the section changes.
 */
package com.sylarix.module.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 当前组的头部固定在列表顶部的ListView，适配器为SectionedBaseAdapter
 */
public class PinnedHeaderListView extends ListView {

    private View pinnedHeader;
    private int pinnedSection = -1;
    private float headerOffset;
    private boolean inBaseAbsActivity;
    /**
     * -1 means use the list's header view count; zero or more overrides it.
     */
    private int ignoreCount = -1;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 列表放在下拉刷新页面中时为true：列表停在最顶部时不画固定头部，以免盖住下拉的头部
     */
    public void setInBaseAbsActivity(boolean inBaseAbsActivity) {
        this.inBaseAbsActivity = inBaseAbsActivity;
    }

    /**
     * 列表开头不属于分组的行数，默认为列表头部View的个数
     */
    public void setIgnoreCount(int ignoreCount) {
        this.ignoreCount = ignoreCount;
    }

    private int leadingCount() {
        return ignoreCount >= 0 ? ignoreCount : getHeaderViewsCount();
    }

    private SectionedBaseAdapter getSectionedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Any other adapter makes dispatchDraw draw nothing extra.
        return adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        SectionedBaseAdapter adapter = getSectionedAdapter();
        if (adapter == null || adapter.getCount() == 0 || getChildCount() == 0) {
            return;
        }
        int position = getFirstVisiblePosition() - leadingCount();
        // A negative position means a list header view is still at the top, and it has no section.
        if (position < 0 || (inBaseAbsActivity && getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0)) {
            return;
        }
        int section = adapter.getSectionForPosition(position);
        // Rebuilt only on a section change, then measured to the padded width with free height and
        // laid out at the origin, since it is never attached to the list.
        if (pinnedHeader == null || section != pinnedSection) {
            pinnedHeader = adapter.getSectionHeaderView(section, null, this);
            pinnedSection = section;
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            pinnedHeader.measure(widthSpec, heightSpec);
            pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        }
        headerOffset = 0;
        // Starts at child 1 and stops at the first section header found; with a 40 px header and
        // the next header's top at 25, the offset is -15, so the pinned header ends exactly where
        // the next begins.
        for (int i = 1; i < getChildCount(); i++) {
            int childPosition = getFirstVisiblePosition() + i - leadingCount();
            if (childPosition >= 0 && childPosition < adapter.getCount() && adapter.isSectionHeader(childPosition)) {
                int top = getChildAt(i).getTop();
                if (top < pinnedHeader.getMeasuredHeight()) {
                    headerOffset = top - pinnedHeader.getMeasuredHeight();
                }
                break;
            }
        }
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), headerOffset);
        canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
