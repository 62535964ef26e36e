/*
 * Read-only commission summary: a total held as a String, two tip strings, and a list of OrderBean
 * entries, which is returned as held.
 */
package app.valrelin.model.javabean.commission;

import app.valrelin.model.javabean.order.OrderBean;

import java.util.List;

public class CommissionResponse {

    /**
     * A String rather than a number, so sums or comparisons need parsing, and the value may be
     * null.
     */
    private String totalCommission;
    private String totalOnlineCommissionTips;
    private String totalOutlineCommissionTips;
    private List<OrderBean> orderList;

    public String getTotalCommission() {
        return totalCommission;
    }

    public String getTotalOnlineCommissionTips() {
        return totalOnlineCommissionTips;
    }

    public String getTotalOutlineCommissionTips() {
        return totalOutlineCommissionTips;
    }

    public List<OrderBean> getOrderList() {
        return orderList;
    }
}
