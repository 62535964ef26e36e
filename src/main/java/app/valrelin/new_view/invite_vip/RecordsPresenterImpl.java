/*
 * Fetches one page of invite records. loadRecords puts channelId, pageIndex and pageSize into the
 * request map and registers the call with addDisposable. It then passes the unwrapped
 * InviteWhiteVipRecordsEntity to showRecords, or an error message to showRecordsError.
 */
package app.valrelin.new_view.invite_vip;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.InviteWhiteVipRecordsEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.Map;

public class RecordsPresenterImpl extends BasicPresenter implements RecordsContract.RecordsPresenter {

    /**
     * The activity cancels pending requests in onDestroy, so no callback reaches this view after
     * its fields are unbound.
     */
    private RecordsContract.RecordsView view;

    public RecordsPresenterImpl(RecordsContract.RecordsView view) {
        this.view = view;
    }

    @Override
    public void loadRecords(String channelId, int pageIndex,int pageSize) {
        Map<String, Object> map = new HashMap<String,Object>();
        map.put("channelId",channelId);
        // The page number is sent 1-based, as the activity counts it.
        map.put("pageIndex",pageIndex);
        map.put("pageSize",pageSize);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).
                getInviteWhiteVipRecords(map), new MyObserver() {
            @Override
            public void onSuccess(Object result) {
                // The raw result is cast to the envelope type the records API returns. A null
                // payload is passed on, and showRecords treats it as an empty page.
                BaseResultEntity<InviteWhiteVipRecordsEntity> data = (BaseResultEntity<InviteWhiteVipRecordsEntity>) result;
                handleResult(data);
            }

            // Both server failures and transport errors reach showRecordsError, so the activity always
            // ends its refresh indicator. The super calls keep MyObserver's default handling.
            @Override
            public void onFail(String failMsg) {
                super.onFail(failMsg);
                view.showRecordsError(failMsg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showRecordsError(e.getMessage());
            }

            public void handleResult(BaseResultEntity<InviteWhiteVipRecordsEntity> data)
            {
                view.showRecords(data.getData());
            }
        });
    }
}
