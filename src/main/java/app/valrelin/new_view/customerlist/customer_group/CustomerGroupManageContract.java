/*
 * Declares the presenter calls and view callbacks for the group management screen. The calls load
 * a paged, keyword-filtered group list, delete or rename a group, and add customers to it. Each
 * request has a matching view callback that fires on success.
 */
package app.valrelin.new_view.customerlist.customer_group;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.CustomerGroupEntity;

import java.util.List;

public interface CustomerGroupManageContract {
    /**
     * Extends Task; the implementation's execute releases the outstanding requests.
     */
    interface CustomerGroupManagePresenter extends Task {
        /**
         * 加载分组列表
         */
        void loadGroups(String keyword, int page, int pageSize);

        /**
         * 删除分组
         */
        void deleteGroup(String groupId);

        /**
         * 重命名分组
         */
        void renameGroup(String groupId, String newName);

        /**
         * 添加用户
         */
        void addCustomers(String groupId, List<String> cusIds);
    }

    interface CustomerGroupManageView extends TwoStringCallback {
        /**
         * 显示分组列表
         */
        void showGroups(CustomerGroupEntity data);

        /**
         * 删除分组成功
         */
        void onGroupDeleted();

        /**
         * 重命名分组成功
         */
        void onGroupRenamed();

        /**
         * 添加客户成功
         */
        void onCustomersAdded();
    }
}
