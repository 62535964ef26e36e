/*
 * Supplies one optional "more" row to a vlayout DelegateAdapter section. The row stays hidden
 * until expand is called and is hidden again by collapse. It is laid out by the LayoutHelper
 * passed to the constructor, and tapping it opens more products through DecorationJumper with the
 * stored link and module.
 */
package app.valrelin.business.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.entity.DecorationEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

public class CommodityMiddleAdapter extends DelegateAdapter.Adapter {
    private DecorationEntity.DecorationModule module;
    private LayoutHelper layoutHelper;
    /**
     * Row count, switched only between 0 and 1; it starts at 0, so no row shows before expand.
     */
    private int visibleCount = 0;
    /**
     * Read when the row is tapped, not when it is bound, so setJumpLink takes effect on an
     * existing row without a rebind.
     */
    private String jumpLink;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((MiddleMoreViewHolder) viewHolder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return inflateViewHolder(viewGroup, position);
    }

    public CommodityMiddleAdapter(DecorationEntity.DecorationModule module, LayoutHelper layoutHelper) {
        this.module = module;
        this.layoutHelper = layoutHelper;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public void expand() {
        visibleCount = 1;
        // Calling expand twice still leaves one row, but each call triggers a full refresh.
        notifyDataSetChanged();
    }

    public void collapse() {
        visibleCount = 0;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    public MiddleMoreViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row's layout params come from
        // its layout root.
        return new MiddleMoreViewHolder(DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.view_commodity_middle_more, parent, false));
    }

    public void bindItem(@NonNull MiddleMoreViewHolder holder, int position) {
        holder.commodityMiddleMore.setOnClickListener(view -> DecorationJumper.getInstance().openMoreProducts(holder.itemView.getContext(), jumpLink, module));
    }

    @Override
    public int getItemCount() {
        return visibleCount;
    }

    class MiddleMoreViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.commodityMiddleMore)
        ConstraintLayout commodityMiddleMore;

        public MiddleMoreViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
