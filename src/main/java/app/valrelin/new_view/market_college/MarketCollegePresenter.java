/*
 * Fetches the market-college page URL from the API service for AppSettings.serverUrl and passes
 * data.url to the view's showWebPage. The request is registered through the inherited
 * addDisposable, and execute releases it through the inherited unSubscribe. The view is held from
 * construction, so it must be able to receive the reply until execute runs.
 */
package app.valrelin.new_view.market_college;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.MarketCollegeWebEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import io.reactivex.Observable;

public class MarketCollegePresenter extends BasicPresenter implements MarketCollegeContract.Presenter {
    private MarketCollegeContract.View2 view;

    public MarketCollegePresenter(MarketCollegeContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadMarketCollegeUrl() {
        Observable<BaseResultEntity<MarketCollegeWebEntity>> ob = MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getMarketCollegeUrl();
        // Registering the observer with the presenter lets execute cancel a request that is still
        // pending.
        addDisposable(ob, new MyObserver<BaseResultEntity<MarketCollegeWebEntity>>() {
            @Override
            public void onSuccess(BaseResultEntity<MarketCollegeWebEntity> value) {
              handleResult(value);
            }

            private void handleResult(BaseResultEntity<MarketCollegeWebEntity> value) {
                // No onFail override here, so a failed request never reaches the view's onRequestFailed.
                view.showWebPage(value.getData().getUrl());
            }
        });
    }

    @Override
    public void execute() {
        unSubscribe();
    }
}
