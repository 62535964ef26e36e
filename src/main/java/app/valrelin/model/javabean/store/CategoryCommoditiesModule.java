/*
 * Collects the query for a store's product list: store id, category code and type, page index and
 * size, ascending and descending sort fields, and a commission-sort flag.
 */
package app.valrelin.model.javabean.store;

import java.io.Serializable;
import java.util.List;

public class CategoryCommoditiesModule implements Serializable {

    private String storeId;
    private String categoryCode;
    private String categoryType;
    private String pageIndex;
    /**
     * pageSize has no setter in this class; a fresh instance reports 0.
     */
    private int pageSize;
    /**
     * ascs and descs are separate lists of field names; the class does not check that a field
     * appears in only one.
     */
    private List<String> ascs;
    private List<String> descs;
    /**
     * categoryType and this flag have setters only; this class never reads them back.
     */
    private boolean orderByCommission;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<String> getAscs() {
        return ascs;
    }

    public void setAscs(List<String> ascs) {
        this.ascs = ascs;
    }

    public List<String> getDescs() {
        return descs;
    }

    public void setDescs(List<String> descs) {
        this.descs = descs;
    }

    public void setOrderByCommission(boolean orderByCommission) {
        this.orderByCommission = orderByCommission;
    }
}
