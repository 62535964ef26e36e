/*
 * Shows navigation entries as pages, where each outer item is a page holding its own grid
 * RecyclerView. On bind, the page at position i gets a GridLayoutManager and a new
 * NavigationAdapter with spanCount columns, the shared module and the detail list stored under key
 * i. Each holder also gets one spacing decoration. That decoration splits the screen width left
 * over after the fixed item widths into equal gaps. setModule triggers no refresh, so it must be
 * called before pages bind.
 */
package app.valrelin.business.decoration.adapter;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.entity.DecorationEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

public class NavigationGridAdapter extends RecyclerView.Adapter {
    /**
     * Page lists keyed by position. Its size() is the page count and position i is read back with
     * get(i), so lists are expected under keys 0 to size()-1.
     */
    private SparseArray<List<DecorationEntity.DecorationDetail>> detailsByIndex;
    /**
     * Columns per page grid; also the key into DecorationPageManager.spanWidths for the item
     * width.
     */
    private int spanCount;
    private DecorationEntity.DecorationModule module;

    public NavigationGridAdapter(SparseArray<List<DecorationEntity.DecorationDetail>> detailsByIndex, int spanCount) {
        this.detailsByIndex = detailsByIndex;
        this.spanCount = spanCount;
    }

    public void setModule(DecorationEntity.DecorationModule module) {
        this.module = module;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createGridHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindGridHolder((NavigationGridViewHolder) viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return detailsByIndex != null ? detailsByIndex.size() : 0;
    }

    @NonNull
    public NavigationGridViewHolder createGridHolder(@NonNull ViewGroup viewGroup, int i) {
        return new NavigationGridViewHolder(DecorationPageManager.inflate(viewGroup.getContext(), R.layout.view_decoration_horizontal));
    }

    public void bindGridHolder(@NonNull NavigationGridViewHolder holder, int i) {
        if (detailsByIndex != null) {
            RecyclerView horizontalRecycle = holder.horizontalRecycle;
            // A new layout manager and adapter are made on every bind, so a reused holder drops
            // the page it showed before.
            horizontalRecycle.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), spanCount));
            NavigationAdapter adapter = new NavigationAdapter(spanCount);
            adapter.setModule(module);
            horizontalRecycle.setAdapter(adapter);
            adapter.setDetails(detailsByIndex.get(i));
            // The spacing decoration is added once per holder, so a reused page keeps one.
            if (!holder.decorated) {
            holder.decorated = true;
            horizontalRecycle.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Offsets are computed per child from its span index within the row.
                    GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                    int top = DecorationPageManager.getDp5();
                    int itemWidth = DecorationPageManager.spanWidths.get(spanCount);
                    // Spare width is measured against the full screen width, not the grid's own
                    // width, and split into spanCount+1 gaps. For example, a 1080 px screen with 4
                    // columns of 240 px items gives (1080-960)/5 = 24.
                    int widthDiff = (holder.itemView.getContext().getResources().getDisplayMetrics().widthPixels - itemWidth * spanCount) / (spanCount + 1);
                    outRect.top = top;
                    outRect.bottom = top;
                    // The left offset shrinks and the right grows with span index, so all gaps
                    // come out equal. With widthDiff 24 and 4 columns, each item takes 30 in
                    // total: span 0 gets left 24 and right 6, and span 1 gets left 18. The gap
                    // between them is 6+18 = 24, matching the outer edges.
                    outRect.left = (int) ((float) (spanCount - lp.getSpanIndex()) / spanCount * widthDiff);
                    outRect.right = (int) ((float) widthDiff * (spanCount + 1) / spanCount - outRect.left);
                }
            });
            }
        }
    }

    /**
     * Holder for one page; its decorated flag stays with the holder across rebinds.
     */
    class NavigationGridViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.horizontalRecycle)
        RecyclerView horizontalRecycle;
        /**
         * Set once the spacing decoration is added and never cleared.
         */
        boolean decorated;

        public NavigationGridViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
