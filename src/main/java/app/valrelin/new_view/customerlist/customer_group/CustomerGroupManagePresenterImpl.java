/*
 * Runs the group management requests against the server at AppSettings.serverUrl and reports each
 * success to the view. loadGroups and deleteGroup pass their arguments straight to the API call.
 * renameGroup and addCustomers first pack theirs into a map keyed by field name. Every request is
 * registered through addDisposable, so execute can release them all at once through unSubscribe.
 * Only loadGroups forwards reply data; the other calls just notify the view.
 */
package app.valrelin.new_view.customerlist.customer_group;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.CustomerGroupEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerGroupManagePresenterImpl extends BasicPresenter implements CustomerGroupManageContract.CustomerGroupManagePresenter {
    /**
     * The view is kept for the presenter's lifetime, and every success handler calls back through
     * it.
     */
    private CustomerGroupManageContract.CustomerGroupManageView view;

    public CustomerGroupManagePresenterImpl(CustomerGroupManageContract.CustomerGroupManageView view) {
        this.view = view;
    }

    @Override
    public void loadGroups(String keyword, int page, int pageSize) {
        // Unlike the candidate list on the add screen, here the caller chooses the page size.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getGroupList(keyword, page, pageSize), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<CustomerGroupEntity>) o);
            }

            private void handleResult(BaseResultEntity<CustomerGroupEntity> result) {
                // The data is passed on unchecked, so showGroups must cope with whatever the reply
                // holds.
                view.showGroups(result.getData());
            }
        });
    }

    @Override
    public void deleteGroup(String groupId) {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).deleteGroup(groupId), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<String>) o);
            }

            private void handleResult(BaseResultEntity<String> result) {
                view.onGroupDeleted();
            }
        });
    }

    @Override
    public void renameGroup(String groupId, String newName) {
        Map<String, Object> params = new HashMap<>();
        // The group id goes under storeUserGroupId, the same key the add and remove requests use.
        params.put("storeUserGroupId", groupId);
        params.put("groupName", newName);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).updateGroupName(params), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<String>) o);
            }

            private void handleResult(BaseResultEntity<String> result) {
                view.onGroupRenamed();
            }
        });
    }

    @Override
    public void addCustomers(String groupId, List<String> cusIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeUserGroupId", groupId);
        // This builds the same request with the same keys as
        // CustomerGroupAddPresenterImpl.addCustomers, but reports through this screen's view.
        params.put("cusIds", cusIds);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).groupAddCus(params), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<String>) o);
            }

            private void handleResult(BaseResultEntity<String> result) {
                view.onCustomersAdded();
            }
        });
    }

    @Override
    public void execute() {
        // Releases all requests registered through addDisposable; no new request is started.
        unSubscribe();
    }
}
