/*
 * Draws a copy of the nearest sticky-type item over the top of a RecyclerView and pushes it upward
 * as the next sticky item scrolls in. On each onDrawOver it finds the children under the header's
 * top and bottom edges and searches between them for the next sticky item in the same column. It
 * then picks the header position and draws the view after clipping and offsetting it.
 * bindHeaderViewHolder reuses one ViewHolder per view type, rebinds it and measures it; measuring
 * also fixes headerRect, floatBottom and the cached paddings and margins used by drawing and touch
 * handling. A touch listener added on the first draw forwards taps inside headerRect to the
 * floating view and intercepts them.
 */
package app.valrelin.business.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * If this array is empty, isStickyType always returns false and the branches that need a
     * sticky type never run.
     */
    private int[] stickyViewTypes;//需要悬停的条目类型

    /**
     * Heights of real, laid-out sticky items, keyed first by adapter position and then by view
     * type as a fallback. The detached header copy takes its height from these.
     */
    private android.support.v4.util.ArrayMap<Integer, Integer> heightByPosition = new android.support.v4.util.ArrayMap<>();
    private android.support.v4.util.ArrayMap<Integer, Integer> heightByViewType = new android.support.v4.util.ArrayMap<>();
    /**
     * One holder per sticky view type, rebound to whichever position is current. It is kept here
     * and never handed to the RecyclerView.
     */
    private android.support.v4.util.ArrayMap<Integer, RecyclerView.ViewHolder> viewHolderCache = new android.support.v4.util.ArrayMap<>();

    private View floatView;
    /**
     * -1 means no header, and getHeaderView then returns null, so nothing is drawn.
     */
    private int currentHeaderPosition = -1;

    private int floatBottom;//children进行draw的时候，sticky条目预留的位置，需要减去这个值，才是尚未到达悬停位置的条目显示应该在的位置
    /**
     * Child count seen at the last draw in the non-sticky branch; a change forces the header to be
     * looked up again.
     */
    private int lastChildCount;
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;
    private int leftMargin, topMargin, rightMargin;
    private boolean touchListenerAttached = false;

    /**
     * Header bounds in parent coordinates, set by measureFloatView. drawFloatView rewrites top and
     * bottom to include the push offset, and touch handling uses the rect as its hit area.
     */
    private Rect headerRect = new Rect();

    /**
     * @param stickyTypes 需要悬停的RecyclerView条目类型，可同时传入多个
     */
    public StickyHeaderDecoration(int... stickyTypes) {
        stickyViewTypes = stickyTypes;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        View topChild = parent.findChildViewUnder(headerRect.left, paddingTop + topMargin);
        //topChild为null时取第一个child
        if (topChild == null) {
            topChild = layoutManager.getChildAt(0);
        }
        // The item under the header's bottom edge, which is the one that can push the header up.
        // floatBottom is 0 until the first measure.
        View bottomChild = parent.findChildViewUnder(headerRect.left, floatBottom);
        if (topChild == null || bottomChild == null)//若第一个child为空，或是分组栏下边线的child为空，则不进行处理
            return;
        RecyclerView.Adapter adapter = parent.getAdapter();
        //找到这个可见child的position，如果是headerview则判断，不是的话，一直循环最终都会显示一个headerview
        int topChildPosition = parent.getChildAdapterPosition(topChild);
        int bottomChildPosition = parent.getChildAdapterPosition(bottomChild);
        int flag = -1;//尚未找到下一个headerView的标记
        int nextHeaderPosition = flag;//下一个headerView的位置
        View nextHeaderView = bottomChild;
        // Walks back from just above bottomChild to just below topChild and stops at the first
        // sticky type. It is accepted only if its left edge matches topChild's (same grid column).
        // For example, with top 3, bottom 7 and a sticky item at 5, positions 6 and 5 are checked
        // and 5 wins.
        for (int i = bottomChildPosition - 1; i > topChildPosition; i--) {
            if (isStickyType(adapter.getItemViewType(i))) {
                View stickyView = layoutManager.findViewByPosition(i);
                if (stickyView.getLeft() == topChild.getLeft()) {//是否在一列，在的话就找到了下一个headerview的position
                    nextHeaderPosition = i;
                    nextHeaderView = stickyView;
                }
                break;
            }
        }
        // With no sticky item in between, bottomChild itself is the candidate, and nextHeaderView
        // already holds it.
        if (nextHeaderPosition == flag)
            nextHeaderPosition = bottomChildPosition;
        int topChildType = adapter.getItemViewType(topChildPosition);//获取到最顶部可见child的type
        int nextHeaderType = adapter.getItemViewType(nextHeaderPosition);//获取到下一个headerview的type
        if (!touchListenerAttached) {
            attachTouchListener(parent);//添加item点击事件
        }
        if (isStickyType(topChildType)) {//若最顶部可见的child的类型属于指定类型
            // Rebinds only when the top sticky item changes, except at position 0, where it
            // rebinds on every draw.
            if (topChildPosition != currentHeaderPosition || topChildPosition == 0) {//topChild的position发生变化，即布局变化的时候才更新
                currentHeaderPosition = topChildPosition;
                floatView = getHeaderView(parent, topChild);
            }
            //有可能出现这样的情况：
            // 1、列表第1个sticky view进入了列表，此时的条件为：第2个child不属于sticky时，应该额外显示
            // 2、列表第2个sticky view进入了列表，此时第一个sticky要跟着一起走，不能停留不动，到第2个sticky最终把第1个sticky顶出屏幕，最后显示第2个sticky，实现交替
            int offset = 0;//float view 的滚动距离，随布局滚动而变化的
            if (isStickyType(nextHeaderType)) {//是否需要处理上滑推动
                if (floatView != null && nextHeaderView != null) {
                    // A negative offset shifts the header up. For example, next header top 40,
                    // header height 100 and paddingTop 0 give -60, so 60px of the old header is
                    // pushed off.
                    offset = nextHeaderView.getTop() - floatView.getHeight() - paddingTop;
                } else {
                    return;
                }
            }
            drawFloatView(floatView, c, offset);
        } else {
            if (isStickyType(nextHeaderType)) {//滑到划过非悬停条目，下一个是悬停条目的时候，没有头部则添加头部
                // Scrolling back above the cached header: re-find the nearest sticky position at
                // or above the first attached child.
                if (currentHeaderPosition > topChildPosition) {//到任何位置，往回滑的时候，暂时需要这一条件来判断
                    currentHeaderPosition = findStickyPosition(parent);
                    floatView = getHeaderView(parent, null);
                }

                if (floatView == null || nextHeaderView == null) {
                    return;
                }
                int offset = nextHeaderView.getTop() - floatView.getHeight() - paddingTop;
                drawFloatView(floatView, c, offset);
            } else {//非悬停条目
                // 从上往下滑动，非悬停view进入屏幕时，显示上一个悬停条目，若上一个悬停条目已出屏，则寻找更上一个屏幕内的第一个
                if (floatView == null || lastChildCount != layoutManager.getChildCount()) {
                    currentHeaderPosition = findStickyPosition(parent);
                    floatView = getHeaderView(parent, null);
                }
                lastChildCount = layoutManager.getChildCount();
                drawFloatView(floatView, c, 0);
            }
        }
    }

    /**
     * 显示float View，根据offset的值向上滑动
     */
    private void drawFloatView(View floatView, Canvas c, int offset) {
        if (null != floatView) {
            headerRect.top = paddingTop + topMargin;
            // A negative offset lowers the clip bottom, so the part pushed above the top is cut
            // off instead of drawing over the padding.
            headerRect.bottom = headerRect.top + offset + floatView.getHeight();
            c.save();
            //限制float view的绘制区域
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                c.clipRect(headerRect);
            } else {
                c.clipRect(headerRect, Region.Op.INTERSECT);
            }

            // draw() paints in the view's local coordinates, so the canvas is moved to the
            // header's left and top first, plus the push offset.
            c.translate(paddingLeft + leftMargin, paddingTop + offset + topMargin);
            floatView.draw(c);
            c.restore();
            Log.e("---------------", "drawFloatView: " + floatView);
        }
    }

    private void attachTouchListener(RecyclerView parent) {
        touchListenerAttached = true;
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {

            private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(parent.getContext(), new TapListener());

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return handleTouch(e);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                handleTouch(e);
            }

            private boolean handleTouch(MotionEvent e) {
                // Events inside the header go to the gesture detector for taps and to the floating
                // view itself so its own touch handling runs.
                if (floatView != null && headerRect.contains((int) e.getX(), (int) e.getY())) {//  点击float view
                    gestureDetector.onTouchEvent(e);
                    floatView.onTouchEvent(e);
                }

                // Builds the list content area below the header with the padding removed.
                // Intercepting every touch outside it (header or padding) keeps the item
                // underneath from reacting.
                Rect r = new Rect();
                parent.getDrawingRect(r);//获取 recyclerView 的实际区域
                r.top = headerRect.bottom;//去除 float view 的区域
                r.left = paddingLeft;//去除padding区域
                r.right = r.right - paddingRight;
                r.bottom = r.bottom - paddingBottom;
                return !r.contains((int) e.getX(), (int) e.getY());//当切点仅在 float view 区域内才抛出事件
            }
        });
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (floatView != null && headerRect.contains((int) e.getX(), (int) e.getY())) {
                // Converts to header-local coordinates using the unshifted header top. For
                // example, left 16, bottom 140 and height 100 turn a tap at (50, 90) into (34,
                // 50).
                dispatchTap(floatView, e.getX() - headerRect.left, e.getY() - (headerRect.bottom - floatView.getHeight()));
            }
            return true;
        }

        /**
         * Recurses through every descendant and calls performClick on each whose global visible
         * rect contains the point, so nested views can each receive a click.
         */
        private void dispatchTap(View v, float x, float y) {
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            if (rect.contains((int) x, (int) y)) {
                v.performClick();
            }
            if (v instanceof ViewGroup) {
                ViewGroup vp = (ViewGroup) v;
                for (int i = 0; i < vp.getChildCount(); i++) {
                    dispatchTap(vp.getChildAt(i), x, y);
                }
            }
        }
    }

    private boolean isStickyType(int type) {
        for (int styType : stickyViewTypes) {
            if (type == styType) {
                return true;
            }
        }
        return false;
    }

    /**
     * 寻找当前属性的Position
     *
     * @return 当前位置的Position
     */
    private int findStickyPosition(RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // Scans back from the first attached child's adapter position to 0 and returns the first
        // sticky one, or -1 if none exists.
        int startPosition = parent.getChildAdapterPosition(layoutManager.getChildAt(0));
        for (int i = startPosition; i >= 0; i--) {
            if (isStickyType(adapter.getItemViewType(i))) return i;
        }
        return -1;
    }

    /**
     * 获取float View
     *
     * @param touchView 顶部可见的child，用于缓存高度
     */
    private View getHeaderView(RecyclerView parent, View touchView) {
        if (currentHeaderPosition < 0)
            return null;

        // Heights are cached only from a real, laid-out item (height above 0). The caller passes
        // the top child, which sits at currentHeaderPosition.
        if (touchView != null && touchView.getHeight() > 0) {
            heightByPosition.put(currentHeaderPosition, touchView.getHeight());
            heightByViewType.put(parent.getAdapter().getItemViewType(currentHeaderPosition), touchView.getHeight());
        }

        RecyclerView.ViewHolder holder = bindHeaderViewHolder(parent);
        return holder.itemView;
    }

    private RecyclerView.ViewHolder bindHeaderViewHolder(RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemViewType = adapter.getItemViewType(currentHeaderPosition);
        RecyclerView.ViewHolder holder = viewHolderCache.get(itemViewType);
        if (null == holder) {
            // Created through the adapter so the header looks exactly like the list item of that
            // type.
            holder = adapter.createViewHolder(parent, adapter.getItemViewType(currentHeaderPosition));
            viewHolderCache.put(itemViewType, holder);
        }
        // Rebound on every call so the reused holder shows the current position's data.
        adapter.bindViewHolder(holder, currentHeaderPosition);
        measureFloatView(holder.itemView, parent);
        return holder;
    }

    private void measureFloatView(View floatView, RecyclerView parent) {
        ViewGroup.LayoutParams lp = floatView.getLayoutParams();
        if (null == lp) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            floatView.setLayoutParams(lp);
        }
        // The height comes from the position cache, then the type cache, then the previous
        // headerRect height. That last value is 0 before any real item height has been recorded.
        Integer cachedHeight = heightByPosition.get(currentHeaderPosition);
        if (null == cachedHeight)
            cachedHeight = heightByViewType.get(parent.getAdapter().getItemViewType(currentHeaderPosition));
        if (null == cachedHeight)
            cachedHeight = headerRect.height();

        paddingLeft = parent.getPaddingLeft();
        paddingRight = parent.getPaddingRight();
        paddingTop = parent.getPaddingTop();
        paddingBottom = parent.getPaddingBottom();

        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
            leftMargin = marginLayoutParams.leftMargin;
            topMargin = marginLayoutParams.topMargin;
            rightMargin = marginLayoutParams.rightMargin;
        }
        // Clamps the header to the list's inner height so a tall item cannot overflow it.
        int height = Math.min(cachedHeight, parent.getHeight() - paddingTop-paddingBottom);
        //header的宽度
        int width = parent.getWidth() - paddingLeft - paddingRight - leftMargin - rightMargin;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        //若是grid，要看有几列，平分header的宽度成多分
        if (layoutManager instanceof GridLayoutManager) {
            // In a grid the header takes one span's width, for example 1080px over 3 spans gives
            // 360px.
            width /= ((GridLayoutManager) layoutManager).getSpanCount();
        }
        //指定measure规则将宽高传给header view
        floatView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        int left = paddingLeft + leftMargin;
        int right = left + floatView.getMeasuredWidth();
        int top = paddingTop + topMargin;
        int bottom = top + floatView.getMeasuredHeight();
        floatView.layout(left, top, right, bottom);//布局float view

        headerRect.top = top;
        headerRect.bottom = bottom;
        headerRect.left = left;
        headerRect.right = right;
        // The next onDrawOver probes for bottomChild at this edge.
        floatBottom = bottom;
    }
}
