/*
 * Lets a RecyclerView nested in a scrolling parent take over vertical drags while a shared
 * VisibilityManager marks its group as visible. attachToGroup registers the view under a group
 * position for visibility and reload callbacks. Becoming visible locks scrolling, becoming
 * invisible unlocks it, and each change is reported back to the manager through updateSelection.
 * While the list is locked, touch handling keeps the parent from intercepting, until a horizontal
 * move or a downward pull at the top of the list.
 */
package app.valrelin.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.valrelin.business.decoration.help.VisibilityManager;

/**
 * @function 嵌套在父容器中的RecyclerView，处理上下与左右滑动的冲突。
 */
public class ChildRecyclerView extends RecyclerView implements VisibilityManager.VisibilityListener, VisibilityManager.ReloadListener {

  /**
   * The minimum downward drag in pixels, measured from the down event, that releases the lock once
   * the list is at its top.
   */
  private static final int SWIPE_THRESHOLD = 6;

  private VisibilityManager scrollHelper;

  private boolean scrollLocked = false;
  private int groupPosition = 0;
  private int touchStartY;
  private int touchStartX;

  public ChildRecyclerView(Context context) {
    super(context);
    initHelper();
  }

  public ChildRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initHelper();
  }

  public ChildRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initHelper();
  }

  private void initHelper() {
    scrollHelper = VisibilityManager.getInstance();
  }

  public void attachToGroup(int position) {
    groupPosition = position;
    scrollHelper.addVisibilityListener(position, this);
    scrollHelper.addReloadListener(position, this);
  }

  public void lockScroll() {
    scrollLocked = true;
    scrollHelper.updateSelection(groupPosition, false);
  }

  public void unlockScroll() {
    scrollLocked = false;
    scrollHelper.updateSelection(groupPosition, true);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchStartY = (int) ev.getY();
        touchStartX = (int) ev.getX();
        // When locked, the parent may not intercept this gesture, so the list scrolls itself; when
        // unlocked, the parent keeps its normal interception.
        getParent().requestDisallowInterceptTouchEvent(scrollLocked);
        break;
      case MotionEvent.ACTION_MOVE:
        int delta = (int) ev.getY() - touchStartY;
        int move = Math.abs((int) ev.getX() - touchStartX);
        // Any horizontal offset from the down point hands interception back to the parent, so
        // sideways swipes reach it.
        if (scrollLocked && move > 0) {
          getParent().requestDisallowInterceptTouchEvent(false);
        }

        // -1 checks whether the list can still scroll up
        if (scrollLocked && !canScrollVertically(-1) && delta >= SWIPE_THRESHOLD) {
          unlockScroll();
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        getParent().requestDisallowInterceptTouchEvent(false);
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void onVisible() {
    lockScroll();
  }

  @Override
  public void onInvisible() {
    unlockScroll();
  }

  @Override
  public void reload() {
    smoothScrollToPosition(0);
  }
}
