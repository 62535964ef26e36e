/*
 * Fetches one page of a customer's points records, 30 records per page, and hands the result's
 * data or the failure message to the view. Each request's subscription is registered through
 * addDisposable, and execute calls the inherited unSubscribe.
 */
package app.valrelin.business.integral;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.PointsResult;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

public class IntegralGoodsPresenter extends BasicPresenter implements IntegralGoodsContract.Presenter{

    private IntegralGoodsContract.View2 view;

    public IntegralGoodsPresenter(IntegralGoodsContract.View2 view) {
        this.view = view;
    }


    @Override
    public void execute() {
        unSubscribe();
    }

    @Override
    public void loadGoodsList(String customerId, String mark, int currentPage) {
            addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getIntegralGoodList(customerId,mark,currentPage,30),new MyObserver() {
                @Override
                public void onSuccess(Object o) {
                    // The observer delivers an untyped result, which is cast here. A null getData
                    // reaches the fragment, which handles it by stepping its page counter back.
                    handleResult((BaseResultEntity) o);
                }
                public void handleResult(BaseResultEntity<PointsResult> result){
                    view.showIntegralGoods(result.getData());
                }
                @Override
                public void onFail(String e) {
                    super.onFail(e);
                    // Failures always report the code "-1" together with the message.
                    view.onRequestFailed("-1", e);
                }
            });
    }
}
