/*
 * Sends the group-creation, candidate-list and add-customer requests to the server at
 * AppSettings.serverUrl and forwards each successful reply to the view. Each call packs its
 * parameters into a map keyed by request field name and registers the request with addDisposable,
 * so execute can release all of them through unSubscribe. Replies arrive as Object and are cast to
 * the expected BaseResultEntity type. Only loadCandidates reads the reply data; the other two only
 * signal success.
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

public class CustomerGroupAddPresenterImpl extends BasicPresenter implements CustomerGroupAddContract.CustomerGroupAddPresenter {
    /**
     * Held for the presenter's whole lifetime; every success handler reports through it.
     */
    private CustomerGroupAddContract.CustomerGroupAddView view;

    public CustomerGroupAddPresenterImpl(CustomerGroupAddContract.CustomerGroupAddView view) {
        this.view = view;
    }

    @Override
    public void createGroup(String groupName, List<String> cusIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupName", groupName);
        params.put("cusIds", cusIds);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).addCustomGroup(params), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                // The observer receives a plain Object, so the reply is cast to the expected
                // result type before it is handled.
                handleResult((BaseResultEntity<String>) o);
            }

            private void handleResult(BaseResultEntity<String> result) {
                view.onGroupCreated();
            }
        });
    }


    @Override
    public void loadCandidates(String groupId, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeUserGroupId", groupId);
        // The page size is fixed at 20, so the caller picks only the page index.
        params.put("pageIndex", page);
        params.put("pageSize", 20);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getCanAddCusList(params), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<AddCustomerListEntity>) o);
            }

            private void handleResult(BaseResultEntity<AddCustomerListEntity> result) {
                // The reply data is passed on without checks, so showCandidates must cope with
                // whatever the reply holds.
                view.showCandidates(result.getData());
            }
        });
    }

    @Override
    public void addCustomers(String groupId, List<String> cusIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeUserGroupId", groupId);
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
        // Despite its name, execute starts nothing; it calls unSubscribe to release the requests
        // registered through addDisposable.
        unSubscribe();
    }
}
