/*
 * Supplies a single divider row as its own vlayout section, with a fixed height and a background
 * colour. The height becomes full-width RecyclerView params at construction. Each bind copies
 * those params onto the row and paints divideParent with the current colour. setDivideColor
 * changes the colour and triggers a rebind.
 */
package app.valrelin.business.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.entity.DecorationEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

public class DecorationDivideAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.LayoutParams itemLayoutParams;
    private List<DecorationEntity.DecorationDetail> details;
    /**
     * -1 is the ARGB value 0xFFFFFFFF, opaque white, which applies until setDivideColor is called.
     */
    private int divideColor = -1;

    public DecorationDivideAdapter(int height) {
        // The height argument goes through DecorationPageManager.dpToPx before becoming the row
        // height; the width always matches the parent.
        this.itemLayoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DecorationPageManager.dpToPx(height));
    }

    public DecorationDivideAdapter(int height, List<DecorationEntity.DecorationDetail> details) {
        this.details = details;
        this.itemLayoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DecorationPageManager.dpToPx(height));
    }

    public void setDivideColor(int color) {
        this.divideColor = color;
        // Notifying makes the single row rebind and pick up the new colour.
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One row needs only a single-item layout helper, and a new one is made each time the
        // adapter is asked.
        return new SingleLayoutHelper();
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row's size comes from the params applied in onBindViewHolder, not from this
        // inflation.
        View dividerView = DecorationPageManager.inflate(parent.getContext(), R.layout.view_decoration_divide);
        return new DivideViewHolder(dividerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each bind wraps the one stored params object in a new vlayout LayoutParams, so rows
        // never share a params instance.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(itemLayoutParams));
        if (holder instanceof DivideViewHolder) {
            ((DivideViewHolder) holder).divideParent.setBackgroundColor(divideColor);
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the colour.
        return 1;
    }

    class DivideViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.divideParent)
        ConstraintLayout divideParent;

        public DivideViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
