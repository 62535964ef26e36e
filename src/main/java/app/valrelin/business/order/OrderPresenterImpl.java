/*
 * Fetches a page of orders from the configured server and passes the outcome to the view given at
 * construction. loadOrders registers the request and its observer through addDisposable. On
 * success, the response's data goes to showOrders; on failure, the view is told through
 * onRequestFailed.
 */
package app.valrelin.business.order;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.OrderBeanRequest;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

public class OrderPresenterImpl extends BasicPresenter implements OrderContract.OrderPresenter {

    private OrderContract.OrderView view;

    public OrderPresenterImpl(OrderContract.OrderView view) {
        this.view = view;

    }

    @Override
    public void execute() {
        // execute starts no request of its own; orders are requested only through loadOrders.
        unSubscribe();
    }


    @Override
    public void loadOrders(CustomerBean customerBean, int page, int pageSize) {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getOrderList(customerBean.getCustomerId(), customerBean.getChannelNo(), page, pageSize, 30), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                // The cast is unchecked, so a result that is not a BaseResultEntity fails here
                // with a ClassCastException.
                showResult((BaseResultEntity<OrderBeanRequest>) o);
            }

            public void showResult(BaseResultEntity<OrderBeanRequest> o) {
                OrderPresenterImpl.this.view.showOrders(o.getData());

            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // Every failure reaches the view with the code "-1", whatever its cause.
                OrderPresenterImpl.this.view.onRequestFailed("-1",message);
            }
        });
    }

}
