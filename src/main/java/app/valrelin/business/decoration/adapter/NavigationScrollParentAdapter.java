/*
 * Supplies a single wide item, a NavigationGridView holding every navigation entry, to the
 * horizontal list set up by NavigationScrollAdapter. Binding passes columns, spacing, details,
 * module and the indicator to the grid. It then waits for the next layout pass to record how much
 * wider the grid is than the screen. NavigationScrollAdapter reads that figure through
 * getScrollOffset as the maximum scroll distance for its indicator.
 */
package app.valrelin.business.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.widget.NavigationGridView;
import app.valrelin.widget.NavigationIndicator;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

public class NavigationScrollParentAdapter extends RecyclerView.Adapter {
    private List<DecorationEntity.DecorationDetail> details;
    private int columns;
    private int spacing;
    private NavigationIndicator indicator;
    private String textColor;
    private DecorationEntity.DecorationModule module;
    /**
     * Grid width minus screen width, in pixels. It is 0 until the first measurement and negative
     * when the grid is narrower than the screen; for example, an 1800 px grid on a 1080 px screen
     * gives 720.
     */
    private int scrollOffset = 0;


    public NavigationScrollParentAdapter(int columns, int spacing) {
        this.columns = columns;
        this.spacing = spacing;
    }

    public void setIndicator(NavigationIndicator indicator) {
        this.indicator = indicator;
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
        // One item holds the whole grid; null details give none.
        return details != null ? 1 : 0;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createParentHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindParentHolder((NavigationScrollParentHolder) viewHolder, i);
    }

    @NonNull
    public NavigationScrollParentHolder createParentHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = DecorationPageManager.inflateWithParent(viewGroup.getContext(), R.layout.view_decoration_navigation_scroll_parent, viewGroup, false);
        return new NavigationScrollParentHolder(inflate);
    }

    public void bindParentHolder(@NonNull NavigationScrollParentHolder holder, int i) {
        holder.navigationGridView.setNavigationNameTextColor(textColor);
        holder.navigationGridView.populate(columns, spacing, details, module, indicator);
        holder.navigationGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the width is taken once per
                // bind and later layouts do not change it.
                holder.navigationGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Compared with the screen width, not with the enclosing list's own width.
                scrollOffset = holder.navigationGridView.getWidth() - DecorationPageManager.getScreenWidth();
            }
        });
    }

    /**
     * Read during scrolling; returns the value from the most recent completed measurement.
     */
    public int getScrollOffset() {
        return this.scrollOffset;
    }

    class NavigationScrollParentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.navigationGridView)
        NavigationGridView navigationGridView;

        public NavigationScrollParentHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
