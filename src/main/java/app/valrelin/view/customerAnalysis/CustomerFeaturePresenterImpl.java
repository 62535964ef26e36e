/*
 * Fetches member portrait labels and a feature analysis for chosen labels from the server at
 * AppSettings.serverUrl, and passes each result's data to the view callback given at construction.
 * Each load builds its request through MiniAppManager's API service and hands it, with a
 * MyObserver, to addDisposable from BasicPresenter. The observer's onSuccess casts the result to
 * the matching BaseResultEntity type and forwards getData() to the view.
 */
package app.valrelin.view.customerAnalysis;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.CusFeatureAnalysisEntity;
import app.valrelin.entity.CustomerPortraitEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员画像presenter
 */

public class CustomerFeaturePresenterImpl extends BasicPresenter implements CustomerFeatureContract.CustomerFeaturePresenter {
    /**
     * Set once in the constructor and used by both success handlers, so it must be non-null before
     * either load starts.
     */
    private CustomerFeatureContract.CustomerFeatureViewCallback view;

    public CustomerFeaturePresenterImpl(CustomerFeatureContract.CustomerFeatureViewCallback view) {
        this.view = view;
    }

    @Override
    public void execute() {

    }

    @Override
    public void loadPortraitLabels() {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getCusPortraitLabel(), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handlePortraitResult((BaseResultEntity<List<CustomerPortraitEntity>>) o);
            }

            public void handlePortraitResult(BaseResultEntity<List<CustomerPortraitEntity>> entity){
                view.showPortraitLabels(entity.getData());
            }
        });
    }

    @Override
    public void loadFeatureAnalysis(List<String> labelIds) {
        Map<String,Object> params = new HashMap<>();
        // The whole ID list goes in as one value under storeUserLabelIds, not as one entry per ID.
        params.put("storeUserLabelIds",labelIds);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .cusFeatureAnalysis(params), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleFeatureResult((BaseResultEntity<CusFeatureAnalysisEntity>) o);
            }

            public void handleFeatureResult(BaseResultEntity<CusFeatureAnalysisEntity> entity) {//处理结果
                view.showFeatureAnalysis(entity.getData());
            }
        });
    }
}
