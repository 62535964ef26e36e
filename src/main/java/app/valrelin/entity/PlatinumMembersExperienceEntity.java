/*
 * Pairs a show flag with a list of PlatinumMembersBean cards; both are read-only, and the list may
 * be null.
 */
package app.valrelin.entity;

import java.io.Serializable;
import java.util.List;

public class PlatinumMembersExperienceEntity implements Serializable {

    private boolean show;
    private List<PlatinumMembersBean> cardVos;

    public boolean isShow() {
        return show;
    }

    public List<PlatinumMembersBean> getCardVos() {
        return cardVos;
    }
}
