/*
 * Saves a customer remark on the server and tells the view once the call succeeds. addRemark sends
 * the map through the API service for AppSettings.serverUrl and registers the call with
 * addDisposable. That registration lets execute cancel the call through unSubscribe.
 */
package app.valrelin.view.customer;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.RemarkInfoEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import com.sylarix.androidframe.common.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class CustomerRemarkPresenter extends BasicPresenter implements CustomerRemarkContract.RemarkPresenter {

    private CustomerRemarkContract.RemarkView view;

    public CustomerRemarkPresenter(CustomerRemarkContract.RemarkView view) {
        this.view = view;
    }


    @Override public void addRemark(String id, String customerId,String remark) {
        Map<String, Object> params = new HashMap<>();
        // A null or empty id is left out of the map instead of being sent.
        if (!StringUtils.isEmpty(id)) {
            params.put("id", id);
        }
        params.put("customerId", customerId);
        params.put("remark", remark);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).addCustomerRemark(params),
                new MyObserver<BaseResultEntity<RemarkInfoEntity>>() {
                    // Only success is forwarded to the view; no other outcome is handled here.
                    @Override public void onSuccess(BaseResultEntity<RemarkInfoEntity> o) {
                        view.onRemarkAdded();
                    }
                });
    }

    @Override public void execute() {
        unSubscribe();
    }
}
