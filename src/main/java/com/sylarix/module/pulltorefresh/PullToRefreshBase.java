/*
 * Wraps a scrollable child view in a vertical container, with a loading header above it and a
 * loading footer below it, and turns an overscroll drag at either end into a refresh.
 * onInterceptTouchEvent takes over a gesture once the finger passes the touch slop while the child
 * reports it is at the matching end. onTouchEvent then shows the header or footer and switches it
 * between its pull and release states. Releasing past the layout's content size calls
 * startRefresh, which notifies the listener that is set; new drags are ignored until
 * onRefreshComplete resets the state.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载的容器：包着一个可刷新的View，头部和底部在拉动时显示。
 * 拉过头部（底部）的高度后松手开始刷新，并通知监听器；刷新完成后由使用方调用onRefreshComplete。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Allowed pull directions. The mode is read on every intercepted move, so a change made
     * through setMode applies from the next event.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullDown() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullUp() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * State moves from RESET to PULLING_DOWN or PULLING_UP when a drag is taken over, and to
     * REFRESHING on a release past the threshold. It returns to RESET only through
     * onRefreshComplete, which a short release also calls.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULLING_DOWN = 1;
    private static final int STATE_PULLING_UP = 2;
    private static final int STATE_REFRESHING = 3;

    protected T refreshableView;
    protected FrameLayout refreshableViewWrapper;
    private PullLoadingLayout headerLayout;
    private PullLoadingLayout footerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private int state = STATE_RESET;
    private float lastMotionY;
    /**
     * Y of the ACTION_DOWN. Both the slop test and the pull distance are measured from it, not
     * from the previous event.
     */
    private float initialMotionY;
    private boolean beingDragged;
    private int touchSlop;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // createRefreshableView runs inside this superclass constructor, before any subclass
        // constructor body, so it must not depend on subclass fields.
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerLayout = new TextLoadingLayout(context, true);
        footerLayout = new TextLoadingLayout(context, false);
        // super.addView is the LinearLayout implementation, so an addView override in a subclass
        // cannot redirect these three children. Index -1 appends, which gives the order header,
        // content, footer.
        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 makes the content take all the height left after the header
        // and footer.
        super.addView(refreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerLayout.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可刷新的View已滚到顶部
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 可刷新的View已滚到底部
     */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Only one listener style is kept at a time: setting this one drops any OnRefreshListener2.
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
        // Only the default start-only mode is widened to BOTH; DISABLED and PULL_FROM_END are left
        // as set.
        if (mode == Mode.PULL_FROM_START) {
            mode = Mode.BOTH;
        }
    }

    /**
     * 头部布局，可设置上次刷新时间
     */
    public PullLoadingLayout getLoadingLayoutProxy() {
        return headerLayout;
    }

    /**
     * 替换底部布局
     */
    public void setFooterLayout(PullLoadingLayout layout) {
        // The new footer goes in at the old footer's index, so the order is kept. If the old
        // footer is no longer a child, indexOfChild gives -1 and the new footer is appended.
        int index = indexOfChild(footerLayout);
        removeView(footerLayout);
        footerLayout = layout;
        footerLayout.setVisibility(GONE);
        super.addView(footerLayout, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 刷新完成，收起头部和底部
     */
    public void onRefreshComplete() {
        state = STATE_RESET;
        beingDragged = false;
        headerLayout.reset();
        footerLayout.reset();
        headerLayout.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
    }

    /**
     * 以下拉方式开始刷新并通知监听器
     */
    public void setRefreshing() {
        // Always uses the header and the pull-down callback; a footer refresh starts only from a
        // released pull-up drag.
        startRefresh(true);
    }

    private void startRefresh(boolean fromStart) {
        state = STATE_REFRESHING;
        PullLoadingLayout layout = fromStart ? headerLayout : footerLayout;
        layout.setVisibility(VISIBLE);
        layout.refreshing();
        // OnRefreshListener gets one callback for both ends; only OnRefreshListener2 is told which
        // end started the refresh.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // No drag is taken over while disabled or refreshing, so the child gets the whole gesture.
        if (mode == Mode.DISABLED || state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = lastMotionY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialMotionY;
                // Example with a 16 px slop: at the top of the list, a move 20 px below the down
                // point starts a pull-down. A 20 px move upward starts a pull-up only if the child
                // is also at its end.
                if (dy > touchSlop && mode.canPullDown() && isReadyForPullStart()) {
                    state = STATE_PULLING_DOWN;
                    beingDragged = true;
                } else if (dy < -touchSlop && mode.canPullUp() && isReadyForPullEnd()) {
                    state = STATE_PULLING_UP;
                    beingDragged = true;
                }
                lastMotionY = event.getY();
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture is delivered to onTouchEvent, and the
        // child receives a cancel as ViewGroup does for any intercept.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!beingDragged) {
            return super.onTouchEvent(event);
        }
        // Only PULLING_UP picks the footer; any other state uses the header.
        PullLoadingLayout layout = state == STATE_PULLING_UP ? footerLayout : headerLayout;
        // Halving makes the finger travel twice the layout height. Example: a 60 dp layout at
        // density 2 is 120 px, so scale reaches 1 after a 240 px move.
        float distance = Math.abs(event.getY() - initialMotionY) / 2;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                lastMotionY = event.getY();
                layout.setVisibility(VISIBLE);
                float scale = distance / layout.getContentSize();
                layout.onPull(scale);
                if (scale >= 1) {
                    layout.releaseToRefresh();
                } else {
                    layout.pullToRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // Same threshold as scale >= 1 above. A pull-down refreshes from the header and a
                // pull-up from the footer; anything shorter collapses both ends.
                if (distance >= layout.getContentSize()) {
                    startRefresh(state == STATE_PULLING_DOWN);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }
}
