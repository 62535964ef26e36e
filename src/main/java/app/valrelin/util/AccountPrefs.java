/*
 * Stores account and payout details in a SharedPreferences instance supplied once through init:
 * bank card details, Alipay and WeChat account data, a login JSON string and a flag for showing
 * the pending-review amount. Every setter writes one key with apply(), which updates memory at
 * once and saves to disk asynchronously. Every getter reads the same key and returns an empty
 * string when it is unset, except the balance flag, which defaults to true.
 */
package app.valrelin.util;

import android.content.SharedPreferences;

public class AccountPrefs {

    /**
     * These key strings are the names stored on disk; renaming one makes the existing saved values
     * unreachable under the new key.
     */
    private static final String KEY_BANK_NUMBER = "banknumber";//银行卡号
    private static final String KEY_BANK_NO = "bankno";//银行id
    private static final String KEY_BANK_NAME = "bankName";// 银行名称
    private static final String KEY_BANK_BRANCH = "bankBranch";// 开户行
    private static final String KEY_BANK_ID_CARD_NAME = "bankIdCardName";// 开户人
    private static final String KEY_LOGIN_DATA = "login_data";
    private static final String KEY_BALANCE = "balance";// 待审核金额可见
    private static final String KEY_ALIPAY_ACCOUNT = "alipayaccount";// 支付宝账号
    private static final String KEY_ALIPAY_NAME = "alipayname";// 支付宝姓名
    private static final String KEY_WX_ACCOUNT = "wxaccount";    // 微信账号
    private static final String KEY_WX_NAME = "wxname";     // 微信姓名

    /**
     * Held for the lifetime of the singleton, so all reads and writes go to this one preferences
     * file.
     */
    private final SharedPreferences preferences;

    private static AccountPrefs instance;

    private AccountPrefs(SharedPreferences pref) {
        preferences = pref;
    }

    /**
     * Must run before getInstance, which returns null until then; a second call replaces the
     * instance with one bound to the new preferences.
     */
    public static void init(SharedPreferences preferences) {
        instance = new AccountPrefs(preferences);
    }

    public static AccountPrefs getInstance() {
        return instance;
    }

    public void setBankNumber(String bankNumber) {
        // apply() does not report failure, so a write that never reaches disk goes unnoticed;
        // reads made right afterwards still see the new value.
        preferences.edit().putString(KEY_BANK_NUMBER, bankNumber).apply();
    }

    /**
     * 获取银行卡编号
     */
    public String getBankNumber() {
        return preferences.getString(KEY_BANK_NUMBER, "");
    }

    public void setBankNo(String bankno) {
        preferences.edit().putString(KEY_BANK_NO, bankno).apply();
    }

    /**
     * 获取银行卡id
     */
    public String getBankNo() {
        return preferences.getString(KEY_BANK_NO, "");
    }

    /**
     * 获取银行卡名称
     */
    public String getBankName() {
        return preferences.getString(KEY_BANK_NAME, "");
    }

    /**
     * 设置银行卡名称
     */
    public void setBankName(String bankName) {
        preferences.edit().putString(KEY_BANK_NAME, bankName).apply();
    }

    /**
     * 获取银行卡开户行
     */
    public String getBankBranch() {
        return preferences.getString(KEY_BANK_BRANCH, "");
    }

    /**
     * 设置银行卡开户行
     */
    public void setBankBranch(String banBranch) {
        preferences.edit().putString(KEY_BANK_BRANCH, banBranch).apply();
    }

    /**
     * 获取银行卡持有人
     */
    public String getBankIdCardName() {
        return preferences.getString(KEY_BANK_ID_CARD_NAME, "");
    }

    /**
     * 设置银行卡持有人
     */
    public void setBankIdCardName(String bankIdCardName) {
        preferences.edit().putString(KEY_BANK_ID_CARD_NAME, bankIdCardName).apply();
    }

    public void setLoginData(String loginDataJson) {
        preferences.edit().putString(KEY_LOGIN_DATA, loginDataJson).apply();
    }

    public String getLoginData() {
        return preferences.getString(KEY_LOGIN_DATA, "");
    }

    /**
     * 申请提现-切换是否显示待审核金额
     */
    public void setBalanceFlag(boolean isVisable) {
        preferences.edit().putBoolean(KEY_BALANCE, isVisable).apply();
    }

    /**
     * 申请提现-获取是否显示待审核金额
     */
    public Boolean getBalanceFlag() {
        // Defaults to true, so the pending-review amount is shown until the user switches it off;
        // the boxed Boolean return is auto-unboxed at callers.
        return preferences.getBoolean(KEY_BALANCE, true);
    }

    public String getAlipayAccount() {
        return preferences.getString(KEY_ALIPAY_ACCOUNT, "");
    }

    public void setAlipayAccount(String account) {
        preferences.edit().putString(KEY_ALIPAY_ACCOUNT, account).apply();
    }

    public String getAlipayName() {
        return preferences.getString(KEY_ALIPAY_NAME, "");
    }

    public void setAlipayName(String name) {
        preferences.edit().putString(KEY_ALIPAY_NAME, name).apply();
    }

    public String getWxAccount() {
        return preferences.getString(KEY_WX_ACCOUNT, "");
    }

    public void setWxAccount(String wxAccount) {
        preferences.edit().putString(KEY_WX_ACCOUNT, wxAccount).apply();
    }

    public String getWxName() {
        return preferences.getString(KEY_WX_NAME, "");
    }

    public void setWxName(String wxName) {
        preferences.edit().putString(KEY_WX_NAME, wxName).apply();
    }
}
