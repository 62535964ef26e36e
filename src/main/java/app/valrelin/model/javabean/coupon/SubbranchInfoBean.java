/*
 * Serializable, read-only store entry like StoreBean, but with latitude and longitude held as
 * doubles.
 */
package app.valrelin.model.javabean.coupon;

import java.io.Serializable;

public class SubbranchInfoBean implements Serializable {

    private String storeName;
    private String address;
    private String distance;
    /**
     * Defaults to 0.0 when unset, which is itself a valid coordinate, so a missing value cannot be
     * told apart from zero.
     */
    private double lat;
    private double lng;

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
