/*
 * Turns the activity's paging and filter values into ranking requests and hands each result back
 * to the view. Each fetch registers its call with addDisposable, and execute, which the activity
 * calls from onDestroy, calls unSubscribe. The pageSize sent is passed back to showRankList for
 * its end-of-list check.
 */
package app.valrelin.new_view.performance_rank;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.PerformanceRankEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.Map;

public class PerformanceRankPresenter extends BasicPresenter implements PerformanceRankContract.Presenter {

    private PerformanceRankContract.View view;

    public PerformanceRankPresenter(PerformanceRankContract.View view) {
        this.view = view;
    }

    @Override
    public void fetchRankList(int page, final int pageSize, String storeId) {
        // fetchRankList reports only non-null data and does not override onFail or onError, so
        // none of its failures reach onRequestFailed from here.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getPerformanceRankList(page, pageSize, storeId), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<PerformanceRankEntity>) o);
            }

            public void handleResult(BaseResultEntity<PerformanceRankEntity> value) {
                if (value.getData() != null) {
                    view.showRankList(value.getData(), pageSize);
                }
            }
        });
    }

    @Override
    public void fetchRanking(final String type, final int rangeType, final int dateType, final int roleType, final int rankType, final int pageIndex, final int pageSize) {
        // For example, rangeType 1 with store id "12" on page 2 gives pageIndex 2, pageSize 20,
        // dateType, roleType, rangeType 1, type set to the rankType, and storeId "12".
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        map.put("dateType", dateType);
        map.put("roleType", roleType);
        map.put("rangeType", rangeType);
        map.put("type", rankType);
        // Only ranges 1 and 2 add an id; any other range sends the filters alone.
        if (rangeType == 1) {
            map.put("storeId", type);
        } else if (rangeType == 2) {
            map.put("channelId", type);
        }
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getRankingNew(map), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<PerformanceRankEntity>) o);
            }

            public void handleResult(BaseResultEntity<PerformanceRankEntity> value) {
                // Data is forwarded even when null; showRankList then only hides the loading
                // dialog.
                view.showRankList(value.getData(), pageSize);
            }

            @Override
            public void onFail(String message) {
                // Both failure paths report the code "-1", so the view cannot tell a server
                // failure from a transport error by code.
                super.onFail(message);
                view.onRequestFailed("-1", message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onRequestFailed("-1", e.getMessage());
            }
        });
    }

    @Override
    public void execute() {
        unSubscribe();
    }
}
