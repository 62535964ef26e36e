/*
 * Supplies one vlayout block that shows the navigation entries as a horizontally scrolling row
 * with a progress indicator, and the block exists only while details is non-null. Binding builds a
 * horizontal LinearLayoutManager and a new NavigationScrollParentAdapter, then hands it the
 * indicator, module, details and text color. It then tracks horizontal scrolling to move the
 * indicator. The range comes from the parent adapter's getScrollOffset, measured after layout, and
 * the current position is kept in this adapter's scrollOffset. setModule and setTextColor trigger
 * no refresh, so they take effect on the next bind.
 */
package app.valrelin.business.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.widget.NavigationIndicator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.math.BigDecimal;
import java.util.List;

public class NavigationScrollAdapter extends DelegateAdapter.Adapter {
    private List<DecorationEntity.DecorationDetail> details;
    private LayoutHelper layoutHelper;
    private int columns;
    private int spacing;
    private String textColor;
    private DecorationEntity.DecorationModule module;
    /**
     * Accumulated horizontal scroll in pixels, kept between 0 and the parent adapter's maximum; a
     * single field serves the single block.
     */
    private int scrollOffset = 0;

    public NavigationScrollAdapter(LayoutHelper layoutHelper, int columns, int spacing) {
        this.layoutHelper = layoutHelper;
        this.columns = columns;
        this.spacing = spacing;
    }

    public void setDetails(List<DecorationEntity.DecorationDetail> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    public void setModule(DecorationEntity.DecorationModule module) {
        this.module = module;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    @Override
    public int getItemCount() {
        // At most one item: the whole row is one block, whatever the list length.
        return details != null ? 1 : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, so vlayout places this block with it.
        return this.layoutHelper;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createScrollHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindScrollHolder((NavigationScrollHolder) viewHolder, i);
    }

    @NonNull
    public NavigationScrollHolder createScrollHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = DecorationPageManager.inflateWithParent(viewGroup.getContext(), R.layout.view_decoration_navigation_scroll, viewGroup, false);
        return new NavigationScrollHolder(inflate);
    }

    public void bindScrollHolder(@NonNull NavigationScrollHolder holder, int i) {
        LinearLayoutManager llm = new LinearLayoutManager(holder.itemView.getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.navigationRecyclerView.setLayoutManager(llm);
        NavigationScrollParentAdapter adapter = new NavigationScrollParentAdapter(columns, spacing);
        adapter.setIndicator(holder.navigationIndicator);
        adapter.setModule(module);
        adapter.setDetails(this.details);
        adapter.setTextColor(textColor);
        holder.navigationRecyclerView.setAdapter(adapter);
        // Resetting the offset and removing every earlier listener leaves exactly one listener,
        // adding into a count that starts from zero like the freshly set list.
        scrollOffset = 0;
        holder.navigationRecyclerView.clearOnScrollListeners();
        holder.navigationRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the indicator is hidden, scroll deltas are not added, so the offset does
                // not follow scrolling done in that time.
                if (holder.navigationIndicator.getVisibility() == View.VISIBLE) {
                    float progress = 0;
                    int maxOffset = adapter.getScrollOffset();
                    // A maximum of zero or less leaves progress at 0. This happens before the grid
                    // has been measured, or when the grid is no wider than the screen.
                    if (maxOffset > 0) {
                        scrollOffset += dx;
                        if (scrollOffset > maxOffset) {
                            scrollOffset = maxOffset;
                        }
                        if (scrollOffset < 0) {
                            scrollOffset = 0;
                        }
                        // Progress is rounded to two places with ties going down. An offset of 49
                        // out of 200 gives 0.245, shown as 0.24, and an offset of 200 gives 1.00.
                        progress = new BigDecimal(scrollOffset).divide(new BigDecimal(maxOffset), 2, BigDecimal.ROUND_HALF_DOWN).floatValue();
                    }
                    holder.navigationIndicator.setProgress(progress);
                }
            }
        });
    }

    static class NavigationScrollHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.navigationRecyclerView)
        RecyclerView navigationRecyclerView;
        @Bind(R.id.navigationIndicator)
        NavigationIndicator navigationIndicator;

        public NavigationScrollHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
