/*
 * Search query for commodities, built only through setters: a name filter, paging, store, coupon
 * number, category code, and lists of ascending and descending sort keys.
 */
package app.valrelin.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsSearchModule implements Serializable {

    private String commodityName;
    /**
     * pageIndex and pageSize default to 0 until set, so a caller that skips them sends zeros.
     */
    private int pageIndex;
    private int pageSize;
    private String storeId;
    private String couponNo;
    private String associateCategoryCode;
    /**
     * The sort lists keep the caller's list references, and an unset list stays null.
     */
    private List<String> ascs;
    private List<String> descs;

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setAssociateCategoryCode(String associateCategoryCode) {
        this.associateCategoryCode = associateCategoryCode;
    }

    public void setAscs(List<String> ascs) {
        this.ascs = ascs;
    }

    public void setDescs(List<String> descs) {
        this.descs = descs;
    }
}
