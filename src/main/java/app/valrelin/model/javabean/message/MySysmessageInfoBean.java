/*
 * Holds one system message with these parts: ids and a tips type; its source, title, summary and
 * time; the related customer's nick, logo, mobile, remark and distance; member, coupon and order
 * references; several int values; and a start and end time. Only the read state can change after
 * creation: setIsRead writes it and isRead reads it back.
 */
package app.valrelin.model.javabean.message;

public class MySysmessageInfoBean {

    private int messageId;
    private int recordId;
    private int tipsType;
    private String messageFrom;
    private String title;
    private String summary;
    private String time;
    /**
     * Reads 0 until setIsRead stores another value, and setIsRead accepts any int with no range
     * check.
     */
    private int isRead;
    private int customerId;
    private String nick;
    private String logo;
    private String mobile;
    private String remark;
    /**
     * A double that reads 0.0 when unset, which cannot be told apart from a real distance of zero.
     */
    private double distance;
    private String memberType;
    private String couponId;
    private String orderId;
    /**
     * freshMember, memberUpdate, memberBirthday and freshOrder are int values defaulting to 0,
     * stored independently of tipsType.
     */
    private int freshMember;
    private int memberUpdate;
    private int memberBirthday;
    private int freshOrder;
    private String startTime;
    private String endTime;

    public int getMessageId() {
        return messageId;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getTipsType() {
        return tipsType;
    }

    public String getMessageFrom() {
        return messageFrom;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getTime() {
        return time;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getNick() {
        return nick;
    }

    public String getLogo() {
        return logo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRemark() {
        return remark;
    }

    public double getDistance() {
        return distance;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getFreshMember() {
        return freshMember;
    }

    public int getMemberUpdate() {
        return memberUpdate;
    }

    public int getMemberBirthday() {
        return memberBirthday;
    }

    public int getFreshOrder() {
        return freshOrder;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /** 1: read, 0: unread */
    public int isRead() {
        return isRead;
    }
}
