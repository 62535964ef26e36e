/*
 * Loads one page of withdrawal records for a WithdrawDetailContract view and reports back through
 * showDetail or onRequestFailed. The request is registered with addDisposable, so execute can end
 * it through unSubscribe.
 */
package app.valrelin.new_view.commission.withdraw;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.WithDrawDetailVo;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

public class WithdrawRecordPresenter extends BasicPresenter implements WithdrawDetailContract.Presenter {

    private WithdrawDetailContract.View2 view;

    public WithdrawRecordPresenter(WithdrawDetailContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadRecords(int page, int pageSize) {
        // A failed or refused load reaches the view through onRequestFailed.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getWithDrawRecord(page, pageSize), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity) o);
            }

            public void handleResult(BaseResultEntity<WithDrawDetailVo> result) {
                // The whole reply data is handed over as one WithDrawDetailVo, null included.
                view.showDetail(result.getData());
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // Both failure paths send an empty code, so the view cannot tell a refused reply
                // from a thrown error by code alone.
                view.onRequestFailed("", message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onRequestFailed("", e.getMessage());
            }
        });
    }

    @Override
    public void execute() {
        unSubscribe();
    }

}
