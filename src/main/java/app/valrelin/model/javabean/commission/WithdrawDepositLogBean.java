/*
 * Read-only record of one withdrawal: order number, amount and time as Strings, an int status, a
 * tips string, an account type, a nick, and bank name, card number and real name.
 */
package app.valrelin.model.javabean.commission;

public class WithdrawDepositLogBean {

    private String orderNo;
    /**
     * The amount is a String, so a total across records must parse each value first.
     */
    private String withDrawMoney;
    private String withDrawTime;
    /**
     * The only int field here; this class does not define its values.
     */
    private int withDrawStatus;
    private String withDrawTips;
    private String accountType;
    private String nick;
    private String bankName;
    private String bankCardNo;
    private String bankRealName;

    public String getOrderNo() {
        return orderNo;
    }

    public String getWithDrawMoney() {
        return withDrawMoney;
    }

    public String getWithDrawTime() {
        return withDrawTime;
    }

    public int getWithDrawStatus() {
        return withDrawStatus;
    }

    public String getWithDrawTips() {
        return withDrawTips;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getNick() {
        return nick;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankRealName() {
        return bankRealName;
    }
}
