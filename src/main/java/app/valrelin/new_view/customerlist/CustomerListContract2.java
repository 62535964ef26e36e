/*
 * Contract that pairs a paged customer-list loader with a view that receives the loaded list, or a
 * failure through TwoStringCallback.
 */
package app.valrelin.new_view.customerlist;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.MyCustomerListEntity;

public interface CustomerListContract2 {
    interface Presenter extends Task {
        void loadCustomerList(int page, int pageSize);
    }

    interface View2 extends TwoStringCallback {
        void showCustomerList(MyCustomerListEntity entity);
    }
}
