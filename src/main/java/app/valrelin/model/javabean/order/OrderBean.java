/*
 * Holds one order record: identifiers, order and after-sale status codes, customer, store and
 * guider names, receiver and express details, items and pictures, money amounts, coupon and
 * delivery flags, commission values, and refund or return reasons. Only tid can be changed after
 * creation, through setTid, and every other field is read-only here. The class is Serializable, so
 * an order can be passed in serialized form. Status values come in mixed forms, some int codes and
 * some strings, so callers compare each one in its own type.
 */
package app.valrelin.model.javabean.order;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {

    /**
     * The one field with a setter, so it is the only value code outside the class can replace
     * after creation.
     */
    private String tid;
    private String recordId;
    private String recordType;
    private String goodsId;
    private String goodsNo;
    private String moneyId;
    private String moneyNo;
    /**
     * Identifiers such as recordId, goodsId, moneyId and customerId are Strings, while status
     * codes such as orderStatus and refundStatus are ints.
     */
    private String taobaoTradeId;
    private int type;
    private String orderType;
    private String orderFrom;
    private String orderPlatform;
    /**
     * orderStatus is an int and status is a String; the two are stored apart, and nothing here
     * keeps them in agreement.
     */
    private int orderStatus;
    private String status;
    private String incomeStatus;
    /**
     * refundStatus and returnGoodsStatus are ints that read 0 when the order data never set them.
     */
    private int refundStatus;
    private int returnGoodsStatus;
    private int afterSaleOrderType;
    private int itemTradeType;
    private String createDate;
    private String applyTime;
    private String customerId;
    private String customerName;
    private String realName;
    private String logo;
    private String storeName;
    private String guiderName;
    private String storeGuideName;
    private String purchaseName;
    private String cardNo;
    private String receiverName;
    private String receiverMobile;
    private String receiverAddress;
    private String expressName;
    private String expressNo;
    private String multiPackageTips;
    /**
     * A list of MultiPackageBean entries, null when never filled and separate from
     * multiPackageTips.
     */
    private List<MultiPackageBean> multiPackageList;
    /**
     * Stored separately from itemList, so it need not equal itemList.length; nothing here computes
     * one from the other.
     */
    private int totalItemNum;
    /**
     * An array returned by reference from getItemList, so a caller that writes into it also
     * changes this order's items.
     */
    private OrderGoodsBean[] itemList;
    /**
     * As with itemList, the getter hands out this array itself, not a copy.
     */
    private String[] picInfoList;
    /**
     * Money amounts are doubles, so adding them can leave binary rounding error; for example, 0.1
     * + 0.2 gives 0.30000000000000004, so display needs rounding.
     */
    private double payment;
    private double productAmount;
    private double accountAmount;
    private double exemptionAmount;
    private double transportAmount;
    private double totalTariffAmount;
    /**
     * A boxed Double, unlike the other amounts, so it can be null; unboxing a null into a double
     * throws NullPointerException, so callers check it first.
     */
    private Double fullReduceMoney;
    private int couponType;
    private String couponValue;
    /**
     * Read through hasUseCoupon() rather than an is- or get- accessor, and false until set.
     */
    private boolean hasUseCoupon;
    /**
     * integralOrder is the flag and integralOrderNum a separate int; neither is derived from the
     * other.
     */
    private boolean integralOrder;
    private int integralOrderNum;
    private boolean cashOnDelivery;
    private String cashOnDeliveryTips;
    private boolean preSaleOrder;
    private boolean selfPurchaseOrder;
    private boolean storePicked;
    private int cityDeliveryStatus;
    /**
     * cityDeliveryStatus holds an int code and cityDeliveryStatusTip separate text; the two are
     * not linked here.
     */
    private String cityDeliveryStatusTip;
    private String payMethodTips;
    private String orderExplain;
    /**
     * commissionType is an int and commissioncType a separate String; the two are distinct fields
     * with near-identical names, so check which one a caller reads.
     */
    private int commissionType;
    private String commissioncType;
    private double commission;
    private double serverCommission;
    private double spreadCommission;
    private double archiveMent;
    private double regFaceValue;
    private String regaccount;
    /**
     * refundMoney and backMoney are separate doubles, each 0.0 when unset, which cannot be told
     * apart from a real zero amount.
     */
    private double refundMoney;
    private double backMoney;
    private String refundReason;
    private String refundRejectReason;
    private String backReason;
    private String backRemark;
    private String backExplain;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public String getMoneyId() {
        return moneyId;
    }

    public String getMoneyNo() {
        return moneyNo;
    }

    public String getTaobaoTradeId() {
        return taobaoTradeId;
    }

    public int getType() {
        return type;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public String getOrderPlatform() {
        return orderPlatform;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getIncomeStatus() {
        return incomeStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public int getReturnGoodsStatus() {
        return returnGoodsStatus;
    }

    public int getAfterSaleOrderType() {
        return afterSaleOrderType;
    }

    public int getItemTradeType() {
        return itemTradeType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getRealName() {
        return realName;
    }

    public String getLogo() {
        return logo;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public String getStoreGuideName() {
        return storeGuideName;
    }

    public String getPurchaseName() {
        return purchaseName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getMultiPackageTips() {
        return multiPackageTips;
    }

    public List<MultiPackageBean> getMultiPackageList() {
        return multiPackageList;
    }

    public int getTotalItemNum() {
        return totalItemNum;
    }

    public OrderGoodsBean[] getItemList() {
        return itemList;
    }

    public String[] getPicInfoList() {
        return picInfoList;
    }

    public double getPayment() {
        return payment;
    }

    public double getProductAmount() {
        return productAmount;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public double getExemptionAmount() {
        return exemptionAmount;
    }

    public double getTransportAmount() {
        return transportAmount;
    }

    public double getTotalTariffAmount() {
        return totalTariffAmount;
    }

    public Double getFullReduceMoney() {
        return fullReduceMoney;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public boolean isIntegralOrder() {
        return integralOrder;
    }

    public int getIntegralOrderNum() {
        return integralOrderNum;
    }

    public boolean isCashOnDelivery() {
        return cashOnDelivery;
    }

    public String getCashOnDeliveryTips() {
        return cashOnDeliveryTips;
    }

    public boolean isPreSaleOrder() {
        return preSaleOrder;
    }

    public boolean isSelfPurchaseOrder() {
        return selfPurchaseOrder;
    }

    public boolean isStorePicked() {
        return storePicked;
    }

    public int getCityDeliveryStatus() {
        return cityDeliveryStatus;
    }

    public String getCityDeliveryStatusTip() {
        return cityDeliveryStatusTip;
    }

    public String getPayMethodTips() {
        return payMethodTips;
    }

    public String getOrderExplain() {
        return orderExplain;
    }

    public int getCommissionType() {
        return commissionType;
    }

    public String getCommissioncType() {
        return commissioncType;
    }

    public double getCommission() {
        return commission;
    }

    public double getServerCommission() {
        return serverCommission;
    }

    public double getSpreadCommission() {
        return spreadCommission;
    }

    public double getArchiveMent() {
        return archiveMent;
    }

    public double getRegFaceValue() {
        return regFaceValue;
    }

    public String getRegaccount() {
        return regaccount;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public double getBackMoney() {
        return backMoney;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public String getRefundRejectReason() {
        return refundRejectReason;
    }

    public String getBackReason() {
        return backReason;
    }

    public String getBackRemark() {
        return backRemark;
    }

    public String getBackExplain() {
        return backExplain;
    }

    public boolean hasUseCoupon() {
        return hasUseCoupon;
    }
}
