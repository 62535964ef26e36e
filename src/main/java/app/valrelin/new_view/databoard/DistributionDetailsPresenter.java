/*
 * Fetches the distribution target's summary and its paged performance records, handing results to
 * showTarget and showRecords. Record failures reach the view as onRequestFailed with code -1,
 * whether the response failed or an error was thrown, so the view can undo a load-more. loadTarget
 * overrides no failure hook. Every request is registered through addDisposable, and execute calls
 * unSubscribe on them.
 */
package app.valrelin.new_view.databoard;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.TargetEntity;
import app.valrelin.model.javabean.store.PerformanceRecordBean;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributionDetailsPresenter extends BasicPresenter implements DataBoardContract.DistributionPresenter {

    private DataBoardContract.DistributionView view;

    public DistributionDetailsPresenter(DataBoardContract.DistributionView view) {
        this.view = view;
    }

    @Override
    public void loadTarget(int targetType, String targetId, String guideCusId) {
        Map<String, Object> params = new HashMap<>();
        params.put("targetType", targetType);
        params.put("targetId", targetId);
        params.put("guideCusId", guideCusId);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).shareCommodityDetails(params), new MyObserver() {
            @Override
            public void onSuccess(Object baseResultEntity) {
                handleResult((BaseResultEntity<TargetEntity>) baseResultEntity);
            }

            public void handleResult(BaseResultEntity<TargetEntity> baseResultEntity) {
                // The payload goes to showTarget as returned, without a null check on getData.
                view.showTarget(baseResultEntity.getData());
            }
        });
    }

    @Override
    public void loadRecords(int targetType, int sortType, String targetId, String guideCusId, final int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        // This 20 must stay in step with the full-page check in
        // DistributionDetailsActivity.showRecords, which enables load-more only on exactly 20
        // rows. Example: raising it to 30 while the check stays at 20 would switch paging off
        // after the first full page.
        params.put("pageSize", 20);
        params.put("pageIndex", pageIndex);
        params.put("sortType", sortType);
        params.put("targetType", targetType);
        params.put("targetId", targetId);
        params.put("guideCusId", guideCusId);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).performanceRecord(params), new MyObserver() {
            @Override
            public void onSuccess(Object baseResultEntity) {
                handleResult((BaseResultEntity<List<PerformanceRecordBean>>) baseResultEntity);
            }

            public void handleResult(BaseResultEntity<List<PerformanceRecordBean>> baseResultEntity) {
                view.showRecords(pageIndex, baseResultEntity.getData());
            }

            @Override
            public void onFail(String response) {
                // The base handling runs first, and then the view is told with code -1.
                super.onFail(response);
                view.onRequestFailed("-1", response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Throwable.getMessage can be null; it is passed through as the message.
                view.onRequestFailed("-1", e.getMessage());
            }
        });
    }

    @Override
    public void execute() {
        unSubscribe();
    }
}
