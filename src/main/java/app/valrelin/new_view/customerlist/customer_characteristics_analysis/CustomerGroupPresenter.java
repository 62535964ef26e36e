/*
 * Sends a request that creates a custom group holding the given customers, and reports the string
 * the server returns to the view. The request body is a map with the keys "groupName" and
 * "cusIds", and the call is registered through addDisposable. On success, the response data is
 * passed to showGroupAdded.
 */
package app.valrelin.new_view.customerlist.customer_characteristics_analysis;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerGroupPresenter  extends BasicPresenter implements CustomerGroupContract.Presenter {
    
    private CustomerGroupContract.View2 view;

    public CustomerGroupPresenter(CustomerGroupContract.View2  view){
        this.view=view;
    }

    @Override
    public void addCustomGroup(String groupName, List<String> cusIds) {
        // The keys must match the server's field names, and the id list goes in as a list rather
        // than being joined into one string.
        Map<String, Object> map = new HashMap();
        map.put("groupName", groupName);
        map.put("cusIds", cusIds);
        this.addDisposable(MiniAppManager.getInstance()
                .getApiServiceForUrl(AppSettings.serverUrl).addCustomGroup(map), new MyObserver() {
            @Override
            public void onSuccess(Object myBaseResultEntity) {
                this.showResult((BaseResultEntity<String>)myBaseResultEntity);
            }
            
            public void showResult(BaseResultEntity<String> baseResultEntity){
                // The outer-class reference is needed because "this" inside the observer refers to
                // the observer itself.
                CustomerGroupPresenter.this.view.showGroupAdded(baseResultEntity.getData());
            }
        });
    }

    /**
     * The body is empty, so calling this during teardown has no effect.
     */
    @Override
    public void execute() {
        
    }
}
