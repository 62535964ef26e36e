/*
 * Loads the store data-board figures and routes each result to the view. Four loaders share
 * showOverview and are told apart by the int they pass: 1 for rank, 2 for performance, 3 for users
 * and 4 for share records. Distribution details come back through showDistribution with the
 * requested page index. Their failures reach the view as onRequestFailed with code -1. Every
 * request is registered with addDisposable, and execute calls unSubscribe on them.
 */
package app.valrelin.new_view.databoard;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.StoreDataBoardDateEntity;
import app.valrelin.entity.TargetEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBoardPresenter extends BasicPresenter implements DataBoardContract.BoardPresenter {

    private DataBoardContract.DataBoardView view;

    public DataBoardPresenter(DataBoardContract.DataBoardView view) {
        this.view = view;
    }

    @Override
    public void loadRank(String rankDate) {
        // rankDate is passed straight to getRank as its argument; no parameter map is built for
        // this request.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getRank(rankDate), new MyObserver() {
            @Override
            public void onSuccess(Object baseResultEntity) {
                handleResult((BaseResultEntity<StoreDataBoardDateEntity>) baseResultEntity);
            }

            public void handleResult(BaseResultEntity<StoreDataBoardDateEntity> baseResultEntity) {
                view.showOverview(1, baseResultEntity.getData());
            }
        });
    }

    @Override
    public void loadPerformanceOverview(int dateType, String guideCusId) {
        Map<String, Object> params = new HashMap<>();
        // dateType goes into the map as an int. HashMap accepts a null guideCusId, so no check is
        // made on it here.
        params.put("dateType", dateType);
        params.put("guideCusId", guideCusId);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).performanceOverview(params), new MyObserver() {
            @Override
            public void onSuccess(Object baseResultEntity) {
                handleResult((BaseResultEntity<StoreDataBoardDateEntity>) baseResultEntity);
            }

            public void handleResult(BaseResultEntity<StoreDataBoardDateEntity> baseResultEntity) {
                // Type 2 marks the performance overview, so the view can place it apart from the
                // rank result that shares this callback.
                view.showOverview(2, baseResultEntity.getData());
            }
        });
    }

    @Override
    public void loadUserOverview(int dateType, String guideCusId) {
        Map<String, Object> params = new HashMap<>();
        params.put("dateType", dateType);
        params.put("guideCusId", guideCusId);
        // Reports with code 3, and is the only loader here whose success also signals onRequestFailed.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).userOverview(params), new MyObserver() {
            @Override
            public void onSuccess(Object baseResultEntity) {
                handleResult((BaseResultEntity<StoreDataBoardDateEntity>) baseResultEntity);
            }

            public void handleResult(BaseResultEntity<StoreDataBoardDateEntity> baseResultEntity) {
                view.showOverview(3, baseResultEntity.getData());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The code "0" with an empty message differs from the "-1" that
                // loadDistributionDetails sends, so a view can tell the two apart.
                view.onRequestFailed("0", "");
            }
        });
    }

    @Override
    public void loadShareRecords(int dateType, String guideCusId) {
        Map<String, Object> params = new HashMap<>();
        params.put("dateType", dateType);
        params.put("guideCusId", guideCusId);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).shareRecords(params), new MyObserver() {
            @Override
            public void onSuccess(Object baseResultEntity) {
                handleResult((BaseResultEntity<StoreDataBoardDateEntity>) baseResultEntity);
            }

            public void handleResult(BaseResultEntity<StoreDataBoardDateEntity> baseResultEntity) {
                // Type 4 marks the share-record overview.
                view.showOverview(4, baseResultEntity.getData());
            }
        });
    }


    @Override
    public void loadDistributionDetails(final int pageIndex, int sortType, String guideCusId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("sortType", sortType);
        params.put("guideCusId", guideCusId);
        // The page size is fixed at 20, the same size the other paged requests in these presenters
        // use.
        params.put("pageSize", 20);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).distributionDetails(params), new MyObserver() {
            @Override
            public void onSuccess(Object baseResultEntity) {
                handleResult((BaseResultEntity<List<TargetEntity>>) baseResultEntity);
            }

            public void handleResult(BaseResultEntity<List<TargetEntity>> baseResultEntity) {
                view.showDistribution(pageIndex, baseResultEntity.getData());
            }

            @Override
            public void onFail(String response) {
                // The base handling runs first, then the view gets code -1 with the raw response
                // text.
                super.onFail(response);
                view.onRequestFailed("-1", response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Throwable.getMessage may be null, and the view receives it as is.
                view.onRequestFailed("-1", e.getMessage());
            }
        });
    }

    @Override
    public void execute() {
        unSubscribe();
    }
}
