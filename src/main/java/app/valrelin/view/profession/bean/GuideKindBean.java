/*
 * Serializable holder for one shopping guide's contact and identity fields plus a kind code and
 * its display name, read and written only through plain getters and setters.
 */
package app.valrelin.view.profession.bean;

import java.io.Serializable;

public class GuideKindBean implements Serializable {
    /**
     * 导购电话
     */
    private String mobilePhone;
    /**
     * 导购员名称
     */
    private String guiderName;

    /**
     * 导购员id
     */
    private long guiderId;
    /**
     * 是否是所属员工
     */
    private String isBelongGuider;
    /**
     * 头像
     */
    private String guiderLogo;
    /**
     * 导购编号
     */
    private String guideNo;

    /**
     * Numeric kind code, 0 when never set; nothing here ties it to guideKindName, so callers must
     * keep the two consistent.
     */
    private int guideKind;

    /**
     * Display label paired with guideKind; null until a setter fills it.
     */
    private String guideKindName;



    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public void setGuiderName(String guiderName) {
        this.guiderName = guiderName;
    }

    /**
     * guiderId is a primitive long, so an unset value reads as 0 rather than null, unlike the
     * String fields.
     */
    public long getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(long guiderId) {
        this.guiderId = guiderId;
    }

    public String getIsBelongGuider() {
        return isBelongGuider;
    }

    public void setIsBelongGuider(String isBelongGuider) {
        this.isBelongGuider = isBelongGuider;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getGuideNo() {
        return guideNo;
    }

    public void setGuideNo(String guideNo) {
        this.guideNo = guideNo;
    }

    public int getGuideKind() {
        return guideKind;
    }

    public void setGuideKind(int guideKind) {
        this.guideKind = guideKind;
    }

    public String getGuideKindName() {
        return guideKindName;
    }

    public void setGuideKindName(String guideKindName) {
        this.guideKindName = guideKindName;
    }
}
