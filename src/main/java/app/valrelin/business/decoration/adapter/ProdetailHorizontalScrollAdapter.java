/*
 * Supplies one vlayout row holding an optional title above a horizontally scrolling list of
 * commodity items. The owner sets a title and an item list, and getItemCount yields a row when
 * either one is present. onCreateViewHolder inflates view_prodetail_scroll through inflateHolder.
 * onBindViewHolder passes to bindHolder, which shows or hides the title and attaches a shared
 * ProdetailCommodityAdapter, loaded with the current list, to the inner RecyclerView.
 */
package app.valrelin.business.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.SpaceItemDecoration;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.sylarix.module.util.CollectionUtils;

import java.util.List;

public class ProdetailHorizontalScrollAdapter extends DelegateAdapter.Adapter {
    /**
     * Created on the first bind that has items and reused by every later bind, which hands it the
     * latest list each time.
     */
    private ProdetailCommodityAdapter commodityAdapter;
    /**
     * Holds the manager for the inner RecyclerView prepared most recently; it is replaced whenever
     * a holder without a manager is bound.
     */
    private LinearLayoutManager layoutManager;
    private List<CategoryCommoditiesResult.ListBean> items;
    private String title;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ProdetailHorizontalScrollViewHolder) holder, position);
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * Unlike setItems, this does not call notifyDataSetChanged, so the new values appear only at
     * the next bind or at a refresh the caller triggers.
     */
    public void setTitleAndItems(String title, List<CategoryCommoditiesResult.ListBean> items) {
        this.title = title;
        this.items = items;
    }

    public void setItems(List<CategoryCommoditiesResult.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<CategoryCommoditiesResult.ListBean> getItems() {
        return items;
    }


    /**
     * Also leaves the adapter unnotified, so a new title shows only after a rebind.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public
    @NonNull
    ProdetailHorizontalScrollViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProdetailHorizontalScrollViewHolder(DecorationPageManager.inflateWithParent(parent.getContext(),R.layout.view_prodetail_scroll, parent, false));
    }

    public void bindHolder(@NonNull final ProdetailHorizontalScrollAdapter.ProdetailHorizontalScrollViewHolder holder, int position) {
        if (!CollectionUtils.isEmpty(items)) {
            // Setup runs only while the inner RecyclerView has no layout manager, so the spacing
            // decoration is added once per view and does not stack when the holder is rebound.
            if (holder.itemRecyclerView.getLayoutManager() == null) {
                layoutManager = new LinearLayoutManager(holder.itemView.getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.itemRecyclerView.setLayoutManager(layoutManager);
                SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.EDGE_RIGHT, DecorationPageManager.getHorizontalSpacing());
                spaceItemDecoration.setSkipLastItem(true);
                holder.itemRecyclerView.addItemDecoration(spaceItemDecoration);
            }
            if (commodityAdapter == null) {
                commodityAdapter = new ProdetailCommodityAdapter();
            }
            // The shared adapter gets the current list before being attached, so any holder shows
            // the same items. With empty items this block is skipped and a reused inner list keeps
            // whatever it showed before.
            commodityAdapter.setItems(items);
            holder.itemRecyclerView.setAdapter(commodityAdapter);
        }
        // An empty title sets the TextView to GONE so it takes no space above the list.
        if (!TextUtils.isEmpty(title)) {
            holder.itemTitleName.setVisibility(View.VISIBLE);
            holder.itemTitleName.setText(title);
        } else {
            holder.itemTitleName.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        // One row when either part is present. For example, empty items with a title give 1 and
        // show only the title; null items with an empty title give 0.
        return CollectionUtils.isEmpty(items) && TextUtils.isEmpty(title) ? 0 : 1;
    }

    class ProdetailHorizontalScrollViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.itemTitleName)
        TextView itemTitleName;
        @Bind(R.id.itemRecyclerView)
        RecyclerView itemRecyclerView;

        public ProdetailHorizontalScrollViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
