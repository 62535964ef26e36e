/*
 * Describes one coupon definition: its id and number, name, commodity scope, money descriptions,
 * send and validity periods, and issued versus total counts. Every field is read-only. It is also
 * the element type of CouponsEntity's list and a row type for a multi-item adapter.
 */
package app.valrelin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CouponInfoEntity implements MultiItemEntity, Serializable {

    private int couponId;
    private String couponNo;
    private String couponName;
    private String commodityScopeName;
    /**
     * An int code stored next to the name string commodityScopeName, which is read separately.
     */
    private int commodityScopeType;
    private String discountMoneyDesc;
    private String requiredMoneyDesc;
    private String remark;
    /**
     * The send and validity times and validityDay are Strings, so any date parsing or comparison
     * has to happen in the caller.
     */
    private String sendStartTime;
    private String sendEndTime;
    private String validityDay;
    private String validityStartTime;
    private String validityEndTime;
    /**
     * hasSendedNum against totalSendNum gives the issued share; 30 of 100 leaves 70 unsent. No
     * check here keeps hasSendedNum at or below totalSendNum.
     */
    private int totalSendNum;
    private int hasSendedNum;

    public int getCouponId() {
        return couponId;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCommodityScopeName() {
        return commodityScopeName;
    }

    public int getCommodityScopeType() {
        return commodityScopeType;
    }

    public String getDiscountMoneyDesc() {
        return discountMoneyDesc;
    }

    public String getRequiredMoneyDesc() {
        return requiredMoneyDesc;
    }

    public String getRemark() {
        return remark;
    }

    public String getSendStartTime() {
        return sendStartTime;
    }

    public String getSendEndTime() {
        return sendEndTime;
    }

    public String getValidityDay() {
        return validityDay;
    }

    public String getValidityStartTime() {
        return validityStartTime;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public int getTotalSendNum() {
        return totalSendNum;
    }

    public int getHasSendedNum() {
        return hasSendedNum;
    }

    /**
     * Always type 0, so every coupon shares one layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
