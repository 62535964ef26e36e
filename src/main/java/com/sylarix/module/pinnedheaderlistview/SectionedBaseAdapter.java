/*
 * Flattens sections into one row sequence where each section contributes a header row followed by
 * its items. The position helpers walk the sections from the start on each call. getItem,
 * getItemId, getItemViewType and getView use them to turn a flat position back into a section and
 * index before calling the two-level abstract methods.
 */
package com.sylarix.module.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import com.sylarix.module.base.BaseListAdapter;

/**
 * 分组列表的适配器：每组一个头部加若干项，按顺序排成一个列表
 */
public abstract class SectionedBaseAdapter extends BaseListAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // The +1 is the header row, so an empty section still takes one position; sections of
            // 2 and 3 items give 7.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    /**
     * 列表位置所在的组
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            // With sections of 2 and 3 items, section 0 spans [0, 3) and section 1 spans [3, 7),
            // so position 5 is section 1.
            if (position >= start && position < end) {
                return i;
            }
            start = end;
        }
        return 0;
    }

    /**
     * 列表位置在组内的序号，组头部为-1
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                // Subtracting the header row gives -1 for a header; position 5 above gives 5 - 3 -
                // 1 = 1.
                return position - start - 1;
            }
            start = end;
        }
        // A position past the end gives 0 here, like getSectionForPosition, so it counts as an
        // item, not a header.
        return 0;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public Object getItem(int position) {
        if (isSectionHeader(position)) {
            return null;
        }
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public long getItemId(int position) {
        if (isSectionHeader(position)) {
            return -1;
        }
        return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }
}
