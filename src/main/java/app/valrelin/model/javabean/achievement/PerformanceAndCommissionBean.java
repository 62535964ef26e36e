/*
 * Carries one agent's sales, ranking, level, commission balances, withdrawal limits and feature
 * switches in a single object. Most values are stored as Strings and turned into int or double
 * only inside their getters via VersionParser, so a getter's return type often differs from its
 * setter's argument. A few flags and the withdrawal method are plain ints, and the id is a long.
 * Tip fields pass through untouched. Every field is a String, int or long, so the whole object can
 * go through Java serialization.
 */
package app.valrelin.model.javabean.achievement;

import com.sylarix.androidframe.common.number.VersionParser;

import java.io.Serializable;

public class PerformanceAndCommissionBean implements Serializable {

    /**
     * Starts at -1 and keeps that value until setEasyAgentId is called, so -1 means the id was
     * never set on this object.
     */
    private long easyAgentId = -1;               //密友Id
    private String phone;                        //密友电话
    /**
     * From here down, numeric values are kept as text and their getters parse on each call; no
     * getter returns the raw string, so the original text cannot be read back.
     */
    private String daySale;       //当天业绩
    private String monthSale; //本月业绩
    private String ranking;        //当前排名
    private String totalExcitationValue;  //累计激励积分
    private String nextLevelExcitaion;    //升级还需激励积分
    private String currentLevelValue;        //当前等级值
    private String maxVIPLevel;              //允许的最大VIP等级值
    private String totalCommission;          //累计佣金
    private String receivedCommission;       //已领取佣金
    private String notReceivedCommission;    //未领取佣金
    /**
     * The available, total-withdrawn and frozen amounts each come from their own field; this class
     * does no arithmetic between them.
     */
    private String enableWithdrawCommission; //密金余额
    private String totalWithdrawCommission; //累计提现密金
    private String frozenWithdrawCommission;  //冻结中密金
    private String isOpenExcitation; //激励功能
    /**
     * Unlike isOpenExcitation and the other String switches, this one is a plain int, so it is set
     * and read as a number with no parsing.
     */
    private int isOpenOutlineCommission; //线下佣金开关
    private String isSelfOrderTrade;
    private String isTaoTradeCommission;//淘参谋佣金开关 1开 0关
    private String isCommission;//佣金开关 1开 0关
    private String isSelfTradeCommission;//自购省钱开关 1开 0关
    private String serverCommissionTips;
    private String spreadCommissionTips; //达标分享佣金设置
    private String commissionCalculateTips;// 佣金计算规则
    /**
     * These three flags and withdrawMethod are ints set directly; the comments give 0 for off and
     * 1 for on, and nothing here checks the range.
     */
    private int isEnableBankWithdraw; // 是否开启银行卡提现，0：否 1：是
    private int isEnableWechatWithdraw; // 是否开启微信提现，0：否 1：是
    private int isBindWechatInfo; //是否绑定微信提现信息，0：否 1：是
    private int withdrawMethod; //提现方式
    /**
     * Both tax percentages stay text on get and set, with no percent parsing here.
     */
    private String backAcountTaxPercentage;
    private String memberAcountTaxPercentage;
    private String enableWithdrawCommissionTips;
    private String withdrawCommissionTips;
    private String withdrawLimitTips;//提现提示说明
    private String businessWithdrawCommissionTips;
    /**
     * Both limits are kept as text and read back as doubles only through getMinWithdrawAmount and
     * getMaxWithdrawAmount; nothing here checks that the minimum is below the maximum.
     */
    private String minWithdrawAmount;// 最小提现金额
    private String maxWithdrawAmount;// 最大提现金额
    private String frozenWithdrawCommissionTips;// 冻结中密金提示
    private String isBindBank;//是否绑定银行卡

    /**
     * Declared ahead of its field, which Java allows. Unlike the other switches, this one is
     * returned as the raw String.
     */
    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    /**
     * Kept as text and returned unparsed, so checks against it must compare strings, not ints.
     */
    private String isAuth;//是否认证

    public long getEasyAgentId() {
        return easyAgentId;
    }

