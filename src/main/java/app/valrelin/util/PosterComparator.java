/*
 * Orders PosterBean items by getCornerIndex, ascending or descending according to the flag fixed
 * at construction.
 */
package app.valrelin.util;

import app.valrelin.entity.PosterBean;

import java.util.Comparator;

/**
 * 海报图片按选中序号排序
 */
public class PosterComparator implements Comparator<PosterBean> {

    private final boolean ascending;

    /**
     * @param ascending true为序号从小到大
     */
    public PosterComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(PosterBean o1, PosterBean o2) {
        int result = Integer.compare(o1.getCornerIndex(), o2.getCornerIndex());
        // Negating is safe here because Integer.compare returns only -1, 0 or 1.
        return ascending ? result : -result;
    }
}
