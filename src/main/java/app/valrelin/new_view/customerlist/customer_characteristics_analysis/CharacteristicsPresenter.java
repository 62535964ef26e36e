/*
 * Builds a paged request for customers carrying the given label ids and sends it through the API
 * service for AppSettings.serverUrl. The customer list in the response goes to the view, and
 * execute cancels any subscriptions still pending.
 */
package app.valrelin.new_view.customerlist.customer_characteristics_analysis;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.CustomerListEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CharacteristicsPresenter extends BasicPresenter implements CustomerCharacteristicsContract.CharacteristicsPresenterContract {
    private CustomerCharacteristicsContract.CharacteristicsView view;
    public CharacteristicsPresenter(CustomerCharacteristicsContract.CharacteristicsView view) {
        this.view=view;
    }

    @Override
    public void loadLabelCustomers(List<String> labelIds, int pageIndex, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("storeUserLabelIds", labelIds);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        // The call is registered with addDisposable so that a later execute, through unSubscribe,
        // can cancel it before it completes.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).
                getSpecifyLabelCus(map), new MyObserver() {
            @Override
            public void onSuccess(Object result) {
                // The unchecked cast expects a BaseResultEntity wrapping a CustomerListEntity; any
                // other payload throws ClassCastException here.
                handleResult((BaseResultEntity<CustomerListEntity>) result);
            }

            public void handleResult(BaseResultEntity<CustomerListEntity> result) {
                // Only the data part reaches the view, which receives whatever getData returns,
                // null included.
                view.showCustomers(result.getData());
            }
        });
    }

    @Override
    public void execute() {
        unSubscribe();
    }
}
