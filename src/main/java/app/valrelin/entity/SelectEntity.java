/*
 * Mutable selection item with an id, name, url, description, coupon number and store commodity id,
 * each exposed through a getter and a setter.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class SelectEntity implements Serializable {

    /**
     * All six fields are plain strings with no checks, so any of them may be null until set, and
     * nothing ties couponNo or storeCommodityId to id.
     */
    private String id;
    private String name;
    private String url;
    private String des;
    private String couponNo;
    private String storeCommodityId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public String getStoreCommodityId() {
        return storeCommodityId;
    }

    public void setStoreCommodityId(String storeCommodityId) {
        this.storeCommodityId = storeCommodityId;
    }
}
