/*
 * Read-only serializable snapshot of withdrawal settings and balances: it has getters but no
 * setters, so its fields are filled from outside, for example by reflection-based deserialization.
 * The four balance getters pass the stored string through PriceUtils.formatYuan, while every other
 * getter returns its field as stored. The enable switches for WeChat, balance, bank card and
 * Alipay are ints rather than booleans, so callers compare them against numeric codes.
 */
package app.valrelin.entity;

import app.valrelin.util.PriceUtils;

import java.io.Serializable;

public class WithdrawInfoBean implements Serializable {
    private String waitSettleAmount;//待结算 元
    private String applyAmount; //	申请中 元
    private String processingApplyAmount; //	待打款金额 元
    private String enableApplyAmount;  //可提现金额 元
    private String serviceRate;  //	服务费比率
    private String wechatServiceRateStage;  //微信服务费阶梯收取规则
    /**
     * wechatServiceRateType is an int code and wechatServiceRateFixed an int amount, while the
     * stage rule next to them is free text in a String; all three are returned untouched.
     */
    private int wechatServiceRateType;  //微信服务费收取方式
    private int wechatServiceRateFixed;  //微信服务费固定收取金额
    private String wechatServiceFeeMessage;  //微信服务费收取说明
    private int wechatEnable;  //微信是否支持提现
    private int balanceEnable;  //余额是否支持提现
    private int bankcardEnable;  //银行卡是否支持提现
    private int alipayEnable;  //支付宝是否支持提现
    /**
     * Bank card limits stay raw strings and are not passed through formatYuan like the balances.
     */
    private String bankcardMinAmount;  //银行卡提最小现金额（元）
    private String bankcardMaxAmount;  //银行卡最大提现金额（元）
    private String bankcardServiceFeeMessage;  //银行卡服务费收取说明
    private String alipayServiceFeeMessage;  //支付宝服务费收取说明
    private String alipayBillingAmount;  //支付宝出款费用(元)
    private String alipayServiceRate;  //支付宝服务费比率

    public int getWechatEnable() {
        return wechatEnable;
    }

    public int getWechatServiceRateType() {
        return wechatServiceRateType;
    }

    public int getWechatServiceRateFixed() {
        return wechatServiceRateFixed;
    }

    public String getWechatServiceRateStage() {
        return wechatServiceRateStage;
    }

    public String getWechatServiceFeeMessage() {
        return wechatServiceFeeMessage;
    }

    public int getBalanceEnable() {
        return balanceEnable;
    }

    public int getBankcardEnable() {
        return bankcardEnable;
    }

    public int getAlipayEnable() {
        return alipayEnable;
    }

    public String getBankcardMinAmount() {
        return bankcardMinAmount;
    }

    public String getBankcardMaxAmount() {
        return bankcardMaxAmount;
    }

    public String getBankcardServiceFeeMessage() {
        return bankcardServiceFeeMessage;
    }

    public String getAlipayServiceFeeMessage() {
        return alipayServiceFeeMessage;
    }

    public String getAlipayBillingAmount() {
        return alipayBillingAmount;
    }

    public String getAlipayServiceRate() {
        return alipayServiceRate;
    }

    public String getWaitSettleAmount() {
        // Returns what PriceUtils.formatYuan makes of the stored value, not the stored value
        // itself; the same holds for the next three getters.
        return PriceUtils.formatYuan(waitSettleAmount);
    }

    public String getApplyAmount() {
        return PriceUtils.formatYuan(applyAmount);
    }

    public String getProcessingApplyAmount() {
        return PriceUtils.formatYuan(processingApplyAmount);
    }

    public String getEnableApplyAmount() {
        return PriceUtils.formatYuan(enableApplyAmount);
    }

    public String getServiceRate() {
        return serviceRate;
    }
}
