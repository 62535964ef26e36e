/*
 * Shows one tag title row whose text comes from setTagName, with an optional bottom margin below
 * the title. getItemCount gives a row only for a non-empty name, and setTagName refreshes the
 * adapter. bindHolder sets the text and, when bottomMargin is positive, writes it into the title's
 * ConstraintLayout parameters.
 */
package app.valrelin.business.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

/**
 * 功能描述: 标题标签 模块
 */
public class ProdetailTitleTagAdapter extends DelegateAdapter.Adapter {
    private String tagName;
    /**
     * Applied only when greater than zero. setBottomMargin does not notify, so a new value takes
     * effect at the next bind.
     */
    private int bottomMargin;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ProdetailTitleTagViewHolder) holder, position);
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
        notifyDataSetChanged();
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public
    @NonNull
    ProdetailTitleTagViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProdetailTitleTagViewHolder(DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.view_prodetail_title_tag, parent, false));
    }

    public void bindHolder(@NonNull final ProdetailTitleTagViewHolder holder, int position) {
        // getItemCount keeps the row absent for an empty name, so when a row is bound this branch
        // normally runs.
        if (!TextUtils.isEmpty(tagName)) {
            holder.titleTagName.setText(tagName);
        }
        // A zero or negative margin leaves the layout parameters as they are, so a reused holder
        // keeps any margin set earlier. The cast requires the title's params to be
        // ConstraintLayout.LayoutParams, or it throws ClassCastException.
        if (bottomMargin > 0) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.titleTagName.getLayoutParams();
            params.bottomMargin = bottomMargin;
            // Setting the params back makes the view request a new layout with the changed margin.
            holder.titleTagName.setLayoutParams(params);
        }
    }


    @Override
    public int getItemCount() {
        // One row only for a non-empty tag name.
        return !TextUtils.isEmpty(tagName) ? 1 : 0;
    }

    class ProdetailTitleTagViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.titleTagName)
        TextView titleTagName;
        @Bind(R.id.parent)
        ConstraintLayout parent;

        public ProdetailTitleTagViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
