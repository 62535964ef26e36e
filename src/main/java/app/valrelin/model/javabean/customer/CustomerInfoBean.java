/*
 * Read-only customer profile: names, remark, picture, sex, mobile, distance, VIP type with current
 * and maximum level, account amount and consumption totals, order count, last login time, coupon,
 * point and remark counts, two flag values, and a list of CustomerRemark entries. Every value,
 * numbers and flags included, is held as a String.
 */
package app.valrelin.model.javabean.customer;

import java.util.List;

public class CustomerInfoBean {

    private String customerName;
    private String nickName;
    private String remark;
    private String picUrl;
    private String sex;
    private String mobile;
    private String distance;
    private String vipTypeName;
    private String currentVIPLevel;
    private String maxVIPLevel;
    /**
     * Amounts and counts are Strings, so sums, comparisons or formatting need parsing first, with
     * null and empty text handled.
     */
    private String accountAmount;
    private String consumetotal;
    private String mconsumeptotal;
    private String ordernum;
    private String recentLoginTime;
    private String totalCouponNum;
    private String totalPointNum;
    private String totalCustomerRemark;
    /**
     * This flag and isOpenWallet are Strings, not booleans, so tests compare text and must cope
     * with null.
     */
    private String isCommentBlack;
    private String isOpenWallet;
    /**
     * Nothing here initialises the list, so it is null unless assigned; check before iterating.
     */
    private List<CustomerRemark> customerRemarkList;

    public String getCustomerName() {
        return customerName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDistance() {
        return distance;
    }

    public String getVipTypeName() {
        return vipTypeName;
    }

    public String getCurrentVIPLevel() {
        return currentVIPLevel;
    }

    public String getMaxVIPLevel() {
        return maxVIPLevel;
    }

    public String getAccountAmount() {
        return accountAmount;
    }

    public String getConsumetotal() {
        return consumetotal;
    }

    public String getMconsumeptotal() {
        return mconsumeptotal;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public String getRecentLoginTime() {
        return recentLoginTime;
    }

    public String getTotalCouponNum() {
        return totalCouponNum;
    }

    public String getTotalPointNum() {
        return totalPointNum;
    }

    public String getTotalCustomerRemark() {
        return totalCustomerRemark;
    }

    public String getIsCommentBlack() {
        return isCommentBlack;
    }

    public String getIsOpenWallet() {
        return isOpenWallet;
    }

    public List<CustomerRemark> getCustomerRemarkList() {
        return customerRemarkList;
    }

    /**
     * Static nested pair of a remark text and its time string, with no setters.
     */
    public static class CustomerRemark {

        private String customerRemark;
        private String customerRemarkTime;

        public String getCustomerRemark() {
            return customerRemark;
        }

        public String getCustomerRemarkTime() {
            return customerRemarkTime;
        }
    }
}
