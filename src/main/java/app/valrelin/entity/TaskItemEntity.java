/*
 * Serializable list row for a task, with a getter and setter for each field. Most getters return
 * the stored value as is, but some substitute on read: completedNum, participateNum and
 * standardDesc fall back to "0" when StringUtils.isEmpty reports them empty, and ruleId and
 * statusNum pass through StringUtils.nullToEmpty. Setters store their input unchanged, so these
 * fallbacks apply only on read and the raw field itself can still be null. getItemType is fixed at
 * 0.
 */
package app.valrelin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sylarix.androidframe.common.text.StringUtils;

import java.io.Serializable;

public class TaskItemEntity implements MultiItemEntity, Serializable {

    private String completedNum;
    private String participateNum;
    private String userCompletedNum;
    private String userCompletedNumDesc;
    private String dateTimeNow;
    private String endTime;
    private String imgUrl;
    private String name;
    /**
     * ruleType and standard are ints here and default to 0, while the neighbouring counts and
     * descriptions are Strings.
     */
    private int ruleType;
    private int standard;
    private String standardDesc;
    private String startTime;
    private int status;
    private String statusDesc;
    private String timeDesc;
    private String progressDesc;
    /**
     * buttonType is kept as a String, so comparing it with a numeric code means parsing it or
     * comparing text.
     */
    private String buttonType;
    private String dataType;
    private String couponNo;
    private String targetId;
    private String ruleId;
    private String statusNum;
    private String storeCommodityId;

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public String getCompletedNum() {
        // Returns "0" in place of the stored value when StringUtils.isEmpty reports it empty, so
        // display code always gets text back; a non-empty stored value such as "12" comes back
        // unchanged.
        return StringUtils.isEmpty(completedNum)?"0":completedNum;
    }

    public void setCompletedNum(String completedNum) {
        this.completedNum = completedNum;
    }

    public String getDateTimeNow() {
        return dateTimeNow;
    }

    public void setDateTimeNow(String dateTimeNow) {
        this.dateTimeNow = dateTimeNow;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParticipateNum() {
        // Uses the same fallback as getCompletedNum: an empty stored value reads as "0", and
        // anything else is returned as stored.
        return StringUtils.isEmpty(participateNum)?"0":participateNum;
    }

    public void setParticipateNum(String participateNum) {
        this.participateNum = participateNum;
    }

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public int getStandard() {
        return standard;
    }

    public void setStandard(int standard) {
        this.standard = standard;
    }

    public String getStandardDesc() {
        // standardDesc also falls back to "0" on read, even though it is a description, so code
        // that tests this getter for emptiness will not see the empty case.
        return StringUtils.isEmpty(standardDesc)?"0":standardDesc;
    }

    public void setStandardDesc(String standardDesc) {
        this.standardDesc = standardDesc;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public String getUserCompletedNum() {
        // userCompletedNum has no fallback, unlike completedNum, so this can return null.
        return userCompletedNum;
    }

    public void setUserCompletedNum(String userCompletedNum) {
        this.userCompletedNum = userCompletedNum;
    }

    public String getUserCompletedNumDesc() {
        return userCompletedNumDesc;
    }

    public void setUserCompletedNumDesc(String userCompletedNumDesc) {
        this.userCompletedNumDesc = userCompletedNumDesc;
    }

    @Override
    public int getItemType() {
        // Fixed at 0 for every instance, so a multi-type adapter places all TaskItemEntity rows
        // under one layout type; dataType and ruleType do not affect it.
        return 0;
    }

    public String getProgressDesc() {
        return progressDesc;
    }

    public void setProgressDesc(String progressDesc) {
        this.progressDesc = progressDesc;
    }

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getRuleId() {
        // ruleId and statusNum go through StringUtils.nullToEmpty on read. The other id fields,
        // targetId, couponNo and storeCommodityId, are returned raw.
        return StringUtils.nullToEmpty(ruleId);
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getStatusNum() {
        return StringUtils.nullToEmpty(statusNum);
    }

    public void setStatusNum(String statusNum) {
        this.statusNum = statusNum;
    }

    public String getStoreCommodityId() {
        return storeCommodityId;
    }

    public void setStoreCommodityId(String storeCommodityId) {
        this.storeCommodityId = storeCommodityId;
    }
}
