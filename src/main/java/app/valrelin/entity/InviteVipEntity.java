/*
 * Holds three URL strings, each stored exactly as given with no format check and null until its
 * setter runs; the class has no other state or logic.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class InviteVipEntity implements Serializable {

    private String inviteMemberUrl;
    private String h5Url;
    private String logoUrl;

    public String getInviteMemberUrl() {
        return inviteMemberUrl;
    }

    public void setInviteMemberUrl(String inviteMemberUrl) {
        this.inviteMemberUrl = inviteMemberUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
