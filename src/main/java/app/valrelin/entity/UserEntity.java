/*
 * Read-only user profile covering identity, contact, channel, store and location details. Each
 * field has only a getter, so changed data needs a new instance. Ints read 0 and strings null when
 * the source omits them.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class UserEntity implements Serializable {

    private int id;
    private String name;
    private String headImg;
    private String phone;
    private String signature;
    /**
     * customerId is a string while id, channelId and storeId are ints, so each id must be compared
     * in its own type.
     */
    private String customerId;
    private int channelId;
    private String channelNo;
    private String channelName;
    private int storeId;
    private String storeNo;
    private String storeName;
    private String storeUrl;
    private String address;
    /**
     * Coordinates arrive as strings and must be parsed before any distance or map calculation.
     */
    private String lat;
    private String lng;
    private String useRole;
    private String shareFlavorFlag;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getPhone() {
        return phone;
    }

    public String getSignature() {
        return signature;
    }

    public String getCustomerId() {
        return customerId;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getUseRole() {
        return useRole;
    }

    public String getShareFlavorFlag() {
        return shareFlavorFlag;
    }
}
