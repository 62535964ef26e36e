/*
 * Each loadFunLifeList call sends one getMarketingList request to the API service for
 * AppSettings.serverUrl, with the four arguments as a parameter map. The observer is registered
 * through addDisposable. The outcome goes back to the view: the data list on success, code "-1"
 * with the message on a server failure, and onNetworkError on a thrown error.
 */
package app.valrelin.new_view.fun_life;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.EatEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.List;

/**
 * 趣生活列表：按商户、门店分页查询素材（pageDecoration/getMarketingList）
 */
public class FunLifePresenter extends BasicPresenter implements FunLifeContract.Presenter {

    private FunLifeContract.FunLifeView view;

    public FunLifePresenter(FunLifeContract.FunLifeView view) {
        this.view = view;
    }

    @Override
    public void loadFunLifeList(String channelId, String storeId, int page, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("storeId", storeId);
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getMarketingList(params), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                // MyObserver hands over a plain Object, so the result is cast unchecked; getData
                // goes to the view with no null check, and the view must cope with whatever it
                // returns.
                BaseResultEntity<List<EatEntity>> result = (BaseResultEntity<List<EatEntity>>) o;
                view.showEatList(result.getData());
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // The code is always "-1" here, whatever the server sent, so the view cannot tell
                // different server failures apart by code.
                view.onCallback("-1", message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onNetworkError();
            }
        });
    }
}
