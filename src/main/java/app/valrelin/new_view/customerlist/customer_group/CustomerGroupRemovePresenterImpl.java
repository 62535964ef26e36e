/*
 * Loads a group's customers page by page and removes the selected customers from it, calling the
 * view back after each successful reply. Both requests are registered through addDisposable, so
 * execute can release them together through unSubscribe.
 */
package app.valrelin.new_view.customerlist.customer_group;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.AddCustomerListEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerGroupRemovePresenterImpl extends BasicPresenter implements CustomerGroupRemoveContract.CustomerGroupRemovePresenter {
    private CustomerGroupRemoveContract.CustomerGroupRemoveView view;

    public CustomerGroupRemovePresenterImpl(CustomerGroupRemoveContract.CustomerGroupRemoveView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        // Releases the outstanding requests; nothing is started here.
        unSubscribe();
    }

    @Override
    public void removeCustomers(String groupId, List<String> cusIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeUserGroupId", groupId);
        // The ids are sent under sharedCustomerIds here, while the add requests send theirs under
        // cusIds.
        params.put("sharedCustomerIds", cusIds);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).groupDelCus(params), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<String>) o);
            }

            private void handleResult(BaseResultEntity<String> result) {
                view.onCustomersRemoved();
            }
        });
    }

    @Override
    public void loadGroupDetail(String groupId, int page) {
        // The contract method fixes the page size at 20, so loadGroupDetail(id, 2) becomes
        // loadGroupDetail(id, 2, 20).
        loadGroupDetail(groupId, page, 20);
    }

    /**
     * This public overload is not part of the contract and serves callers that hold the concrete
     * class and need a different page size.
     */
    public void loadGroupDetail(String groupId, int page, int pageSize) {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getGroupDetail(groupId, page, pageSize), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<AddCustomerListEntity>) o);
            }

            private void handleResult(BaseResultEntity<AddCustomerListEntity> result) {
                // The reply data reaches showGroupDetail unchecked, so that method must handle
                // whatever the reply holds.
                view.showGroupDetail(result.getData());
            }
        });
    }
}
