/*
 * Fetches the result of one withdrawal by id and passes its data to the view's showResult. Only
 * success is routed to the view; failures stay with MyObserver's own handling, and execute ends
 * pending work through unSubscribe.
 */
package app.valrelin.new_view.commission.withdraw;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.WithDrawResultVo;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

public class WithdrawResultPresenter extends BasicPresenter implements WithdrawResultContract.Presenter {

    private WithdrawResultContract.View2 view;

    public WithdrawResultPresenter(WithdrawResultContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadResult(int id) {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getWithDrawResult(id), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity) o);
            }

            public void handleResult(BaseResultEntity<WithDrawResultVo> result) {
                // getData is passed on unchecked, null included.
                view.showResult(result.getData());
            }
        });
    }

    @Override
    public void execute() {
        unSubscribe();
    }

}
