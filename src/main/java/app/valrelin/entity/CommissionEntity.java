/*
 * Holds commission and sales totals as raw strings, which the field comments mark as amounts in
 * fen, and formats each one when it is read. Every getter passes its stored value through
 * PriceUtils.formatYuan, while every setter stores its input unchanged. A value that is set and
 * then read back therefore comes out in formatted form, which may not match what was set.
 */
package app.valrelin.entity;

import app.valrelin.util.PriceUtils;

public class CommissionEntity {
    private String totalCommission;//	历史累计佣金（分）
    private String todayCommission;//	今日佣金（分）
    private String totalSaleAmount;//	历史累计销售业绩（分）
    /**
     * This field's comment gives no unit, yet its getter formats it the same way as the fen
     * amounts.
     */
    private String todaySaleAmount;//	今日销售业绩
    private String totalApplyAmount;//	累计已申请金额（分）
    private String enableApplyAmount;//	可申请佣金（分）
    private String processingApplyAmount;//	申请中金额(未审核)
    private String waitSettleAmount;//	待结算佣金(朋友邀请注册待结算佣金)


    /**
     * Formats on every call, and no getter returns the raw fen string.
     */
    public String getTotalCommission() {
        return PriceUtils.formatYuan(totalCommission);
    }

    /**
     * Expects the raw stored form. Passing in a value already formatted by a getter would format
     * it a second time on the next read.
     */
    public void setTotalCommission(String totalCommission) {
        this.totalCommission = totalCommission;
    }

    public String getTodayCommission() {
        return PriceUtils.formatYuan(todayCommission);
    }

    public void setTodayCommission(String todayCommission) {
        this.todayCommission = todayCommission;
    }

    public String getTotalSaleAmount() {
        return PriceUtils.formatYuan(totalSaleAmount);
    }

    public void setTotalSaleAmount(String totalSaleAmount) {
        this.totalSaleAmount = totalSaleAmount;
    }

    public String getTodaySaleAmount() {
        return PriceUtils.formatYuan(todaySaleAmount);
    }

    public void setTodaySaleAmount(String todaySaleAmount) {
        this.todaySaleAmount = todaySaleAmount;
    }

    public String getTotalApplyAmount() {
        return PriceUtils.formatYuan(totalApplyAmount);
    }

    public void setTotalApplyAmount(String totalApplyAmount) {
        this.totalApplyAmount = totalApplyAmount;
    }

    public String getEnableApplyAmount() {
        return PriceUtils.formatYuan(enableApplyAmount);
    }

    public void setEnableApplyAmount(String enableApplyAmount) {
        this.enableApplyAmount = enableApplyAmount;
    }

    public String getProcessingApplyAmount() {
        return PriceUtils.formatYuan(processingApplyAmount);
    }

    public void setProcessingApplyAmount(String processingApplyAmount) {
        this.processingApplyAmount = processingApplyAmount;
    }

    public String getWaitSettleAmount() {
        return PriceUtils.formatYuan(waitSettleAmount);
    }

    public void setWaitSettleAmount(String waitSettleAmount) {
        this.waitSettleAmount = waitSettleAmount;
    }
}
