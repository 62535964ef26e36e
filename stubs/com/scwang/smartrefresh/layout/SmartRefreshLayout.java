// Stand-in for SmartRefreshLayout 1.x: com.scwang.smartrefresh.layout.SmartRefreshLayout, a layout
// holding one content view with a refresh header above it and a load-more footer below it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Moves the content, header and footer by translation as a pull, a scroll to the end or
 * autoRefresh drives the state from None through the pull, release, working and finish states and
 * back to None, telling the header and footer of each change. Unlike the library, every offset
 * changes in one step with no animation, so the header or footer opens and closes at once.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    /** set once setEnableLoadMore is called; then a listener or footer no longer switches load-more on */
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData = false;
    /** how far the content is moved: above 0 the header shows, below 0 the footer */
    private int spinner = 0;
    private final int touchSlop;
    private float downY;
    /** 1 while the header is dragged down, -1 while the footer is dragged up */
    private int dragging = 0;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
                if (!manualLoadMore) enableLoadMore = true;
            } else if (content == null) {
                setContent(child);
            }
        }
    }

    private void setContent(View view) {
        content = view;
        View scroll = scrollable(view);
        if (scroll instanceof RecyclerView) {
            ((RecyclerView) scroll).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && enableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    /** The view whose scrolling decides whether a pull moves the header or footer. */
    private static View scrollable(View view) {
        View found = findScroller(view);
        return found != null ? found : view;
    }

    private static View findScroller(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScroller(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) removeView(header.getView());
        header = newHeader;
        addView(newHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) removeView(footer.getView());
        footer = newFooter;
        addView(newFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (!manualLoadMore) enableLoadMore = true;
        if (noMoreData) footer.setNoMoreData(true);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore && listener != null) enableLoadMore = true;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) return;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
        if (footer != null) footer.onStateChanged(this, old, newState);
    }

    private int height(RefreshInternal internal) {
        return internal == null ? 0 : internal.getView().getMeasuredHeight();
    }

    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        if (content != null) content.setTranslationY(offset);
        if (header != null) {
            int h = height(header);
            header.getView().setTranslationY(headerShift(offset, h));
            header.onMoving(isDragging, h == 0 ? 0 : Math.max(offset, 0) / (float) h, Math.max(offset, 0), h, h * 5 / 2);
        }
        if (footer != null) {
            int h = height(footer);
            footer.getView().setTranslationY(footer.getSpinnerStyle() == SpinnerStyle.FixedBehind ? 0 : Math.min(offset, 0));
            footer.onMoving(isDragging, h == 0 ? 0 : -Math.min(offset, 0) / (float) h, -Math.min(offset, 0), h, h * 5 / 2);
        }
    }

    /** A header fixed behind the content is moved out of sight while the content covers it. */
    private int headerShift(int offset, int h) {
        if (header.getSpinnerStyle() == SpinnerStyle.FixedBehind) return offset > 0 ? 0 : -h;
        return Math.max(offset, 0);
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) return false;
        setState(RefreshState.RefreshReleased);
        post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.RefreshReleased) startRefresh();
            }
        });
        return true;
    }

    /**
     * With no refresh listener the layout stays in Refreshing until finishRefresh is called,
     * whereas the library finishes such a refresh by itself after a few seconds.
     */
    private void startRefresh() {
        moveSpinner(height(header), false);
        setState(RefreshState.Refreshing);
        if (header != null) header.onStartAnimator(this, height(header), height(header) * 5 / 2);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (!enableLoadMore || noMoreData || state != RefreshState.None) return;
        setState(RefreshState.LoadReleased);
        moveSpinner(-height(footer), false);
        setState(RefreshState.Loading);
        if (footer != null) footer.onStartAnimator(this, height(footer), height(footer) * 5 / 2);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore(2000);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing || state == RefreshState.RefreshReleased) {
            int delay = header != null ? header.onFinish(this, success) : 0;
            setState(RefreshState.RefreshFinish);
            if (delay < Integer.MAX_VALUE) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state == RefreshState.RefreshFinish) {
                            moveSpinner(0, false);
                            setState(RefreshState.None);
                        }
                    }
                }, delay);
            }
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        if (delayed <= 0) {
            endLoading();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    endLoading();
                }
            }, delayed);
        }
        return this;
    }

    private void endLoading() {
        if (state == RefreshState.Loading || state == RefreshState.LoadReleased) {
            // The time footer.onFinish returns is ignored and the footer closes at once, whereas
            // the library waits that long before closing it, as finishRefresh does here for the
            // header.
            if (footer != null) footer.onFinish(this, true);
            setState(RefreshState.LoadFinish);
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        endLoading();
        noMoreData = true;
        if (footer != null) footer.setNoMoreData(true);
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        if (footer != null) footer.setNoMoreData(false);
        return this;
    }

    /** Pulls are seen here, before the content, which may ask its parents not to intercept. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 && state == RefreshState.None && content != null) {
                    float dy = ev.getY() - downY;
                    View scroll = scrollable(content);
                    if (dy > touchSlop && enableRefresh && !scroll.canScrollVertically(-1)) {
                        dragging = 1;
                    } else if (dy < -touchSlop && enableLoadMore && !scroll.canScrollVertically(1)) {
                        if (enableAutoLoadMore && !noMoreData) {
                            startLoadMore();
                        } else {
                            dragging = -1;
                        }
                    }
                    if (dragging != 0) {
                        downY = ev.getY();
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging != 0) {
                    drag((int) ((ev.getY() - downY) / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The offset grows linearly at half the finger's travel and stops hard at two and a half
     * header or footer heights, whereas the library damps the pull along a curve toward that
     * limit.
     */
    private void drag(int offset) {
        if (dragging > 0) {
            int h = height(header);
            moveSpinner(Math.max(0, Math.min(offset, h * 5 / 2)), true);
            setState(h > 0 && spinner >= h ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int h = height(footer);
            moveSpinner(Math.min(0, Math.max(offset, -h * 5 / 2)), true);
            setState(h > 0 && -spinner >= h ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void release() {
        int was = dragging;
        dragging = 0;
        if (was > 0 && state == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.RefreshReleased);
            startRefresh();
        } else if (was < 0 && state == RefreshState.ReleaseToLoad && !noMoreData) {
            setState(RefreshState.None);
            startLoadMore();
        } else {
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = 0;
        if (content == null) {
            // built in code rather than inflated: the first plain child is the content
            for (int i = 0; i < getChildCount() && content == null; i++) {
                if (!(getChildAt(i) instanceof RefreshInternal)) setContent(getChildAt(i));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int ws = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            if (child instanceof RefreshInternal) {
                child.measure(ws, getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED), 0, lp.height));
            } else {
                int vertical = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin;
                child.measure(ws, getChildMeasureSpec(heightMeasureSpec, vertical, lp.height));
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight() + vertical);
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (header != null && child == header.getView()) {
                int top = header.getSpinnerStyle() == SpinnerStyle.FixedBehind ? 0 : -h;
                child.layout(left, top, left + w, top + h);
                child.setTranslationY(headerShift(spinner, h));
            } else if (footer != null && child == footer.getView()) {
                int top = footer.getSpinnerStyle() == SpinnerStyle.FixedBehind ? height - h : height;
                child.layout(left, top, left + w, top + h);
            } else {
                int top = getPaddingTop() + lp.topMargin;
                child.layout(left, top, left + w, top + h);
            }
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** The layout params of this layout's children: margins. */
    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) { super(c, attrs); }
        public LayoutParams(int width, int height) { super(width, height); }
        public LayoutParams(MarginLayoutParams source) { super(source); }
        public LayoutParams(ViewGroup.LayoutParams source) { super(source); }
    }
}
