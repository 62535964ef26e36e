/*
 * Serializable, read-only coupon record: ids and titles, a type code, value strings, a memo and
 * background picture, status and show flags, a remaining count, start, end and send-start times,
 * several tip texts, a terminal code and a list of stores. No setter or constructor assigns these
 * fields, so they keep their defaults unless reflection fills them.
 */
package app.valrelin.model.javabean.coupon;

import java.io.Serializable;
import java.util.ArrayList;

public class CashCouponBean implements Serializable {

    private String recordId;
    private String title;
    private String subTitle;
    private int couponType;
    private String couponCode;
    private String couponValue;
    private String totalIncrementValue;
    private String couponMemo;
    private String backPic;
    private int status;
    /**
     * An int, kept separate from the boolean show below; getIsShow and isShow read different
     * fields and nothing here keeps the two in step.
     */
    private int isShow;
    private boolean show;
    /**
     * Defaults to 0 when unset, so a missing count reads the same as none remaining.
     */
    private int remainNum;
    /**
     * Times are Strings, so text order matches time order only for fixed-width formats.
     */
    private String startTime;
    private String endTime;
    private String sendStartTime;
    private String effectiveTimeTips;
    private String enabledSendTimeTips;
    private String useRangeTips;
    private int useCouponTerminal;
    private String useCouponTerminalTips;
    /**
     * Declared as ArrayList, and StoreBean is Serializable, so the stores serialize with the
     * coupon; a null list stays null.
     */
    private ArrayList<StoreBean> storeList;

    public String getRecordId() {
        return recordId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public String getTotalIncrementValue() {
        return totalIncrementValue;
    }

    public String getCouponMemo() {
        return couponMemo;
    }

    public String getBackPic() {
        return backPic;
    }

    public int getStatus() {
        return status;
    }

    public int getIsShow() {
        return isShow;
    }

    public boolean isShow() {
        return show;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSendStartTime() {
        return sendStartTime;
    }

    public String getEffectiveTimeTips() {
        return effectiveTimeTips;
    }

    public String getEnabledSendTimeTips() {
        return enabledSendTimeTips;
    }

    public String getUseRangeTips() {
        return useRangeTips;
    }

    public int getUseCouponTerminal() {
        return useCouponTerminal;
    }

    public String getUseCouponTerminalTips() {
        return useCouponTerminalTips;
    }

    public ArrayList<StoreBean> getStoreList() {
        return storeList;
    }
}
