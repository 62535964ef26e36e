/*
 * Sends the smart group criteria to the server's addSmartGroup call, through the API service built
 * for AppSettings.serverUrl, and calls the view's onLoadComplete when the call succeeds. The
 * subscription is passed to addDisposable, and execute calls unSubscribe.
 */
package app.valrelin.view.customerGroup;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.Map;

public class SmartGroupPresenter extends BasicPresenter implements CustomerGroupContract.Presenter {


    /**
     * Held for the presenter's whole lifetime; the success callback reaches it through
     * SmartGroupPresenter.this.
     */
    private CustomerGroupContract.View2 view ;

    public SmartGroupPresenter(CustomerGroupContract.View2 view) {
        this.view = view ;
    }

    @Override
    public void submitSmartGroup(String name,String ageIds,String buySourceIds,String regionIds,String purchaseIds,String storeAmounts,String vipLevel) {
        Map<String, Object> map = new HashMap<>();
        map.put("", name);
        map.put("", ageIds);
        map.put("", buySourceIds);
        map.put("", regionIds);
        map.put("", purchaseIds);
        map.put("", storeAmounts);
        map.put("", vipLevel);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .addSmartGroup(map), new MyObserver() {
            @Override
            public void onSuccess(Object entity) {
                // The cast expects addSmartGroup to yield a BaseResultEntity of String. The
                // entity's content is not checked before the view is told.
                handleResult((BaseResultEntity<String>) entity);
            }

           public void handleResult(BaseResultEntity<String> entity){

                SmartGroupPresenter.this.view.onLoadComplete();
           }
        });
    }

    @Override
    public void execute() {
        unSubscribe();
    }
}
