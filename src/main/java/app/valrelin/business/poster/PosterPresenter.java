/*
 * Fetches a commodity's detail, and later its share code, from the server at
 * AppSettings.serverUrl. Each result goes to the View2 the presenter was built with. Each request
 * is registered through addDisposable. The view gets a callback only on success: a null detail, or
 * a share code result whose code is not "0", produces no callback.
 */
package app.valrelin.business.poster;

import android.app.Activity;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.UserEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;
import app.valrelin.user.UserSession;

import com.sylarix.androidframe.common.text.StringUtils;

import java.util.HashMap;

public class PosterPresenter extends BasicPresenter implements PosterContract.Presenter {
    private PosterContract.View2 view;

    public PosterPresenter(PosterContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadCommodityDetail(String commodityId, Activity activity) {
        addDisposable(MiniAppManager.getInstance()
                .getApiServiceForUrl(AppSettings.serverUrl)
                .getGoodsDetails(commodityId), new MyObserver() {
            @Override
            public void onSuccess(Object result) {
                // The result arrives untyped and is cast to the wrapped detail type before it is
                // unpacked.
                handleDetail((BaseResultEntity<CategoryCommoditiesResult.ListBean>) result);
            }

            public void handleDetail(BaseResultEntity<CategoryCommoditiesResult.ListBean> commondity) {
                CategoryCommoditiesResult.ListBean c = commondity.getData();
                if (c == null) {
                    return;
                }
                view.onCommodityLoaded(withMap(c));
            }
        });
    }

    /**
     * Calls getMap on the model, discards the return value, and hands the same instance back to
     * the view.
     */
    public CategoryCommoditiesResult.ListBean withMap(CategoryCommoditiesResult.ListBean model){
        model.getMap();
        return model;
    }

    /**
     * channelNo is sent only when the user has a non-empty one, and shareCustomerId whenever a
     * user is present. With no user, only commodityId is sent.
     */
    public void loadShareCode(String commodityId, Activity activity) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("commodityId", commodityId);
        UserEntity userEntity = UserSession.getInstance().getUser();
        if (null != userEntity) {
            if (!StringUtils.isEmpty(userEntity.getChannelNo())) {
                map.put("channelNo", userEntity.getChannelNo());
            }
            map.put("shareCustomerId", userEntity.getCustomerId());
        }

        addDisposable(MiniAppManager.getInstance()
                .getApiServiceForUrl(AppSettings.serverUrl)
                .getShareCode(map), new MyObserver() {
            @Override
            public void onSuccess(Object result) {
                handleShareCode((BaseResultEntity<String>) result);
            }


            public void handleShareCode(BaseResultEntity<String> commondity) {
                // Only code "0" passes the share code on to the view; any other code ends the
                // request with no callback.
                if (commondity.getCode().equals("0")) {
                    view.onShareCodeLoaded(commondity.getData());
                }
            }
        });
    }
}
