/*
 * Declares the calls for a screen that lists a group's customers page by page and removes chosen
 * customers from the group. Each call has one matching success callback.
 */
package app.valrelin.new_view.customerlist.customer_group;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.AddCustomerListEntity;

import java.util.List;

public interface CustomerGroupRemoveContract {
    /**
     * Extends Task; the implementation's execute releases the pending requests.
     */
    interface CustomerGroupRemovePresenter extends Task {
        /**
         * 从分组中删除客户
         */
        void removeCustomers(String groupId, List<String> cusIds);

        /**
         * 拿到customer_group列表
         */
        void loadGroupDetail(String groupId, int page);
    }

    interface CustomerGroupRemoveView extends TwoStringCallback {
        /**
         * 从分组中删除客户成功
         */
        void onCustomersRemoved();

        /**
         * 拿到customer_group列表
         */
        void showGroupDetail(AddCustomerListEntity data);
    }
}
