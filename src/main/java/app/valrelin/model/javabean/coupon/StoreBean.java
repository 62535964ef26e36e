/*
 * Serializable, read-only store entry with name, address, distance, latitude and longitude, all
 * held as Strings.
 */
package app.valrelin.model.javabean.coupon;

import java.io.Serializable;

public class StoreBean implements Serializable {

    private String storeName;
    private String address;
    private String distance;
    /**
     * The coordinates are Strings here, unlike SubbranchInfoBean's doubles, so they need parsing
     * before any distance maths.
     */
    private String lat;
    private String lng;

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
