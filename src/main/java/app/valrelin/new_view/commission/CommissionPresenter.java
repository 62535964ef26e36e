/*
 * Fetches commission data from the server at AppSettings.serverUrl and passes it to the view. load
 * builds the getCommissionInfo request from MiniAppManager's API service and registers it through
 * addDisposable with an observer. On success, a non-null payload goes to View2.showCommission.
 * execute is the teardown step and calls unSubscribe.
 */
package app.valrelin.new_view.commission;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.CommissionEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

public class CommissionPresenter extends BasicPresenter implements CommissionContract.Presenter {
    private CommissionContract.View2 view;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public CommissionPresenter(CommissionContract.View2 view) {
        this.view = view;
    }

    @Override
    public void load() {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getCommissionInfo(), new MyObserver() {

            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<CommissionEntity>) o);
            }

            public void handleResult(BaseResultEntity<CommissionEntity> t) {
                // A response whose data is null is dropped with no call to the view, so the screen
                // keeps whatever amounts it already showed.
                if (t.getData() != null) {
                    view.showCommission(t.getData());
                }
            }
        });
    }

    @Override
    public void execute() {
        unSubscribe();
    }
}
