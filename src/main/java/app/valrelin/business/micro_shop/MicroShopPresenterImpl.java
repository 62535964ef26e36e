/*
 * Fetches micro-shop data from the server at AppSettings.serverUrl and hands it to the view. Each
 * call builds an API request and registers it with addDisposable together with a MyObserver.
 * onSuccess unwraps the BaseResultEntity payload and passes it to the view. Share events carry the
 * current user's fields when a user is signed in.
 */
package app.valrelin.business.micro_shop;

import android.util.Log;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;
import app.valrelin.user.UserSession;

import com.sylarix.androidframe.common.text.StringUtils;

import java.util.HashMap;

public class MicroShopPresenterImpl extends BasicPresenter implements MicroShopContract.MicroShopPresenter {
    private MicroShopContract.MicroShopView view;

    public MicroShopPresenterImpl(MicroShopContract.MicroShopView view) {
        this.view = view;
    }


    @Override
    public void loadMicroShop(String merId, String storeId) {
        // Only onSuccess is overridden here, so failures go to MyObserver's own handling and the
        // view hears nothing of them.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getMicroShopData(merId, storeId), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((BaseResultEntity) o);
            }

            public void handleSuccess(BaseResultEntity<DecorationEntity> baseResultEntity) {
                view.showMicroShop(baseResultEntity.getData());

            }
        });

    }

    @Override
    public void loadPageByType(String merchantId, String pageType, String storeId, int sortType, String keyWords) {
        // A HashMap accepts null values, so a missing keyword or id is still put in the map, with
        // a null value.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageType", pageType);
        params.put("merchantId", merchantId);
        params.put("storeId", storeId);
        params.put("sortType", sortType);
        params.put("keyWords", keyWords);

        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getMerPageByType(params), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((BaseResultEntity) o);
            }

            public void handleSuccess(BaseResultEntity<CategoryCommoditiesResult> baseResultEntity) {
                view.showCommodities(baseResultEntity.getData());
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // The view gets a fixed code and message whatever msg holds; msg goes only to the
                // base handling.
                view.onRequestFailed("0", "网络错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFailed("0", "网络错误");
            }
        });
    }

    @Override
    public void collectShareEvent(String shareId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sourceType", "2");
        params.put("eventType", "3");
        params.put("shareId", shareId);
        // Without a signed-in user, only the three event fields are sent.
        UserEntity userEntity = UserSession.getInstance().getUser();
        if (userEntity != null) {
            params.put("phone", StringUtils.toSafeString(userEntity.getPhone()));
            params.put("channelId", String.valueOf(userEntity.getChannelId()));
            params.put("channelNo", StringUtils.toSafeString(userEntity.getChannelNo()));
            params.put("storeId", String.valueOf(userEntity.getStoreId()));
            params.put("storeNo", StringUtils.toSafeString(userEntity.getStoreNo()));
        }
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).initDataEventCollection(params), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((BaseResultEntity) o);
            }

            public void handleSuccess(BaseResultEntity s) {
                // Success is only logged; the response body is not read.
                Log.e("数据收集", "成功!!!!!!!!!!!");
            }
        });

    }

    @Override
    public void execute() {
        // execute only calls unSubscribe from BasicPresenter, so here it acts as teardown rather
        // than as a start call.
        unSubscribe();
    }
}
