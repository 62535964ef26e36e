/*
 * A RecyclerView that tells the shared VisibilityManager, under a page position, whether its
 * content has reached the end. In response it toggles its own vertical scrolling and the parent's
 * pull-to-refresh. bindScrollListener sets the position, adds the scroll listener and registers
 * this view for onSelected callbacks. refreshLoadState turns both switches on regardless of scroll
 * position.
 */
package app.valrelin.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.valrelin.business.decoration.help.VisibilityManager;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ParentRecyclerView extends RecyclerView implements VisibilityManager.SelectListener {
    private int position;

    public ParentRecyclerView(Context context) {
        super(context);
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindScrollListener(int position) {
        this.position = position;
        // Each call adds a further scroll listener, so calling this twice reports every scroll
        // twice.
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // The end counts as reached when the last fully visible item is the adapter's
                    // last one, or when the list cannot scroll further down. The second case
                    // covers content shorter than the view.
                    int lastItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                    if (recyclerView.getAdapter() != null) {
                        boolean reachEnd = lastItem == recyclerView.getAdapter().getItemCount() - 1;
                        boolean cannotScroll = !canScrollVertically(1);
                        VisibilityManager.getInstance().notifyVisibility(position, reachEnd || cannotScroll);
                    } else {
                        VisibilityManager.getInstance().notifyVisibility(position, false);
                    }
                }
            }
        });
        VisibilityManager.getInstance().addSelectListener(position, this);
    }

    public void refreshLoadState() {
        updateLoadMore(true, true);
    }

    @Override
    public void onSelected(boolean reachEnd) {
        updateLoadMore(reachEnd, false);
    }

    /**
     * 是否可以开启上拉下拉刷新功能
     */
    private boolean canDrag = false;

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    private void updateLoadMore(boolean enable, boolean alwaysUpdate) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof VirtualLayoutManager) {
            // With the first item fully visible, an enable request from onSelected returns early
            // and changes neither scrolling nor the parent. refreshLoadState passes alwaysUpdate
            // to get past this check.
            if (((VirtualLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0 && enable && !alwaysUpdate) {
                return;
            }
            ((VirtualLayoutManager) layoutManager).setCanScrollVertically(enable);
        }
        // Reached for any layout manager, not only VirtualLayoutManager.
        setParentLoadMore(enable);
    }

    private void setParentLoadMore(boolean enable) {
        // Acts only when canDrag is set and the direct parent is a SmartRefreshLayout. There it
        // switches pull-to-refresh, not load-more.
        if (canDrag) {
            ViewGroup parentView = (ViewGroup) this.getParent();
            if (parentView instanceof SmartRefreshLayout) {
                ((SmartRefreshLayout) parentView).setEnableRefresh(enable);
            }
        }
    }

}