    public void setEasyAgentId(long easyAgentId) {
        this.easyAgentId = easyAgentId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsOpenOutlineCommission() {
        return isOpenOutlineCommission;
    }

    public void setIsOpenOutlineCommission(int isOpenOutlineCommission) {
        this.isOpenOutlineCommission = isOpenOutlineCommission;
    }

    public String getServerCommissionTips() {
        return serverCommissionTips;
    }

    public void setServerCommissionTips(String serverCommissionTips) {
        this.serverCommissionTips = serverCommissionTips;
    }

    public String getSpreadCommissionTips() {
        return spreadCommissionTips;
    }

    public void setSpreadCommissionTips(String spreadCommissionTips) {
        this.spreadCommissionTips = spreadCommissionTips;
    }

    public String getCommissionCalculateTips() {
        return commissionCalculateTips;
    }

    public void setCommissionCalculateTips(String commissionCalculateTips) {
        this.commissionCalculateTips = commissionCalculateTips;
    }

    public int getIsEnableBankWithdraw() {
        return isEnableBankWithdraw;
    }

    public void setIsEnableBankWithdraw(int isEnableBankWithdraw) {
        this.isEnableBankWithdraw = isEnableBankWithdraw;
    }

    public int getIsEnableWechatWithdraw() {
        return isEnableWechatWithdraw;
    }

    public void setIsEnableWechatWithdraw(int isEnableWechatWithdraw) {
        this.isEnableWechatWithdraw = isEnableWechatWithdraw;
    }

    public int getIsBindWechatInfo() {
        return isBindWechatInfo;
    }

    public void setIsBindWechatInfo(int isBindWechatInfo) {
        this.isBindWechatInfo = isBindWechatInfo;
    }

    public int getWithdrawMethod() {
        return withdrawMethod;
    }

    public void setWithdrawMethod(int withdrawMethod) {
        this.withdrawMethod = withdrawMethod;
    }

    public String getBackAcountTaxPercentage() {
        return backAcountTaxPercentage;
    }

    public void setBackAcountTaxPercentage(String backAcountTaxPercentage) {
        this.backAcountTaxPercentage = backAcountTaxPercentage;
    }

    public String getMemberAcountTaxPercentage() {
        return memberAcountTaxPercentage;
    }

    public void setMemberAcountTaxPercentage(String memberAcountTaxPercentage) {
        this.memberAcountTaxPercentage = memberAcountTaxPercentage;
    }

    public String getEnableWithdrawCommissionTips() {
        return enableWithdrawCommissionTips;
    }

    public void setEnableWithdrawCommissionTips(String enableWithdrawCommissionTips) {
        this.enableWithdrawCommissionTips = enableWithdrawCommissionTips;
    }

    public String getWithdrawCommissionTips() {
        return withdrawCommissionTips;
    }

    public String getWithdrawLimitTips() {
        return withdrawLimitTips;
    }

    public String getBusinessWithdrawCommissionTips() {
        return businessWithdrawCommissionTips;
    }

    public void setBusinessWithdrawCommissionTips(String businessWithdrawCommissionTips) {
        this.businessWithdrawCommissionTips = businessWithdrawCommissionTips;
    }

    public void setWithdrawLimitTips(String withdrawLimitTips) {
        this.withdrawLimitTips = withdrawLimitTips;
    }

    public double getMinWithdrawAmount() {
        return VersionParser.toDouble(minWithdrawAmount);
    }

    public void setMinWithdrawAmount(String minWithdrawAmount) {
        this.minWithdrawAmount = minWithdrawAmount;
    }

    public double getMaxWithdrawAmount() {
        return VersionParser.toDouble(maxWithdrawAmount);
    }

    public void setMaxWithdrawAmount(String maxWithdrawAmount) {
        this.maxWithdrawAmount = maxWithdrawAmount;
    }

    public void setWithdrawCommissionTips(String withdrawCommissionTips) {
        this.withdrawCommissionTips = withdrawCommissionTips;
    }

    public String getFrozenWithdrawCommissionTips() {
        return frozenWithdrawCommissionTips;
    }

    public void setFrozenWithdrawCommissionTips(String frozenWithdrawCommissionTips) {
        this.frozenWithdrawCommissionTips = frozenWithdrawCommissionTips;
    }

    public double getDaySale() {
        return VersionParser.toDouble(daySale);
    }

    public void setDaySale(String daySale) {
        this.daySale = daySale;
    }

    public double getMonthSale() {
        return VersionParser.toDouble(monthSale);
    }

    public void setMonthSale(String monthSale) {
        this.monthSale = monthSale;
    }

    /**
     * Ranking is parsed to an int, so how text with a fraction or extra characters is read depends
     * on VersionParser.toInt.
     */
    public int getRanking() {
        return VersionParser.toInt(ranking);
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public double getTotalExcitationValue() {
        return VersionParser.toDouble(totalExcitationValue);
    }

    public void setTotalExcitationValue(String totalExcitationValue) {
        this.totalExcitationValue = totalExcitationValue;
    }

    public double getNextLevelExcitaion() {
        return VersionParser.toDouble(nextLevelExcitaion);
    }

    public void setNextLevelExcitaion(String nextLevelExcitaion) {
        this.nextLevelExcitaion = nextLevelExcitaion;
    }

    /**
     * LevelBean.getLevelValue also goes through VersionParser.toInt, so both level values are
     * parsed the same way before any comparison.
     */
    public int getCurrentLevelValue() {
        return VersionParser.toInt(currentLevelValue);
    }

    public void setCurrentLevelValue(String currentLevelValue) {
        this.currentLevelValue = currentLevelValue;
    }

    public int getMaxVIPLevel() {
        return VersionParser.toInt(maxVIPLevel);
    }

    public void setMaxVIPLevel(String maxVIPLevel) {
        this.maxVIPLevel = maxVIPLevel;
    }

    public double getTotalCommission() {
        return VersionParser.toDouble(totalCommission);
    }

    public void setTotalCommission(String totalCommission) {
        this.totalCommission = totalCommission;
    }

    public double getReceivedCommission() {
        return VersionParser.toDouble(receivedCommission);
    }

    public void setReceivedCommission(String receivedCommission) {
        this.receivedCommission = receivedCommission;
    }

    public double getNotReceivedCommission() {
        return VersionParser.toDouble(notReceivedCommission);
    }

    public void setNotReceivedCommission(String notReceivedCommission) {
        this.notReceivedCommission = notReceivedCommission;
    }

    //返回待提现密金数
    public double getEnableWithdrawCommission() {
        // Each of the three balance getters parses only its own field; none is derived from the
        // others.
        return VersionParser.toDouble(enableWithdrawCommission);
    }

    public void setEnableWithdrawCommission(String enableWithdrawCommission) {
        this.enableWithdrawCommission = enableWithdrawCommission;
    }

    //返回累计提现密金
    public double getTotalWithdrawCommission() {
        return VersionParser.toDouble(totalWithdrawCommission);
    }

    public void setTotalWithdrawCommission(String totalWithdrawCommission) {
        this.totalWithdrawCommission = totalWithdrawCommission;
    }

    //返回冻结中密金数
    public double getFrozenWithdrawCommission() {
        return VersionParser.toDouble(frozenWithdrawCommission);
    }

    public void setFrozenWithdrawCommission(String frozenWithdrawCommission) {
        this.frozenWithdrawCommission = frozenWithdrawCommission;
    }

    // 是否开了激励功能
    public int getIsOpenExcitation() {
        // Returns the switch as an int. The other String switches in this class follow the same
        // pattern, while isOpenOutlineCommission and the withdraw flags skip parsing.
        return VersionParser.toInt(isOpenExcitation);
    }

    public void setIsOpenExcitation(String isOpenExcitation) {
        this.isOpenExcitation = isOpenExcitation;
    }

    public int getIsSelfOrderTrade() {
        return VersionParser.toInt(isSelfOrderTrade);
    }

    public void setIsSelfOrderTrade(String isSelfOrderTrade) {
        this.isSelfOrderTrade = isSelfOrderTrade;
    }

    public int getIsCommission() {
        return VersionParser.toInt(isCommission);
    }

    public void setIsCommission(String isCommission) {
        this.isCommission = isCommission;
    }

    public int getIsSelfTradeCommission() {
        return VersionParser.toInt(isSelfTradeCommission);
    }

    public void setIsSelfTradeCommission(String isSelfTradeCommission) {
        this.isSelfTradeCommission = isSelfTradeCommission;
    }

    /**
     * Stored as text but returned as an int, unlike isEnableBankWithdraw, which is an int field
     * from setter to getter.
     */
    public int getIsBindBank() {
        return VersionParser.toInt(isBindBank);
    }

    public void setIsBindBank(String isBindBank) {
        this.isBindBank = isBindBank;
    }

    /**
     * The field comment gives 1 for on and 0 for off; the value goes through VersionParser.toInt,
     * so callers compare the result with those ints.
     */
    public int getIsTaoTradeCommission() {
        return VersionParser.toInt(isTaoTradeCommission);
    }

    public void setIsTaoTradeCommission(String isTaoTradeCommission) {
        this.isTaoTradeCommission = isTaoTradeCommission;
    }
}
