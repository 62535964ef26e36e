/*
 * Serializable holder for one target's figures, with a plain getter and setter per field and no
 * logic beyond storage. Most counts and money figures are kept as strings, while targetType and
 * shareNum are ints, so callers must parse the string fields before doing arithmetic. It
 * implements MultiItemEntity so it can sit in a multi-type list adapter, but it reports a fixed
 * item type.
 */
package app.valrelin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class TargetEntity implements MultiItemEntity ,Serializable{

    /**
     * Stored as text exactly as set; nothing here checks that it parses as a number, and a field
     * that was never set reads as null.
     */
    private String performance;
    private String commission;
    private String viewNum;
    private String payOrderNum;

    private String addShoppingNum;

    /**
     * The int fields default to 0 when never set, unlike the String fields, which default to null.
     */
    private int targetType;
    private int shareNum;

    private String targetId;
    private String targetName;
    private String targetImg;
    private String distributionNum;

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

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getAddShoppingNum() {
        return addShoppingNum;
    }

    public void setAddShoppingNum(String addShoppingNum) {
        this.addShoppingNum = addShoppingNum;
    }

    public String getPayOrderNum() {
        return payOrderNum;
    }

    public void setPayOrderNum(String payOrderNum) {
        this.payOrderNum = payOrderNum;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetImg() {
        return targetImg;
    }

    public void setTargetImg(String targetImg) {
        this.targetImg = targetImg;
    }

    public String getDistributionNum() {
        return distributionNum;
    }

    public void setDistributionNum(String distributionNum) {
        this.distributionNum = distributionNum;
    }

    @Override
    public int getItemType() {
        // Always 0, so every TargetEntity gets the same item type whatever targetType holds;
        // targetType plays no part in the adapter's type choice.
        return 0;
    }


}
