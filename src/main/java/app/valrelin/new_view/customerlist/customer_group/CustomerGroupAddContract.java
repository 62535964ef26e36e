/*
 * Declares the presenter calls and view callbacks for creating a customer group, listing the
 * customers that can join a group, and adding them to it. Each presenter request is answered by
 * its matching view callback on success.
 */
package app.valrelin.new_view.customerlist.customer_group;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.AddCustomerListEntity;

import java.util.List;

public interface CustomerGroupAddContract {
    /**
     * Extends Task; the implementation's execute releases the pending requests rather than
     * starting one.
     */
    interface CustomerGroupAddPresenter extends Task {
        /**
         * 创建客户分组
         */
        void createGroup(String groupName, List<String> cusIds);
        /**
         * 加载可添加的客户列表
         */
        void loadCandidates(String groupId, int page);

        /**
         * 添加客户
         */
        void addCustomers(String groupId, List<String> cusIds);
    }

    interface CustomerGroupAddView extends TwoStringCallback {
        /**
         * 显示创建客户分组成功
         */
        void onGroupCreated();

        /**
         * 客户候选人
         */
        void showCandidates(AddCustomerListEntity data);

        /**
         * 添加客户成功
         */
        void onCustomersAdded();
    }
}
