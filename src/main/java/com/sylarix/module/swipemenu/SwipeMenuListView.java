/*
 * ListView whose rows slide left to uncover a row of menu buttons. setAdapter wraps the given
 * adapter, so each row is a MenuRow that holds the adapter's view over its menu; the menu is
 * rebuilt through the SwipeMenuCreator on every bind. On ACTION_DOWN, onInterceptTouchEvent
 * records the touched row and closes any other open row. onTouchEvent turns a mostly horizontal
 * move past the slop into a swipe, cancels the list's own handling of the gesture, and on release
 * settles the row open or shut.
 */
package com.sylarix.module.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 行可以左滑出菜单的ListView：菜单由SwipeMenuCreator创建，点击菜单项通知OnMenuItemClickListener
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * @return true时菜单保持打开
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * May be null; rows are then bound with empty menus and cannot be swiped.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int touchSlop;
    private float downX;
    private float downY;
    /**
     * True once the current gesture has become a row swipe. From then until release, the list does
     * not see the moves.
     */
    private boolean swiping;
    /**
     * Row under the finger at ACTION_DOWN, or null outside any MenuRow, such as on a header view
     * or empty space.
     */
    private MenuRow touchRow;
    private MenuRow openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null is passed through unwrapped. ListView keeps the wrapper, so getAdapter does not
        // return the adapter given here.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            // pointToPosition gives -1 off any row; the resulting negative index makes getChildAt
            // return null, which leaves touchRow null.
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchRow = child instanceof MenuRow ? (MenuRow) child : null;
            // A touch on another row, or outside any row, closes the open row at once. Touching
            // the open row itself leaves it open, so it can be swiped shut.
            if (openRow != null && openRow != touchRow) {
                openRow.close();
                openRow = null;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Example with a 16 px slop: a move of 30 px left and 10 px down starts a swipe,
                // while 30 px left and 40 px down stays a list scroll.
                if (!swiping && touchRow != null && touchRow.hasMenu() && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // Starting from the current translation lets a swipe on an already open row
                    // continue from its open position instead of jumping to closed.
                    touchRow.startTranslation = touchRow.contentView.getTranslationX();
                    // A copy turned into ACTION_CANCEL ends the list's own press, click and scroll
                    // tracking for this gesture. The copy comes from the MotionEvent pool, so it
                    // is recycled.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    touchRow.swipe(dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // openRow is updated only when the row ends open.
                    if (touchRow.settle()) {
                        openRow = touchRow;
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        // Events outside a swipe go to the list's normal scrolling and click handling.
        return super.onTouchEvent(ev);
    }

    /**
     * 一行：菜单在下层靠右，内容在上层，左滑内容露出菜单
     */
    private class MenuRow extends FrameLayout {
        /**
         * The adapter's row view. Its negative X translation is how far the menu is uncovered.
         */
        private View contentView;
        private LinearLayout menuLayout;
        private SwipeMenu menu;
        /**
         * Adapter position at the last bind. It is read at click time, so a recycled row reports
         * its current position.
         */
        private int position;
        private float startTranslation;

        MenuRow(Context context) {
            super(context);
            menuLayout = new LinearLayout(context) {
                @Override
                public boolean dispatchTouchEvent(MotionEvent ev) {
                    // 菜单收起时被内容盖住，点击交给行而不是菜单项
                    return contentView.getTranslationX() < 0 && super.dispatchTouchEvent(ev);
                }
            };
            menuLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Added before any content, so the menu lies under the content in the FrameLayout,
            // aligned to the right edge.
            addView(menuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        }

        void bind(View content, int position, int viewType) {
            this.position = position;
            // If the adapter returned the same view, it stays in place. Otherwise it is swapped
            // in, keeping a fixed positive height from its layout params; any other height becomes
            // WRAP_CONTENT.
            if (contentView != content) {
                if (contentView != null) {
                    removeView(contentView);
                }
                contentView = content;
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                addView(content, new LayoutParams(LayoutParams.MATCH_PARENT,
                        lp != null && lp.height > 0 ? lp.height : LayoutParams.WRAP_CONTENT));
            }
            // A recycled row may have been left open, so each bind shows the content closed.
            contentView.setTranslationX(0);
            // A fresh menu on each bind, so items the creator added for an earlier position never
            // carry over.
            menu = new SwipeMenu(getContext());
            menu.setViewType(viewType);
            if (menuCreator != null) {
                menuCreator.create(menu, position);
            }
            menuLayout.removeAllViews();
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView itemView = new TextView(getContext());
                itemView.setGravity(Gravity.CENTER);
                itemView.setText(item.getTitle());
                itemView.setTextSize(item.getTitleSize());
                itemView.setTextColor(item.getTitleColor());
                if (item.getBackground() != null) {
                    itemView.setBackground(item.getBackground());
                }
                // The loop index is copied for the click listener; position and menu are read from
                // the row's fields at click time.
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing listener, or one returning false, closes the row; only a true
                        // return keeps it open.
                        boolean keepOpen = onMenuItemClickListener != null
                                && onMenuItemClickListener.onMenuItemClick(MenuRow.this.position, menu, index);
                        if (!keepOpen) {
                            close();
                        }
                    }
                });
                menuLayout.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
        }

        boolean hasMenu() {
            // After bind, the child count equals the item count, so a row whose creator added
            // nothing cannot be swiped.
            return menuLayout.getChildCount() > 0;
        }

        int getMenuWidth() {
            int width = 0;
            // Sum of the item widths in pixels, e.g. two 270 px items give 540. Needs bind to have
            // set menu.
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        void swipe(float dx) {
            // Clamps the translation to the range from -menuWidth to 0. Example: with a 540 px
            // menu and a start of 0, dx -700 gives -540 and dx +50 gives 0.
            float translation = Math.max(-getMenuWidth(), Math.min(0, startTranslation + dx));
            contentView.setTranslationX(translation);
        }

        /**
         * 松手后打开或收起，返回是否打开
         */
        boolean settle() {
            // Integer half of the menu width is the cutoff. With 540 px, a translation below -270
            // snaps fully open to -540; anything else snaps to 0.
            boolean open = -contentView.getTranslationX() > getMenuWidth() / 2;
            contentView.setTranslationX(open ? -getMenuWidth() : 0);
            return open;
        }

        void close() {
            contentView.setTranslationX(0);
        }
    }

    /**
     * 把每行的内容包进MenuRow
     */
    private class MenuAdapter implements ListAdapter {
        /**
         * Every ListAdapter call except getView is forwarded here. Because getItemViewType is
         * forwarded too, ListView only hands back a MenuRow whose content was made for the same
         * view type.
         */
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            View content;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                // The old content is offered to the inner adapter for reuse; if the adapter
                // returns that same view, bind keeps it.
                content = adapter.getView(position, row.contentView, parent);
            } else {
                row = new MenuRow(getContext());
                content = adapter.getView(position, null, parent);
            }
            row.bind(content, position, adapter.getItemViewType(position));
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the inner adapter, so its data change notifications refresh
            // this list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
