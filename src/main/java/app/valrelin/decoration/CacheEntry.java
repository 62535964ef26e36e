/*
 * Holds one row of the decoration cache: an id, store and page identifiers, decoration and
 * commodity text, and an int tag. CacheDao builds it with the all-fields constructor when reading
 * rows and fills it through the setters when refreshing an existing object.
 */
package app.valrelin.decoration;

/**
 * Entity mapped to table "DECORATION_CACHE".
 */
public class CacheEntry {

    /**
     * Null until the entity is inserted, when CacheDao writes the new row id into it.
     */
    private Long id;
    private String storeId;
    private String pageId;
    private String decorationData;
    /**
     * Primitive, so it is 0 after the no-arg constructor and is always stored. Its column is NOT
     * NULL.
     */
    private int tag;
    private String commodityData;

    public CacheEntry() {
    }

    /**
     * Parameter order matches the table's column order, which CacheDao.readEntity relies on.
     */
    public CacheEntry(Long id, String storeId, String pageId, String decorationData, int tag, String commodityData) {
        this.id = id;
        this.storeId = storeId;
        this.pageId = pageId;
        this.decorationData = decorationData;
        this.tag = tag;
        this.commodityData = commodityData;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getDecorationData() {
        return decorationData;
    }

    public void setDecorationData(String decorationData) {
        this.decorationData = decorationData;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getCommodityData() {
        return commodityData;
    }

    public void setCommodityData(String commodityData) {
        this.commodityData = commodityData;
    }

}
