/*
 * Shows one vlayout item holding a CustomerIndicator that marks the selected page. A full bind
 * passes the page count from the constructor to the indicator. setSelectedIndex stores the new
 * index and notifies item 0 with a payload, so the payload bind only moves the indicator's
 * selection and leaves the count as it is.
 */
package app.valrelin.business.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.widget.CustomerIndicator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.sylarix.module.util.CollectionUtils;

import java.util.List;

/**
 * 页面索引
 */

public class IndexAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Page count given to the indicator on every full bind.
     */
    private int itemCount;
    /**
     * Starts at 0 and is applied only on the payload path, so a full bind does not restore the
     * selection.
     */
    private int selectedIndex = 0;
    private LayoutHelper layoutHelper;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((IndexViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindHolder((IndexViewHolder) holder, position, payloads);
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public IndexAdapter(int itemCount, LayoutHelper layoutHelper) {
        this.itemCount = itemCount;
        this.layoutHelper = layoutHelper;
    }

    public
    @NonNull
    IndexViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new IndexViewHolder(DecorationPageManager.inflate(parent.getContext(), R.layout.view_decoration_index));
    }

    public void bindHolder(@NonNull IndexViewHolder holder, int position) {
        holder.indexView.setItemCount(itemCount);
    }

    public void bindHolder(@NonNull IndexViewHolder holder, int position, @NonNull List<Object> payloads) {
        // 有payload时只刷新选中位置
        if (!CollectionUtils.isEmpty(payloads)) {
            holder.indexView.setSelection(selectedIndex);
        } else {
            bindHolder(holder, position);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // The index goes in only to make the payload list non-empty, since the bind reads
        // selectedIndex from the field; e.g. setSelectedIndex(2) leads to setSelection(2) on the
        // indicator.
        notifyItemChanged(0, selectedIndex);
    }

    @Override
    public int getItemCount() {
        // A single item, so position 0 is the only one ever notified.
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    class IndexViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.indexView)
        CustomerIndicator indexView;

        public IndexViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
