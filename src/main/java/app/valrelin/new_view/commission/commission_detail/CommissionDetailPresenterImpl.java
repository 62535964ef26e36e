/*
 * Fetches pages of commission records from the server at AppSettings.serverUrl and passes each
 * page's data to the view. Each request is registered through BasicPresenter's addDisposable.
 * execute calls unSubscribe, and the activity invokes it on destroy.
 */
package app.valrelin.new_view.commission.commission_detail;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.CommissionDetailEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.List;

public class CommissionDetailPresenterImpl extends BasicPresenter implements CommissionDetailContract.CommissionDetailPresenter {

    private CommissionDetailContract.CommissionDetailView view;

    public CommissionDetailPresenterImpl(CommissionDetailContract.CommissionDetailView view) {
        this.view = view;
    }

    @Override
    public void loadDetails(int pageIndex, String keyWord) {
        HashMap<String, String> param = new HashMap<>();
        param.put("pageIndex", String.valueOf(pageIndex));
        // The page size is fixed at 50 records per request, whatever the page number.
        param.put("pageSize", "50");
        // keyWord is null on the first load, and the HashMap then holds a null value under this
        // key.
        param.put("keyWord", keyWord);
        addDisposable(MiniAppManager.getInstance()
                        .getApiServiceForUrl(AppSettings.serverUrl)
                        .getCommissionDetail(param),
                new MyObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((BaseResultEntity) o);
                    }

                    // The response is cast to a result carrying a list of CommissionDetailEntity.
                    // getData goes to the view unchanged, so a null or empty list reaches showList
                    // exactly as returned.
                    void handleResult(BaseResultEntity<List<CommissionDetailEntity>> entity) {
                        view.showList(entity.getData());
                    }
                });
    }

    @Override
    public void execute() {
        unSubscribe();
    }
}
