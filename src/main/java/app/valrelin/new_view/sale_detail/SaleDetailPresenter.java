/*
 * Loads sales details for the screen: loadSaleDetails builds the query map, sends one request and
 * hands the response data to the view. execute calls unSubscribe, and the activity triggers it
 * from onDestroy.
 */
package app.valrelin.new_view.sale_detail;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.SaleDetailBean;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.List;

public class SaleDetailPresenter extends BasicPresenter implements SaleDetailContract.SaleDetailPresenterContract{

    private SaleDetailContract.SaleDetailViewContract view;

    public SaleDetailPresenter(SaleDetailContract.SaleDetailViewContract view) {
        this.view = view;
    }

    @Override
    public void loadSaleDetails(int pageIndex, String keyWord, String startTime, String endTime) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pageIndex",String.valueOf(pageIndex));
        // Page size is fixed at 100, and a null keyword or time value is put into the map as null.
        hashMap.put("pageSize","100");
        hashMap.put("keyWord",keyWord);
        hashMap.put("startTime",startTime);
        hashMap.put("endTime",endTime);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getSaleDetail(hashMap), new MyObserver() {
            @Override
            public void onSuccess(Object response) {
                // The raw response is cast to BaseResultEntity, and its data, which may be null,
                // goes straight to the view.
                handleResult((BaseResultEntity) response);
            }
            public void handleResult(BaseResultEntity<List<SaleDetailBean>> entity) {
                view.showSaleDetails(entity.getData());
            }
        });
    }

    @Override
    public void execute() {
        unSubscribe();
    }
}
