/*
 * Takes an order id and requests logistics info by express number.
 */
package app.valrelin.presenter.order;

public interface MultiLogisticPresenter<M> {

    public void setOrderId(String orderId);

    public void requestLogisticInfo(String expressNo);

    public boolean DEBUG = false;

}
