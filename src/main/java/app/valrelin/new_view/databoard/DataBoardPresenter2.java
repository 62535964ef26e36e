/*
 * Presenter that sends store data-board requests through the API service built for
 * AppSettings.serverUrl and passes each decoded payload to the GuideListView given to the
 * constructor. Four of the calls share the StoreDataBoardDateEntity result type and report to the
 * same view method, showGuideOverview. Each of these tags its result with a fixed code from 1 to 4
 * so the view can tell which request answered. loadSorted instead fetches a paged GuideVo list for
 * showGuideList. Every request is registered with addDisposable from BasicPresenter, and execute
 * releases them through unSubscribe.
 */
package app.valrelin.new_view.databoard;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.BasePageResultEntity;
import app.valrelin.entity.GuideVo;
import app.valrelin.entity.StoreDataBoardDateEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.Map;

public class DataBoardPresenter2 extends BasicPresenter implements DataBoardContract.ListPresenter {


    /**
     * Receives every result and failure. It is set once in the constructor and dereferenced
     * without a null check in each observer callback.
     */
    DataBoardContract.GuideListView view;


    public DataBoardPresenter2(DataBoardContract.GuideListView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        // Starts a getStoreRank request with no parameters; the response reaches the view tagged
        // with code 1.
        MyObserver<BaseResultEntity<StoreDataBoardDateEntity>> mObserver = new MyObserver<BaseResultEntity<StoreDataBoardDateEntity>>() {
            @Override
            public void onSuccess(BaseResultEntity<StoreDataBoardDateEntity> storeDataBoardDateEntityBaseResultEntity) {
                onResult(storeDataBoardDateEntityBaseResultEntity);
            }

            // Plain method of this anonymous observer, with no @Override, reached only through
            // onSuccess; the same pattern repeats in each observer below.
            public void onResult(BaseResultEntity<StoreDataBoardDateEntity> entity) {
                view.showGuideOverview(1, entity.getData());
            }
        };
        // Pairing the request with its observer through addDisposable lets execute release it
        // later through unSubscribe.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getStoreRank(), mObserver);
    }

    @Override
    public void loadPage(int dateSelectType) {

        // The selected date type is the only parameter. For example, loadPage(2) sends
        // {dateType=2} to getStoreResults, and the reply arrives under code 2.
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("dateType", dateSelectType);

        MyObserver<BaseResultEntity<StoreDataBoardDateEntity>> mObserver = new MyObserver<BaseResultEntity<StoreDataBoardDateEntity>>() {
            @Override
            public void onSuccess(BaseResultEntity<StoreDataBoardDateEntity> storeDataBoardDateEntityBaseResultEntity) {
                onResult(storeDataBoardDateEntityBaseResultEntity);
            }

            public void onResult(BaseResultEntity<StoreDataBoardDateEntity> entity) {
                view.showGuideOverview(2, entity.getData());
            }
        };
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getStoreResults(mapParams), mObserver);
    }

    @Override
    public void selectTab(int tabSelect) {

        Map<String, Object> mapParams = new HashMap<>();
        // The tab index travels under the same dateType key that loadPage uses, but goes to
        // getStoreUser and comes back under code 3.
        mapParams.put("dateType", tabSelect);
        MyObserver<BaseResultEntity<StoreDataBoardDateEntity>> mObserver = new MyObserver<BaseResultEntity<StoreDataBoardDateEntity>>() {
            @Override
            public void onSuccess(BaseResultEntity<StoreDataBoardDateEntity> storeDataBoardDateEntityBaseResultEntity) {
                onResult(storeDataBoardDateEntityBaseResultEntity);
            }

            public void onResult(BaseResultEntity<StoreDataBoardDateEntity> entity) {
                view.showGuideOverview(3, entity.getData());
            }

            // Whenever this request's stream completes, the view also receives onRequestFailed
            // with code "0" and an empty message. That happens in addition to any overview already
            // delivered through onSuccess.
            @Override
            public void onComplete() {
                super.onComplete();
                view.onRequestFailed("0", "");
            }
        };


        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getStoreUser(mapParams), mObserver);
    }

    @Override
    public void selectItem(int tabSelect) {

        Map<String, Object> mapParams = new HashMap<>();
        // Same dateType parameter again, sent to getStoreGuide; results come back under code 4.
        mapParams.put("dateType", tabSelect);

        MyObserver<BaseResultEntity<StoreDataBoardDateEntity>> mObserver = new MyObserver<BaseResultEntity<StoreDataBoardDateEntity>>() {
            @Override
            public void onSuccess(BaseResultEntity<StoreDataBoardDateEntity> storeDataBoardDateEntityBaseResultEntity) {
                onResult(storeDataBoardDateEntityBaseResultEntity);
            }

            public void onResult(BaseResultEntity<StoreDataBoardDateEntity> entity) {
                view.showGuideOverview(4, entity.getData());
            }
        };
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getStoreGuide(mapParams), mObserver);
    }

    @Override
    public void loadSorted(final int pageIndex, int sorted) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("pageIndex", pageIndex);
        mapParams.put("sortType", sorted);
        // Page size is fixed at 20. For example, loadSorted(3, 1) sends {pageIndex=3, sortType=1,
        // pageSize=20}.
        mapParams.put("pageSize", 20);
        MyObserver<BaseResultEntity<BasePageResultEntity<GuideVo>>> mObserver = new MyObserver<BaseResultEntity<BasePageResultEntity<GuideVo>>>() {
            @Override
            public void onSuccess(BaseResultEntity<BasePageResultEntity<GuideVo>> basePageResultEntityBaseResultEntity) {
                onResult(basePageResultEntityBaseResultEntity);
            }

            public void onResult(BaseResultEntity<BasePageResultEntity<GuideVo>> entity) {
                view.showGuideList(pageIndex, entity.getData());

            }

            // Both server-reported failures and thrown errors reach the view as code "-1", after
            // the base handling runs. The second argument is the response text or the exception
            // message, and getMessage may be null.
            @Override
            public void onFail(String response) {
                super.onFail(response);
                view.onRequestFailed("-1", response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onRequestFailed("-1", e.getMessage());
            }
        };
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getStoreDistribution(mapParams),mObserver);
    }


    @Override
    public void execute() {
        // Releases the requests registered through addDisposable.
        unSubscribe();
    }
}
