/*
 * Read-only withdrawal settings: the available amount, the maximum and minimum amounts, a tax
 * rate, a tips string and a list of WithdrawMethodBean options. The class and its element type
 * both implement Serializable, so the whole object can pass through Java serialization as long as
 * the list object itself is serializable.
 */
package app.valrelin.model.javabean.commission;

import java.io.Serializable;
import java.util.List;

public class WithdrawCommissionInfoBean implements Serializable {

    private double enableWithdrawCommission;
    private double maxWithdrawAmount;
    private double minWithdrawAmount;
    /**
     * A plain double; nothing in this class fixes whether 0.2 means twenty percent or something
     * else.
     */
    private double taxRate;
    private String withdrawTips;
    private List<WithdrawMethodBean> withdrawMethodList;

    public double getEnableWithdrawCommission() {
        return enableWithdrawCommission;
    }

    public double getMaxWithdrawAmount() {
        return maxWithdrawAmount;
    }

    public double getMinWithdrawAmount() {
        return minWithdrawAmount;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public String getWithdrawTips() {
        return withdrawTips;
    }

    public List<WithdrawMethodBean> getWithdrawMethodList() {
        return withdrawMethodList;
    }
}
