/*
 * Connects ItemTouchHelper gestures to an ItemTouchAdapter. Item moves are reported as from/to
 * adapter positions, and swipes as a single position. Grid layouts allow dragging in four
 * directions and other layouts allow up and down. Long press never starts a drag. When an
 * interaction ends, the item's style is restored and an optional OnDragListener is notified.
 */
package app.valrelin.view.liveShow.addcommodity.helpers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 *
 * 当RecyclerView的ItemView被侧滑删除或者拖拽的时候，在这个callback中处理滑动或者拖拽数据更新后的逻辑
 * 同时告诉Adapter数据被更新了
 */

public class MyItemTouchCallback extends ItemTouchHelper.Callback {
    /**
     * Receives every move and swipe; set only by the constructor.
     */
    private ItemTouchAdapter itemTouchAdapter;
    /**
     * clearView restores these only when background is non-null or bkcolor differs from white, so
     * with these defaults neither is reapplied.
     */
    private Drawable background = null;
    private int bkcolor = Color.WHITE;
    private OnDragListener onDragListener;

    @Override
    public boolean isLongPressDragEnabled() {
        // Because this returns false, ItemTouchHelper starts no drag on long press, and dragging
        // needs an explicit startDrag call.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }//可以侧滑删除

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // swipeFlags stays 0, so no swipe direction is granted even though swiping is enabled
        // above.
        int dragFlags=0, swipeFlags=0;
        //处理拖拽。如果recyclerview是GridLayout的话支持上下左右拖动，  如果是LinearLayout的话只支持上下拖动
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    public MyItemTouchCallback(ItemTouchAdapter itemTouchAdapter) {
        this.itemTouchAdapter = itemTouchAdapter;
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Positions are read at each move step, so a long drag reports a sequence of adjacent
        // swaps to the adapter.
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        //拖拽移动
        itemTouchAdapter.onMove(fromPosition, toPosition);
        // Returning true tells ItemTouchHelper the move was accepted.
        return true;
    }

    //侧滑删除
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        int adapterPosition = viewHolder.getAdapterPosition();
        itemTouchAdapter.onSwiped(adapterPosition);
    }

    //侧滑时不绘制默认的位移效果
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // During a swipe the default translation is skipped, so the item stays in place; drags
        // still move with the default drawing.
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * item被选中时候回调
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 拖拽或侧滑结束后回调，恢复item的样式
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Returns the item to full opacity after the drag or swipe ends.
        viewHolder.itemView.setAlpha(1f);
        if (background != null)
            viewHolder.itemView.setBackgroundDrawable(background);
        if (bkcolor != Color.WHITE)
            viewHolder.itemView.setBackgroundColor(bkcolor);
        if(onDragListener != null){
            // The listener is optional and is called after the item's style has been restored.
            onDragListener.onFinishDrag();
        }
    }

    /**
     * 一些重要信息的更新接口
     */
    public interface ItemTouchAdapter {
        void onMove(int from, int to);

        void onSwiped(int position);
    }

    /**
     * 拖拽动画结束的回调接口
     */
    public interface OnDragListener {
        void onFinishDrag();
    }

    public MyItemTouchCallback setOnDragListener(OnDragListener onDragListener){
        this.onDragListener = onDragListener;
       // Returns this so the call can be chained after the constructor.
       return this;
    }
}
