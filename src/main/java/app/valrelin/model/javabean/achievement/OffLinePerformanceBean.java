/*
 * Plain holder for one offline performance record: an id, a small-ticket flag, an amount, a time,
 * a store name, coupon use and a mobile number, all stored and returned as Strings with no parsing
 * or checks.
 */
package app.valrelin.model.javabean.achievement;

public class OffLinePerformanceBean {

    private String recordId;              //业绩记录的id
    /**
     * Stored as text with no conversion here, so callers that test this flag must work with its
     * string form.
     */
    private String  smallTicket;           //是否是小票
    private String  consumpMoney;          //操作额(交易金额)
    private String  time;                  //更新时间
    private String  storeName;             //门店名称
    private String  useCouponInfo;         //使用优惠券情况
    private String mobile;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getSmallTicket() {
        return smallTicket;
    }

    public void setSmallTicket(String smallTicket) {
        this.smallTicket = smallTicket;
    }

    /**
     * Returns the amount exactly as set, with no numeric parsing, unlike the numeric getters in
     * PerformanceAndCommissionBean.
     */
    public String getConsumpMoney() {
        return consumpMoney;
    }

    public void setConsumpMoney(String consumpMoney) {
        this.consumpMoney = consumpMoney;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getUseCouponInfo() {
        return useCouponInfo;
    }

    public void setUseCouponInfo(String useCouponInfo) {
        this.useCouponInfo = useCouponInfo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
