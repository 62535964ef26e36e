/*
 * Implements a vertical pull-to-refresh container: an inflated header is added as child 0 and kept
 * above the visible area by a negative top margin equal to its height. onInterceptTouchEvent takes
 * over a downward drag only when the child at index 1 is scrolled to its top. onTouchEvent then
 * feeds raw-y deltas to movePull, which lowers the header and switches between the idle and ready
 * hints. On release, a header pulled past margin 0 animates to fully shown and notifies the
 * listener if one is set; otherwise it slides back. finishRefresh shows the result text and later
 * hides the header through the shared animator.
 */
package com.sylarix.module.refresh;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylarix.module.R;
import com.sylarix.module.util.DisplayUtil;

/**
 * 下拉刷新布局，第一个子View为刷新头部
 */
public class RefreshLayout extends LinearLayout {

    public static final String TAG = "RefreshLayout";
    /**
     * refreshState is IDLE or READY while dragging, REFRESHING from release until finishRefresh,
     * then SUCCESS or FAILURE until the next drag sets IDLE or READY again.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_SUCCESS = 3;
    public static final int STATE_FAILURE = 4;
    private Context context;
    private View header;
    /**
     * Set by isChildAtTop to the child at index 1; it stays null until a move event has been
     * checked, and until then resetScrollChildTop does nothing.
     */
    private View scrollChild;
    private TextView tipView;
    private TextView noteView;

    // negative header height, the top margin that hides the header
    private int hiddenMargin;

    //control refresh mode
    private boolean refreshEnabled = true;

    //last y of screen
    private int lastY;

    //header state,default is idle
    int refreshState = STATE_IDLE;

    //index for inserting children after the header
    private int insertIndex = 0;
    private String noteText;
    private OnRefreshListener listener;
    /**
     * One animator serves every header animation; animateHeader swaps its update listener, so a
     * new animation takes over the margin writes from the previous one.
     */
    private ObjectAnimator animator;

    /**
     * Called when a release past the threshold starts a refresh; the layout stays in
     * STATE_REFRESHING, ignoring drags, until finishRefresh or setRefreshState changes it.
     */
    public interface OnRefreshListener {

        void onRefresh();
    }

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    @SuppressLint("ObjectAnimatorBinding")
    private void initView() {

        setOrientation(VERTICAL);

        //headerView
        header = LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, null);
        findHeaderViews();

        hiddenMargin = -DisplayUtil.dpToPx(context, 80.0F);
        // The header is inflated with no parent, so it gets its layout params here before addView;
        // 80 dp becomes both its height and the negative margin that hides it.
        initHeaderParams();
        addView(header);
        // Children added through addChildWithHeight go right after the header, starting at index
        // 1.
        insertIndex++;

