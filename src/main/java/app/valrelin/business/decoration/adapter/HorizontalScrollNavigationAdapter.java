/*
 * Presents one vlayout item holding an inner horizontal RecyclerView of navigation entries, shown
 * by a NavigationGridAdapter built from the details and column count. The constructor fixes the
 * layout helper, data and columns. setSnapHelper and setModule must come before the first bind,
 * since bindHolder reads them only when it builds the layout manager or the inner adapter. The
 * scroll listener, in contrast, is read on every scroll state change, where it receives the first
 * completely visible inner position.
 */
package app.valrelin.business.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.callback2.IntCallback;
import app.valrelin.entity.DecorationEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.List;

public class HorizontalScrollNavigationAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the last layout manager built, whose first completely visible position the scroll
     * callback reports.
     */
    private LinearLayoutManager layoutManager;
    private NavigationGridAdapter navigationAdapter;
    private LayoutHelper layoutHelper;
    /**
     * Passed as is, together with columns, to the inner NavigationGridAdapter.
     */
    private SparseArray<List<DecorationEntity.DecorationDetail>> details;
    private int columns;
    private SnapHelper snapHelper;
    private DecorationEntity.DecorationModule module;
    /**
     * May be null, in which case scroll state changes report nothing.
     */
    private IntCallback scrollListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((HorizontalScrollNavigationViewHolder) holder, position);
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HorizontalScrollNavigationAdapter(LayoutHelper layoutHelper, SparseArray<List<DecorationEntity.DecorationDetail>> details, int columns) {
        this.details = details;
        this.columns = columns;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setSnapHelper(SnapHelper snapHelper) {
        this.snapHelper = snapHelper;
    }

    public void setModule(DecorationEntity.DecorationModule module) {
        this.module = module;
    }

    public
    @NonNull
    HorizontalScrollNavigationViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View viewGroup = DecorationPageManager.inflate(parent.getContext(), R.layout.view_decoration_horizontal);
        return new HorizontalScrollNavigationViewHolder(viewGroup);
    }

    public void bindHolder(@NonNull HorizontalScrollNavigationViewHolder holder, int position) {
        if (details != null) {
            // The layout manager is built on the first bind of each holder's list and the inner
            // adapter only once. Later binds leave the inner list as it is.
            if (holder.horizontalRecycle.getLayoutManager() == null) {
                layoutManager = new LinearLayoutManager(holder.itemView.getContext()) {
                    @Override
                    public void onScrollStateChanged(int state) {
                        super.onScrollStateChanged(state);
                        // 通知当前第一个完整可见的位置
                        if (scrollListener != null) {
                            scrollListener.onSelected(layoutManager.findFirstCompletelyVisibleItemPosition());
                        }
                    }
                };
                // Orientation and the snap helper are applied only with a new manager, so a snap
                // helper set after that point is not attached to a list that already has one.
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.horizontalRecycle.setLayoutManager(layoutManager);
                if (snapHelper != null) {
                    snapHelper.attachToRecyclerView(holder.horizontalRecycle);
                }
            }
            if (navigationAdapter == null) {
                navigationAdapter = new NavigationGridAdapter(details, columns);
                // The module reaches the inner adapter only here, so a later setModule does not
                // update it.
                navigationAdapter.setModule(module);
            }
            if (holder.horizontalRecycle.getAdapter() != navigationAdapter) holder.horizontalRecycle.setAdapter(navigationAdapter);
        }
    }

    public void setScrollListener(IntCallback scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public int getItemCount() {
        // Always one item, even when details is null, in which case bindHolder leaves the inner
        // list without a layout manager or adapter.
        return 1;
    }

    class HorizontalScrollNavigationViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.horizontalRecycle)
        RecyclerView horizontalRecycle;


        public HorizontalScrollNavigationViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
