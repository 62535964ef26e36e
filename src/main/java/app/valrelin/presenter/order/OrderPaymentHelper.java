/*
 * Tells whether an order used wallet balance: true only for a non-null order whose account amount
 * is above zero.
 */
package app.valrelin.presenter.order;

import app.valrelin.model.javabean.order.OrderBean;

/**
 * 订单支付信息
 */
public class OrderPaymentHelper {

    /**
     * 是否含余额支付
     */
    public static boolean isWalletPaid(OrderBean bean) {
        return bean != null && bean.getAccountAmount() > 0;
    }
}
