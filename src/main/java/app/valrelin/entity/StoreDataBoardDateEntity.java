/*
 * Holds the figures for a store dashboard: channel and platform ranks for performance and
 * commission, performance and commission amounts, customer counts, share counts, guide counts,
 * store visit and order figures, and a guide star level. Every metric except starNum is a String,
 * so numbers arrive as text and any arithmetic or comparison needs parsing by the caller. The
 * class only stores and returns values. No accessor formats, validates or derives anything, and
 * every field has a Serializable type.
 */
package app.valrelin.entity;

import java.io.Serializable;

/**
 * 店铺看板
 */

public class StoreDataBoardDateEntity implements Serializable {
    /**
     * performance :  业绩
     * commission :  佣金
     * addCusNum :  新增顾客数
     * addPlatinumCusNum:  新增白金客户
     * activeCusNum : 活跃顾客数
     * payOrderCusNum : 订单下单顾客数
     * churnCusNum : 流失顾客数
     * shareNum : 分享
     * shareCommodityNum: 分享商品
     * shareSpecialNum: 分享爪子推荐
     * activeGuideNum : 活跃导购数
     * shareGuidegNum : 分享导购数
     * salesGuideNum : 卖货导购数
     */


    private String channelPerformanceRank;
    /**
     * The four rank fields split two ways, channel versus platform and performance versus
     * commission. Each is independent text, and nothing keeps them consistent with performance or
     * commission.
     */
    private String platPerformanceRank;
    private String channelCommissionRank;
    private String platCommissionRank;
    /**
     * Stored exactly as received. Unlike the sale detail amounts, no PriceUtils formatting is
     * applied on read.
     */
    private String performance;
    private String commission;
    /**
     * The customer counts are Strings, so an empty or non-numeric value passes through untouched
     * and must be handled wherever it is parsed.
     */
    private String addCusNum;
    private String addPlatinumCusNum;
    private String activeCusNum;
    private String payOrderCusNum;
    private String churnCusNum;
    /**
     * shareNum sits beside shareCommodityNum and shareSpecialNum, but the class never sums the
     * parts or checks them against the total.
     */
    private String shareNum;
    private String shareCommodityNum;
    private String shareSpecialNum;
    /**
     * The three guide counts are separate values, and nothing here derives one from another.
     */
    private String activeGuideNum;
    private String shareGuidegNum;
    private String salesGuideNum;

    /**
     * These three store figures use the same String storage as the rest and are read and written
     * independently.
     */
    private String addShoppingNum;//访问店铺数
    private String payOrderNum;//订单金额
    private String viewNum;//店铺访客数

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getAddShoppingNum() {
        return addShoppingNum;
    }

    public void setAddShoppingNum(String addShoppingNum) {
        this.addShoppingNum = addShoppingNum;
    }

    public String getPayOrderNum() {
        return payOrderNum;
    }

    public void setPayOrderNum(String payOrderNum) {
        this.payOrderNum = payOrderNum;
    }


    /**
     * The getter and setter come before the starNum declaration, which Java allows for fields.
     */
    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    /**
     * The only int metric, so an unset star level reads as 0 rather than null and cannot be told
     * apart from a real 0.
     */
    private int starNum;//导购星级

    public String getChannelPerformanceRank() {
        return channelPerformanceRank;
    }

    public void setChannelPerformanceRank(String channelPerformanceRank) {
        this.channelPerformanceRank = channelPerformanceRank;
    }

    public String getPlatPerformanceRank() {
        return platPerformanceRank;
    }

    public void setPlatPerformanceRank(String platPerformanceRank) {
        this.platPerformanceRank = platPerformanceRank;
    }

    public String getChannelCommissionRank() {
        return channelCommissionRank;
    }

    public void setChannelCommissionRank(String channelCommissionRank) {
        this.channelCommissionRank = channelCommissionRank;
    }

    public String getPlatCommissionRank() {
        return platCommissionRank;
    }

    public void setPlatCommissionRank(String platCommissionRank) {
        this.platCommissionRank = platCommissionRank;
    }

    public String getPerformance() {
        return performance;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getAddCusNum() {
        return addCusNum;
    }

    public void setAddCusNum(String addCusNum) {
        this.addCusNum = addCusNum;
    }

    public String getAddPlatinumCusNum() {
        return addPlatinumCusNum;
    }

    public void setAddPlatinumCusNum(String addPlatinumCusNum) {
        this.addPlatinumCusNum = addPlatinumCusNum;
    }

    public String getActiveCusNum() {
        return activeCusNum;
    }

    public void setActiveCusNum(String activeCusNum) {
        this.activeCusNum = activeCusNum;
    }

    public String getPayOrderCusNum() {
        return payOrderCusNum;
    }

    public void setPayOrderCusNum(String payOrderCusNum) {
        this.payOrderCusNum = payOrderCusNum;
    }

    public String getChurnCusNum() {
        return churnCusNum;
    }

    public void setChurnCusNum(String churnCusNum) {
        this.churnCusNum = churnCusNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getShareCommodityNum() {
        return shareCommodityNum;
    }

    public void setShareCommodityNum(String shareCommodityNum) {
        this.shareCommodityNum = shareCommodityNum;
    }

    public String getShareSpecialNum() {
        return shareSpecialNum;
    }

    public void setShareSpecialNum(String shareSpecialNum) {
        this.shareSpecialNum = shareSpecialNum;
    }

    public String getActiveGuideNum() {
        return activeGuideNum;
    }

    public void setActiveGuideNum(String activeGuideNum) {
        this.activeGuideNum = activeGuideNum;
    }

    public String getShareGuidegNum() {
        return shareGuidegNum;
    }

    public void setShareGuidegNum(String shareGuidegNum) {
        this.shareGuidegNum = shareGuidegNum;
    }

    public String getSalesGuideNum() {
        return salesGuideNum;
    }

    public void setSalesGuideNum(String salesGuideNum) {
        this.salesGuideNum = salesGuideNum;
    }
}
