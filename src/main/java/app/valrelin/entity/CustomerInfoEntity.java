/*
 * Read-only profile of one customer: names, logo, phone, balance, integral, coupon count, order
 * count, spending amounts and last login time.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class CustomerInfoEntity implements Serializable {

    private String nickName;
    private String remarkName;
    private String customerLogo;
    private String phone;
    private String balance;
    private String integral;
    /**
     * couponNum is the only int. Balance, integral, order number and the amounts are Strings, so
     * any numeric use needs parsing, and the caller must handle a null or non-numeric value.
     */
    private int couponNum;
    private String orderNum;
    private String totalAmount;
    private String mothAmount;
    private String lastLoginTime;

    public String getNickName() {
        return nickName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public String getPhone() {
        return phone;
    }

    public String getBalance() {
        return balance;
    }

    public String getIntegral() {
        return integral;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getMothAmount() {
        return mothAmount;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }
}
