/*
 * Serializable withdrawal balance record with getters and setters. Setters store strings as given,
 * and several getters transform on read: the apply, processing, enable, min and max amounts pass
 * through PriceUtils.formatYuan, and balanceEnable falls back to "0". waitSettleAmount,
 * serviceRate and the Alipay fields come back as stored, so only the transformed fields can read
 * differently from what was set.
 */
package app.valrelin.entity;

import app.valrelin.util.PriceUtils;

import com.sylarix.androidframe.common.text.StringUtils;

import java.io.Serializable;

public class WithdrawInfoEntity implements Serializable {
    private String applyAmount; //	申请中 元
    private String processingApplyAmount; //	待打款金额 元
    private String enableApplyAmount;  //可提现金额 元
    private String waitSettleAmount;  //待结算元
    private String minAmount; //	单次最低提现金额 元
    private String maxAmount; //	单次最大提现金额 元
    private String serviceRate;  //	服务费比率
    /**
     * Kept as a String, unlike the int enable flags in WithdrawInfoBean, so values from the two
     * classes cannot be compared without conversion.
     */
    private String balanceEnable;  //余额是否支持提现
    private String alipayBillingAmount;  //支付宝出款费用(元)
    private String alipayServiceRate;  //支付宝服务费比率

    public String getApplyAmount() {
        return PriceUtils.formatYuan(applyAmount);
    }

    public String getProcessingApplyAmount() {
        return PriceUtils.formatYuan(processingApplyAmount);
    }

    public String getEnableApplyAmount() {
        return PriceUtils.formatYuan(enableApplyAmount);
    }

    public String getMinAmount() {
        return PriceUtils.formatYuan(minAmount);
    }

    public String getMaxAmount() {
        return PriceUtils.formatYuan(maxAmount);
    }

    public String getServiceRate() {
        return serviceRate;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public void setProcessingApplyAmount(String processingApplyAmount) {
        this.processingApplyAmount = processingApplyAmount;
    }

    public void setEnableApplyAmount(String enableApplyAmount) {
        this.enableApplyAmount = enableApplyAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setServiceRate(String serviceRate) {
        this.serviceRate = serviceRate;
    }

    public String getWaitSettleAmount() {
        // Unlike the other amounts in this class, this one skips formatYuan and returns the raw
        // string.
        return waitSettleAmount;
    }

    public void setWaitSettleAmount(String waitSettleAmount) {
        this.waitSettleAmount = waitSettleAmount;
    }

    public String getAlipayBillingAmount() {
        return alipayBillingAmount;
    }

    public void setAlipayBillingAmount(String alipayBillingAmount) {
        this.alipayBillingAmount = alipayBillingAmount;
    }

    public String getAlipayServiceRate() {
        return alipayServiceRate;
    }

    public void setAlipayServiceRate(String alipayServiceRate) {
        this.alipayServiceRate = alipayServiceRate;
    }

    public String getBalanceEnable() {
        // A stored "1" reads back as "1", while a value that StringUtils.isEmpty reports empty
        // reads as "0", so callers get a flag-like string even when none was sent.
        return StringUtils.isEmpty(balanceEnable)?"0":balanceEnable;
    }

    public void setBalanceEnable(String balanceEnable) {
        this.balanceEnable = balanceEnable;
    }
}
