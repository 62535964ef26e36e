/*
 * Shows one placeholder row in a vlayout section, built from the empty_common_nothing layout, with
 * a height and an optional message chosen by the caller. onCreateViewHolder and onBindViewHolder
 * delegate to the public createErrorViewHolder and bindErrorView. The row is re-sized and
 * re-labelled on every bind from the values fixed at construction.
 */
package app.valrelin.business.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class DecorationErrorAdapter extends DelegateAdapter.Adapter {
    private String emptyText;
    private int height;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createErrorViewHolder is the only source of holders for this
        // adapter.
        bindErrorView((ErrorViewHolder) holder, position);
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createErrorViewHolder(parent, viewType);
    }

    public DecorationErrorAdapter(String emptyText, int height) {
        this.emptyText = emptyText;
        // height is used directly as the row's pixel height, with no dp conversion.
        this.height = height;
    }

    public @NonNull
    ErrorViewHolder createErrorViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ErrorViewHolder(DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.empty_common_nothing, parent, false));
    }

    public void bindErrorView(@NonNull ErrorViewHolder holder, int position) {
        // A full-width row with the stored height, applied again on every bind.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)));
        // A null emptyText leaves the layout's own tv_empty text in place.
        if (emptyText != null) {
            holder.tvEmpty.setText(emptyText);
        }

    }

    @Override
    public int getItemCount() {
        // Exactly one placeholder row.
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    class ErrorViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_empty)
        ImageView ivEmpty;
        @Bind(R.id.tv_empty)
        TextView tvEmpty;
        @Bind(R.id.parent)
        LinearLayout parent;

        public ErrorViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
