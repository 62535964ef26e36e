/*
 * Wraps another RecyclerView adapter and shows header views before its items and footer views
 * after them. Each added view gets its own negative view type, the base plus its index, which
 * getItemViewType reports and onCreateViewHolder maps back to the stored view. Positions in
 * between are shifted by the header count and passed to the wrapped adapter. setupLayoutManager
 * makes headers and footers span a full grid row, or a full staggered row through the flag that
 * wrapViewHolder reads.
 */
package app.valrelin.view.guiderStation;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HeaderFooterRecyclerAdapter<T extends android.support.v7.widget.RecyclerView.Adapter> extends
        android.support.v7.widget.RecyclerView.Adapter<ViewHolder> {
    /**
     * Header types run upward from -1024 and footer types from -2048. The wrapped adapter's own
     * view types must stay outside these ranges, since onCreateViewHolder tests header and footer
     * types first.
     */
    private static final int HEADER_BASE = -1024;
    private static final int FOOTER_BASE = -2048;

    public class HeaderFooterItem {
        public View view;
        public int itemType;
    }

    private ArrayList<HeaderFooterRecyclerAdapter<T>.HeaderFooterItem> headerViews = new ArrayList();
    private ArrayList<HeaderFooterRecyclerAdapter<T>.HeaderFooterItem> footerViews = new ArrayList();
    private final T wrappedAdapter;
    private boolean staggered;

    public HeaderFooterRecyclerAdapter(T wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    public T getWrappedAdapter() {
        return this.wrappedAdapter;
    }

    public void addHeaderView(View v) {
        if(v == null) {
            throw new IllegalArgumentException("the view to add must not be null!");
        } else {
            HeaderFooterRecyclerAdapter<T>.HeaderFooterItem item = new HeaderFooterItem();
            item.view = v;
            // The type is the base plus the header's index, so the third header gets -1022;
            // notifyDataSetChanged then rebinds the whole list.
            item.itemType = -1024 + this.headerViews.size();
            this.headerViews.add(item);
            this.notifyDataSetChanged();
        }
    }

    public void addFooterView(View v) {
        if(v == null) {
            throw new IllegalArgumentException("the view to add must not be null!");
        } else {
            HeaderFooterRecyclerAdapter<T>.HeaderFooterItem item = new HeaderFooterItem();
            item.view = v;
            item.itemType = -2048 + this.footerViews.size();
            this.footerViews.add(item);
            this.notifyDataSetChanged();
        }
    }

    public List<View> getHeaderViews() {
        ArrayList result = new ArrayList(this.getHeaderCount());
        Iterator iterator = this.headerViews.iterator();

        while(iterator.hasNext()) {
            HeaderFooterRecyclerAdapter<T>.HeaderFooterItem item = (HeaderFooterRecyclerAdapter.HeaderFooterItem)iterator.next();
            result.add(item.view);
        }

        return result;
    }

    public List<View> getFooterViews() {
        ArrayList result = new ArrayList(this.getHeaderCount());
        Iterator iterator = this.footerViews.iterator();

        while(iterator.hasNext()) {
            HeaderFooterRecyclerAdapter<T>.HeaderFooterItem item = (HeaderFooterRecyclerAdapter.HeaderFooterItem)iterator.next();
            result.add(item.view);
        }

        return result;
    }

    /**
     * Reads the manager already set on the RecyclerView, so call it after setLayoutManager and
     * before holders for headers are created; otherwise the staggered full-span layout params are
     * not applied.
     */
    public void setupLayoutManager(RecyclerView view) {
        if(view.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager)view.getLayoutManager();
            // headers and footers span the whole row
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public int getSpanSize(int position) {
                    boolean isHeaderOrFooter = HeaderFooterRecyclerAdapter.this.isHeaderPosition(position) || HeaderFooterRecyclerAdapter.this.isFooterPosition(position);
                    return isHeaderOrFooter?layoutManager.getSpanCount():1;
                }
            });
        }

        if(view.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            this.staggered = true;
        }

    }

    public void setHeadersVisible(boolean visible) {
        Iterator iterator = this.headerViews.iterator();

        while(iterator.hasNext()) {
            HeaderFooterRecyclerAdapter<T>.HeaderFooterItem item = (HeaderFooterRecyclerAdapter.HeaderFooterItem)iterator.next();
            // 0 and 8 are View.VISIBLE and View.GONE; hidden views keep their positions, and the
            // item count does not change.
            item.view.setVisibility(visible?0:8);
        }

        this.notifyDataSetChanged();
    }

    public void setFootersVisible(boolean visible) {
        Iterator iterator = this.footerViews.iterator();

        while(iterator.hasNext()) {
            HeaderFooterRecyclerAdapter<T>.HeaderFooterItem item = (HeaderFooterRecyclerAdapter.HeaderFooterItem)iterator.next();
            item.view.setVisibility(visible?0:8);
        }

        this.notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return this.headerViews.size();
    }

    public int getFooterCount() {
        return this.footerViews.size();
    }

    private boolean isHeaderType(int itemType) {
        return itemType >= -1024 && itemType < -1024 + this.headerViews.size();
    }

    private boolean isFooterType(int itemType) {
        return itemType >= -2048 && itemType < -2048 + this.footerViews.size();
    }

    /**
     * Positions run headers, then wrapped items, then footers; with 2 headers and 5 items, 0–1 are
     * headers, 2–6 are items and 7 onward are footers.
     */
    private boolean isHeaderPosition(int position) {
        return position < this.headerViews.size();
    }

    private boolean isFooterPosition(int position) {
        return position >= this.headerViews.size() + this.wrappedAdapter.getItemCount();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object wrapped;
        if(this.isHeaderType(viewType)) {
            // Removes the base to get the list index, for example -1022 + 1024 = 2.
            viewType = Math.abs(viewType + 1024);
            View item = ((HeaderFooterRecyclerAdapter.HeaderFooterItem)this.headerViews.get(viewType)).view;
            wrapped = this.wrapViewHolder(item);
        } else if(this.isFooterType(viewType)) {
            viewType = Math.abs(viewType + 2048);
            View item = ((HeaderFooterRecyclerAdapter.HeaderFooterItem)this.footerViews.get(viewType)).view;
            wrapped = this.wrapViewHolder(item);
        } else {
            // Any other type goes to the wrapped adapter unchanged.
            wrapped = this.wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        return (ViewHolder)wrapped;
    }

    private ViewHolder wrapViewHolder(View v) {
        if(this.staggered) {
            // Full span makes a header or footer take the whole width of a staggered grid.
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            v.setLayoutParams(lp);
        }

        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass holds the view.
        return new ViewHolder(v) {
        };
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        // Header and footer holders need no binding. Wrapped items get their position minus the
        // header count, so position 4 with 2 headers binds item 2.
        if(position >= this.headerViews.size() && position < this.headerViews.size() + this.wrappedAdapter.getItemCount()) {
            this.wrappedAdapter.onBindViewHolder(holder, position - this.headerViews.size());
        }

    }

    public int getItemCount() {
        return this.headerViews.size() + this.wrappedAdapter.getItemCount() + this.footerViews.size();
    }

    public int getItemViewType(int position) {
        // With 2 headers and 5 items, position 8 returns the second footer's type (8 - 2 - 5 = 1),
        // and position 3 asks the wrapped adapter for the type at index 1.
        return this.isHeaderPosition(position)?((HeaderFooterRecyclerAdapter.HeaderFooterItem)this.headerViews.get(position)).itemType:(this.isFooterPosition(position)?((HeaderFooterRecyclerAdapter.HeaderFooterItem)this.footerViews.get(position - this.headerViews.size() - this.wrappedAdapter.getItemCount())).itemType:this.wrappedAdapter.getItemViewType(position - this.headerViews.size()));
    }
}
