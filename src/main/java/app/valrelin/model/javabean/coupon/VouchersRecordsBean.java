/*
 * Read-only voucher record: title, customer id, nickName and userNick, logo, mobile, remark, send
 * time, status, and a double distance.
 */
package app.valrelin.model.javabean.coupon;

public class VouchersRecordsBean {

    private String title;
    /**
     * A String here, while BlackListCustomerBean uses an Integer, so ids from the two must be
     * converted before they can be compared.
     */
    private String customerId;
    private String nickName;
    private String userNick;
    private String custLogo;
    private String mobile;
    private String remark;
    private String sendTime;
    /**
     * Status is text, not an int code, so checks compare strings.
     */
    private String status;
    private double distance;

    public String getTitle() {
        return title;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getCustLogo() {
        return custLogo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRemark() {
        return remark;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getStatus() {
        return status;
    }

    public double getDistance() {
        return distance;
    }
}
