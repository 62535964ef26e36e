/*
 * Wraps any object as an adapter item and marks it as a header or a row; the constructor fixes
 * both values.
 */
package app.valrelin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MySection implements MultiItemEntity {

    private boolean isHeader;
    private Object object;

    public MySection(boolean isHeader, Object object) {
        this.isHeader = isHeader;
        this.object = object;
    }

    /** 0: the time-range header (a SaleDetailBean), 1: an order row. */
    @Override
    public int getItemType() {
        return isHeader ? 0 : 1;
    }

    /**
     * Returned as Object, so callers cast it by item type, and a cast to the wrong class throws
     * ClassCastException.
     */
    public Object getObject() {
        return object;
    }
}