        // Values run from 0 to 1; the update listener set in animateHeader turns each value into a
        // header margin.
        animator = ObjectAnimator.ofFloat(header, "bbb", 0f, 1f);

    }

    private void initHeaderParams() {
        // The header's height is -hiddenMargin and its top margin is hiddenMargin, so at rest it
        // sits exactly above the visible area, and margin 0 shows it fully.
        hiddenMargin = -DisplayUtil.dpToPx(context, 80.0F);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, -hiddenMargin);
        headerParams.topMargin = hiddenMargin;
        headerParams.gravity = Gravity.CENTER;
        header.setLayoutParams(headerParams);
    }

    private void findHeaderViews() {
        tipView = (TextView) header.findViewById(R.id.tv_tip);
        noteView = (TextView) header.findViewById(R.id.note);
    }

    @Deprecated
    public void addChildWithHeight(View child, int heightInDp) {
        // Height is converted from dp; each call inserts right after the previously inserted
        // child, so call order becomes screen order.
        LayoutParams childParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, heightInDp));
        addView(child, insertIndex, childParams);
        insertIndex++;
    }

    /**
     * Also makes the note line visible, so one call both fills and reveals it.
     */
    public void setNoteData(String note) {
        noteText = note;
        noteView.setText(noteText);
        noteView.setVisibility(VISIBLE);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen y matches the value onInterceptTouchEvent stored in lastY, so the first delta
        // here continues from that point.
        int y = (int) event.getRawY();
        // getAction is compared whole, so a second finger's pointer actions fall into default and
        // are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastY;
                if (refreshEnabled) {
                    movePull(deltaY);
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release is handled even when refreshing is disabled, which settles a header left
                // partly pulled.
                handleRelease();

                break;

            default:
                break;

        }
        // Every event is consumed, so once intercepted the whole gesture stays with this layout.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    private void handleRelease() {
        // A header already refreshing stays where startRefresh put it.
        if (refreshState == STATE_REFRESHING) {
            return;
        }
        LayoutParams layoutParams = (LayoutParams) header.getLayoutParams();
        int topMargin = layoutParams.topMargin;
        // A margin above 0 means the header was dragged fully into view and beyond; for example,
        // margin 30 starts a refresh, while margin -10 animates from -10 back to hiddenMargin over
        // 300 ms.
        if (topMargin > 0) {
            startRefresh();
        } else {
            animateHeader(topMargin, hiddenMargin, 300);
        }
    }

    private void startRefresh() {
        LayoutParams layoutParams = (LayoutParams) header.getLayoutParams();
        // Moves the header to margin 0, fully shown, and it stays there for the whole refresh.
        animateHeader(layoutParams.topMargin, 0, 300);
        // This already sets STATE_REFRESHING, so drags are blocked even with no listener; the null
        // check only guards the callback.
        showRefreshingHint();
        if (listener != null) {
            setRefreshState(STATE_REFRESHING);
            listener.onRefresh();
        }

    }


    private void movePull(int deltaY) {
        if (refreshState != STATE_REFRESHING) {
            LayoutParams headerParams = (LayoutParams) header.getLayoutParams();
            // The drag is damped to 40% of finger movement: with hiddenMargin -240 and a 50 px
            // downward move, -240 + (int) 20.0 = -220; upward moves give a negative deltaY.
            int newTopMargin = (int) (headerParams.topMargin + deltaY * 0.4f);
            //do not move the header above its hidden position
            if (newTopMargin >= hiddenMargin) {
                headerParams.topMargin = newTopMargin;
                header.setLayoutParams(headerParams);
                header.invalidate();

                invalidate();
            }

            //update header state between idle and ready
            if (headerParams.topMargin > 0) {
                // The state check reads the margin even when the move above was rejected, and
                // hints change only on a state change, not on every move event.
                if (refreshState != STATE_READY) {
                    showReleaseHint();
                    setRefreshState(STATE_READY);

                }
            } else {
                if (refreshState != STATE_IDLE) {
                    setRefreshState(STATE_IDLE);
                    showPullHint();
                }
            }

        }
    }

    /**
     * Disabling stops both interception and dragging, but a release still runs handleRelease.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void setmRefreshListener(OnRefreshListener mRefreshListener) {
        this.listener = mRefreshListener;
    }


    public int getRefreshState() {
        return refreshState;
    }

    /**
     * A plain setter with no side effects; the hint methods call it, and a caller can use it to
     * leave STATE_REFRESHING without the hide animation.
     */
    public void setRefreshState(int refreshState) {
        this.refreshState = refreshState;
    }

    public void finishRefresh(final boolean isRefreshed) {
        // Does nothing unless a refresh is running.
        if (refreshState == STATE_REFRESHING) {
            LayoutParams params = (LayoutParams) header.getLayoutParams();
            //保存当前topMargin
            final int savedTopMargin = params.topMargin;
            if (isRefreshed) {
                showSuccessHint();
            } else {
                showFailureHint();
            }
            // The hint just shown has moved the state out of STATE_REFRESHING, so the delayed hide
            // is always posted; the 300 ms wait keeps the result text visible before the header
            // slides back.
            if (refreshState != STATE_REFRESHING) {

                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, normally the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateHeader(savedTopMargin, hiddenMargin, 300);
                    }
                }, 300);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        if (!refreshEnabled) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getRawY();
                // Intercepts only a downward move past the last recorded y while the content is at
                // its top; otherwise lastY follows the finger, so a later downward turn is
                // measured from there, and on intercept lastY is kept for onTouchEvent.
                if (y <= lastY || !isChildAtTop()) {
                    lastY = y;
                } else {
                    Log.e(TAG, "onInterceptTouchEvent: TRUE");
                    isIntercept = true;
                }
                break;

            default:
                break;
        }

        return isIntercept;
    }

    /**
     * 判断是否滑动至内部View顶部，考虑ListView、ScrollView、WebView、GridView、RecyclerView，其他View视为在顶部
     */
    private boolean isChildAtTop() {
        boolean result = false;
        // Only the child right after the header is checked; with no such child the result is false
        // and no drag is intercepted.
        if (getChildCount() > 1) {
            scrollChild = getChildAt(1);
            if (scrollChild instanceof ListView) {
                // && binds tighter than ||, so an empty list counts as at top; otherwise position
                // 0 must be first visible and its top within 2 px of the list padding, e.g. top 5
                // and padding 3 differ by 2.
                result = ((ListView) scrollChild).getChildCount() == 0
                        || Math.abs(((ListView) scrollChild).getChildAt(0).getTop() - ((ListView) scrollChild)
                        .getListPaddingTop()) < 3
                        && (((ListView) scrollChild).getFirstVisiblePosition() == 0);
            } else if (scrollChild instanceof ScrollView) {
                result = (((ScrollView) scrollChild).getScrollY() == 0);
            } else if (scrollChild instanceof WebView) {
                result = (((WebView) scrollChild).getScrollY() == 0);
            } else if (scrollChild instanceof GridView) {
                result = ((GridView) scrollChild).getChildCount() == 0
                        || Math.abs(((GridView) scrollChild).getChildAt(0).getTop() - ((GridView) scrollChild).getListPaddingTop()) < 3
                        && (((GridView) scrollChild).getFirstVisiblePosition() == 0);
            } else if (scrollChild instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) this.scrollChild;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                Rect decoration = new Rect();
                // Decoration insets are measured only when a first child exists; otherwise the
                // rect stays all zero.
                if (recyclerView.getChildCount() > 0) {
                    manager.calculateItemDecorationsForChild(recyclerView.getChildAt(0), decoration);
                }
                int firstVisiblePos = 0;
                // Other layout managers leave firstVisiblePos at 0, so only the first child's
                // offset decides.
                if (manager instanceof LinearLayoutManager) {
                    firstVisiblePos = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                } else if (manager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
                    // Only the first span's first visible position is used.
                    firstVisiblePos = staggeredGridLayoutManager.findFirstVisibleItemPositions(null)[0];
                }
                // True when empty, or when the first child's y equals its top decoration inset
                // exactly and position 0 is first visible; any exception leaves result false.
                try {
                    result = recyclerView.getChildCount() == 0
                            || recyclerView.getChildAt(0).getY() - (float) decoration.top == 0.0f && firstVisiblePos == 0;
                } catch (Exception e) {

                }
            } else {
                // Any other child type has no scroll check and always counts as at top.
                result = true;
            }
        }
        return result;
    }

    public void animateHeader(final int startValue, final int endValue, int duration) {
        // Clearing the listeners first leaves only this call's interpolation writing the margin.
        animator.removeAllUpdateListeners();
        animator.start();
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                LayoutParams layoutParams = (LayoutParams) header.getLayoutParams();
                // Linear interpolation from start to end; for example, 60 to -240 at value 0.5
                // gives 60 + (int) -150.0 = -90.
                layoutParams.topMargin = startValue + (int) (value * (endValue - startValue));
                header.setLayoutParams(layoutParams);
                invalidate();

            }
        });
    }

    /**
     * Each hint method sets the matching state as well as the text, so calling one also changes
     * how later drags and releases behave.
     */
    public void showPullHint() {
        setRefreshState(STATE_IDLE);
        tipView.setText("下拉可以刷新");
    }

    public void showReleaseHint() {
        setRefreshState(STATE_READY);
        tipView.setText("松开立即刷新");
    }

    public void showRefreshingHint() {
        setRefreshState(STATE_REFRESHING);
        tipView.setText("正在刷新数据...");
    }

    /**
     * Success and failure also reset a RecyclerView child's top margin.
     */
    public void showSuccessHint() {
        setRefreshState(STATE_SUCCESS);
        tipView.setText("刷新成功");
        resetScrollChildTop();
    }

    public void showFailureHint() {
        setRefreshState(STATE_FAILURE);
        tipView.setText("刷新失败");
        resetScrollChildTop();
    }

    /**
     * Acts only when the last checked scroll child is a RecyclerView with items, casting its
     * params to this LinearLayout's type since it is a direct child.
     */
    private void resetScrollChildTop() {
        if (scrollChild instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollChild;
            if (scrollChild != null && recyclerView.getChildCount() > 0) {
                Log.e(TAG, "recyclerviewScrollToTop: ");
                LayoutParams layoutParams = (LayoutParams) scrollChild.getLayoutParams();
                layoutParams.topMargin = 0;
                scrollChild.setLayoutParams(layoutParams);
                scrollChild.invalidate();
            }
        }
    }
}
