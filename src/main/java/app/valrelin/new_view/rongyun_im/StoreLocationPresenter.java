/*
 * Requests one page of store locations from the server and hands the response's data to the view.
 * loadLocations packs its arguments into a parameter map, subscribes to getStoreLocation through
 * addDisposable, and on success passes the data to showLocations. execute ends the subscriptions
 * through unSubscribe.
 */
package app.valrelin.new_view.rongyun_im;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.ImSendLocationEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.Map;

public class StoreLocationPresenter extends BasicPresenter implements StoreLocationContract.Presenter {
    public StoreLocationContract.StoreLocationView view;

    public StoreLocationPresenter(StoreLocationContract.StoreLocationView view) {
        this.view = view;
    }

    @Override
    public void loadLocations(String channelId, String storeName, int pageIndex, int pageSize) {
        // In this map passed to getStoreLocation, channelId and storeName go in as strings and
        // pageIndex and pageSize as Integer objects.
        Map<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("storeName", storeName);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);

        addDisposable(MiniAppManager.getInstance()
                .getApiServiceForUrl(AppSettings.serverUrl).getStoreLocation(params), new MyObserver<BaseResultEntity<ImSendLocationEntity>>() {
            @Override
            public void onSuccess(BaseResultEntity<ImSendLocationEntity> imSendLocationEntityBaseResultEntity) {
                deliverLocations(imSendLocationEntityBaseResultEntity);
            }

            public void deliverLocations(BaseResultEntity<ImSendLocationEntity> entity) {
                // Whatever getData returns is passed on unchanged, and showLocations shows the
                // empty panel if it is null.
                StoreLocationPresenter.this.view.showLocations(entity.getData());
            }
        });
    }

    @Override
    public void execute() {
        unSubscribe();
    }
}
