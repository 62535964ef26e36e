/*
 * Describes one order with its ids, status, store and customer names, time, shipping details,
 * money amounts, points, coupon text and its product lines. Every field has a getter only, and
 * unlike the line items the amounts are held as text, so callers must parse them before doing
 * arithmetic.
 */
package app.valrelin.model.javabean.order;

public class OrderOffLineBean {

    private String recordId;
    /**
     * tid, goodsId, moneyId and recordId are distinct identifiers kept side by side; none is
     * derived from another here.
     */
    private String tid;
    private String goodsId;
    private String moneyId;
    private String taobaoTradeId;
    private String status;
    private String storeName;
    private String customerName;
    private String time;
    private String expressName;
    private String expressNo;
    /**
     * consumpMoney through totalTariffAmount are Strings, not numbers; an empty or null value must
     * be handled before parsing.
     */
    private String consumpMoney;
    private String accountAmount;
    private String discountAmount;
    private String integralNum;
    private String transportAmount;
    private String totalTariffAmount;
    private String useCouponInfo;
    private String smallTicket;
    /**
     * Line items as an array of OrderGoodsBean; it is null when never set, so check before
     * iterating.
     */
    private OrderGoodsBean[] itemList;

    public String getRecordId() {
        return recordId;
    }

    public String getTid() {
        return tid;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getMoneyId() {
        return moneyId;
    }

    public String getTaobaoTradeId() {
        return taobaoTradeId;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getTime() {
        return time;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getConsumpMoney() {
        return consumpMoney;
    }

    public String getAccountAmount() {
        return accountAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public String getTransportAmount() {
        return transportAmount;
    }

    public String getTotalTariffAmount() {
        return totalTariffAmount;
    }

    public String getUseCouponInfo() {
        return useCouponInfo;
    }

    public String getSmallTicket() {
        return smallTicket;
    }

    public OrderGoodsBean[] getItemList() {
        return itemList;
    }
}
