/*
 * Pairs a commodity id with a store commodity id as two Strings, both null until set. Neither
 * setter checks its argument, and the class implements Serializable for Java serialization.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class SingleGoodsEntity implements Serializable {

    private String commodityId;
    private String storeCommodityId;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getStoreCommodityId() {
        return storeCommodityId;
    }

    public void setStoreCommodityId(String storeCommodityId) {
        this.storeCommodityId = storeCommodityId;
    }
}
