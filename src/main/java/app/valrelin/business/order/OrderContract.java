/*
 * Pairs a presenter that loads one page of a customer's orders with a view that receives the
 * parsed result, or a failure through its inherited callback.
 */
package app.valrelin.business.order;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.OrderBeanRequest;
import app.valrelin.model.javabean.customer.CustomerBean;

public interface OrderContract {

    interface OrderPresenter extends Task {
        void loadOrders(CustomerBean customerBean, int page, int pageSize);
    }

    interface OrderView extends TwoStringCallback {

        void showOrders(OrderBeanRequest data);
    }
}
