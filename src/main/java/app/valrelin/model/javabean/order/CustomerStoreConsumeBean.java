/*
 * Records one store purchase as read-only values: the store name, time, amount spent, coupon usage
 * text and a smallTicket string.
 */
package app.valrelin.model.javabean.order;

public class CustomerStoreConsumeBean {

    private String storeName;
    private String time;
    /**
     * A double, so sums of several amounts can carry binary rounding error.
     */
    private double consumpMoney;
    private String useCouponInfo;
    private String smallTicket;

    public String getStoreName() {
        return storeName;
    }

    public String getTime() {
        return time;
    }

    public double getConsumpMoney() {
        return consumpMoney;
    }

    public String getUseCouponInfo() {
        return useCouponInfo;
    }

    public String getSmallTicket() {
        return smallTicket;
    }
}
