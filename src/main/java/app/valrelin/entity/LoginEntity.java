/*
 * Login result whose token and guiderAlias are the only fields with getters.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class LoginEntity implements Serializable {

    private String token;
    // The guider fields GuiderLoginHelper keeps for the older screens.
    private int id;
    /**
     * These ids and strings have no getters, so reading them needs reflection or serialization.
     */
    private int channelId;
    private int storeId;
    private int customerId;
    private String name;
    private String channelNo;
    private String headImg;
    private String guiderAlias;

    public String getToken() {
        return token;
    }

    public String getGuiderAlias() {
        return guiderAlias;
    }
}
