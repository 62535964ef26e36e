/*
 * Read-only page wrapper with a page count, a total and a list of CouponInfoEntity rows.
 */
package app.valrelin.entity;

import java.io.Serializable;
import java.util.List;

public class CouponsEntity implements Serializable {

    private int pages;
    private int total;
    private List<CouponInfoEntity> list;

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public List<CouponInfoEntity> getList() {
        return list;
    }
}
