/*
 * List adapter that flattens a list of sections into ListView rows. Each element of items is one
 * section, shown as an optional header row, then getSectionItemCount(section) child rows, then an
 * optional footer row. getCount, getItemViewType and the two private helpers walk the sections in
 * order to map a flat position to a section, a row kind and a child index. getView then dispatches
 * to the matching abstract view factory and tags the result, so the nested ViewCache can pool
 * views by kind.
 */
package app.valrelin.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sylarix.module.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持header和footer的adapter
 */
public abstract class SectionedAdapter<T> extends BaseListAdapter<T> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CHILD = 1;
    public static final int TYPE_FOOTER = 2;
    
    /**
     * Key under which getView stores each row's type on the returned view; ViewCache.recycle reads
     * it back.
     */
    public static final int TAG_VIEW_TYPE = Integer.MIN_VALUE;
    
    private boolean headerEnabled = true;
    private boolean footerEnabled = true;
    
    private ViewCache viewCache = new ViewCache();
    
    public SectionedAdapter() {
    }
    
    public SectionedAdapter(Context context) {
        super(context);
    }
    
    public SectionedAdapter(Context context, List<T> list) {
        super(context, list);
    }
    
    public abstract View getHeaderView(int section, View view, ViewGroup parent);
    
    public abstract View getChildView(int section, int position, View view, ViewGroup parent);
    
    public abstract View getFooterView(int section, View view, ViewGroup parent);

    public abstract int getSectionItemCount(int section);
    
    public void recycleView(View view) {
        viewCache.recycle(view);
    }
    
    public View getRecycledView(int viewType) {
        return viewCache.obtain(viewType);
    }
    
    /**
     * @return the headerEnabled
     */
    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    /**
     * @param headerEnabled the headerEnabled to set
     */
    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    /**
     * @return the footerEnabled
     */
    public boolean isFooterEnabled() {
        return footerEnabled;
    }

    /**
     * @param footerEnabled the footerEnabled to set
     */
    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }
    
    /**
     * Header plus footer rows, from 0 to 2, added to each section's child count.
     */
    private int getExtraRowsPerSection() {
        return (headerEnabled ? 1 : 0) + (footerEnabled ? 1 : 0);
    }

    @Override
    public final int getCount() {
        int rowsPerSection = getExtraRowsPerSection();
        int count = 0;
        // Each element of items counts as one section. With both rows enabled and child counts 2
        // and 3, the total is 4 + 5 = 9.
        for (int i = 0 ; i < items.size(); ++i) {
            count += rowsPerSection;
            count += getSectionItemCount(i);
        }

        return count;
    }

    /**
     * Counts down from position + 1 through the section sizes and stops at the first section that
     * reaches zero or below. With both rows enabled and child counts 2 and 3, position 5 gives 6 -
     * 4 = 2, then 2 - 5 = -3, so section 1. Returns -1 when there are no sections.
     */
    private int getSectionForPosition(int position) {
        int section = -1;
        int sectionPosition = position + 1;
        int rowsPerSection = getExtraRowsPerSection();
        for (int i = 0 ; i < items.size(); ++i) {
            ++section;
            sectionPosition = sectionPosition - rowsPerSection - getSectionItemCount(i);
            if (sectionPosition <= 0) {
                break;
            }
        }

        return section;
    }

    /**
     * Subtracts the index of the section's first child row, which is the sum of earlier section
     * sizes plus one for a header. For position 5 in section 1 above, the start is 1 + 4 = 5,
     * giving child index 0.
     */
    private int getPositionInSection(int count, int section) {
        int sectionStart = 0;
        if (headerEnabled) {
            ++sectionStart;
        }

        int rowsPerSection = getExtraRowsPerSection();
        for (int i = 0 ; i < section ; ++i) {
            sectionStart += rowsPerSection;
            sectionStart += getSectionItemCount(i);
        }

        return count - sectionStart;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the whole section object for any row in it, whether header, child or footer.
        return super.getItem(getSectionForPosition(position));
    }

    @Override
    public final int getItemViewType(int position) {
        int type = TYPE_HEADER;

        int rowsPerSection = getExtraRowsPerSection();
        int sectionItemCount = 0;
        // After the loop, sectionPosition is the row's offset from the last row of its section: 0
        // on the last row and -(size - 1) on the first.
        int sectionPosition = position + 1;
        for (int i = 0 ; i < items.size(); ++i) {
            sectionItemCount = getSectionItemCount(i);
            sectionPosition = sectionPosition - rowsPerSection - sectionItemCount;
            if (sectionPosition <= 0) {
                break;
            }
        }

        if (!footerEnabled || !headerEnabled) {
            // Header only: offsets 0 down to -(count - 1) are children, which leaves the first row
            // as the header.
            if (headerEnabled && !footerEnabled) {
                if (sectionPosition <= 0 && sectionPosition > -sectionItemCount) {
                    type = TYPE_CHILD;
                }
            } else if (footerEnabled && !headerEnabled) {
                // Footer only: offset 0 is the footer and every earlier row is a child.
                if (sectionPosition == 0) {
                    type = TYPE_FOOTER;
                } else {
                    type = TYPE_CHILD;
                }
            } else {
                type = TYPE_CHILD;
            }
        } else {
            // Both rows enabled: offset 0 is the footer, -1 down to -count are children, and the
            // first row keeps TYPE_HEADER. With 3 children, position 4 gives 5 - 9 = -4 and is a
            // header, while position 5 gives -3 and is a child.
            if (sectionPosition == 0) {
                type = TYPE_FOOTER;
            } else if (sectionPosition < 0 && sectionPosition > -sectionItemCount - 1) {
                type = TYPE_CHILD;
            }
        }
        
        return type;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view;
        int section = getSectionForPosition(position);
        int sectionPosition = getPositionInSection(position, section);

        if (type == TYPE_HEADER) {
            view = getHeaderView(section, convertView, parent);
        } else if (type == TYPE_CHILD) {
            view = getChildView(section, sectionPosition, convertView, parent);
        } else {
            view = getFooterView(section, convertView, parent);
        }
        // This type tag lets ViewCache.recycle put the view into the right pool.
        view.setTag(TAG_VIEW_TYPE, Integer.valueOf(type));

        return view;
    }

    @Override
    public final int getViewTypeCount() {
        return TYPE_FOOTER + 1;
    }

    @Override
    public final void addItem(T item) {
        super.addItem(item);
    }

    @Override
    public final void insertItem(int index, T item) {
        super.insertItem(index, item);
    }

    @Override
    public final void removeItem(T item) {
        super.removeItem(item);
    }
    
    public static class ViewCache {
        
        /**
         * Cap for each pool; a view recycled into a full pool is dropped.
         */
        private static final int MAX_POOL_SIZE = 3;
        
        private List<View> headerPool = new ArrayList<View>(MAX_POOL_SIZE);
        private List<View> footerPool = new ArrayList<View>(MAX_POOL_SIZE);
        private List<View> childPool = new ArrayList<View>(MAX_POOL_SIZE);
        
        /**
         * The view must carry the integer type tag that getView sets. A null view is ignored.
         */
        public void recycle(View view) {
            if (view != null) {
                int type = (Integer) view.getTag(TAG_VIEW_TYPE);
                if (type == TYPE_CHILD) {
                    if (childPool.size() < MAX_POOL_SIZE) {
                        childPool.add(view);
                    }
                } else if (type == TYPE_FOOTER) {
                    if (footerPool.size() < MAX_POOL_SIZE) {
                        footerPool.add(view);
                    }
                } else if (type == TYPE_HEADER) {
                    if (headerPool.size() < MAX_POOL_SIZE) {
                        headerPool.add(view);
                    }
                }
            }
        }
        
        /**
         * Returns the oldest pooled view of that type, or null when its pool is empty or the type
         * is unknown.
         */
        public View obtain(int type) {
            if (type == TYPE_HEADER) {
                if (headerPool.size() > 0) {
                    return headerPool.remove(0);
                }
            } else if (type == TYPE_FOOTER) {
                if (footerPool.size() > 0) {
                    return footerPool.remove(0);
                }
            } else if (type == TYPE_CHILD) {
                if (childPool.size() > 0) {
                    return childPool.remove(0);
                }
            }

            return null;
        }
    }
}
