/*
 * Holds one guide's display data for a list: phone, share count, performance and commission as
 * strings, a long id, an avatar string and a participation string. getItemType always returns 0,
 * so in a BaseRecyclerViewAdapterHelper multi-type adapter every GuideVo maps to the same view
 * type. The isSelect flag carries the row's selected state alongside the data.
 */
package app.valrelin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class GuideVo implements MultiItemEntity, Serializable {

    private String phone;
    private String shareNum;
    private String performance;
    private String commission;
    private String guideName;
    private long customerId;
    private String headImg;
    /**
     * The selection flag defaults to false. It is not transient, so it is written along with the
     * other fields when the object is serialized.
     */
    private boolean isSelect = false;
    private String isParticipate;

    /**
     * Only the name is set here. Every other field stays null, 0 or false until its setter runs.
     */
    public GuideVo(String guideName) {
        this.guideName = guideName;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getPerformance() {
        return performance;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getIsParticipate() {
        return isParticipate;
    }

    public void setIsParticipate(String isParticipate) {
        this.isParticipate = isParticipate;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
