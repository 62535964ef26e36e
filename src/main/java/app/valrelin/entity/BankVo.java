/*
 * Carries bank and card details plus an applied amount. Bank name and bank number can be read
 * back, while branch, card name, card number and amount can only be set.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class BankVo implements Serializable {

    private String bankName;
    private String bankNo;
    /**
     * Stored as an int, so any fractional part is lost before the value reaches setApplyAmount,
     * and no getter reads it back out.
     */
    private int applyAmount;
    private String bankBranch;
    private String bankCardName;
    private String bankCardNo;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setApplyAmount(int applyAmount) {
        this.applyAmount = applyAmount;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
}
