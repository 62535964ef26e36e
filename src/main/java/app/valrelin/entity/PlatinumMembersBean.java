/*
 * Read-only card record with an id, a card number and an activation code, all kept as strings.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class PlatinumMembersBean implements Serializable {

    private String cardId;
    private String cardNo;
    private String activateCode;

    public String getCardId() {
        return cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getActivateCode() {
        return activateCode;
    }
}
