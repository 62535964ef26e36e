/*
 * Loads one page of reviews and the review counts for the review screen, and hands each response's
 * data straight to AllPublishView. Both requests send the session channel id, read at call time.
 * Neither handler checks the response code, unlike the matching handlers in
 * ProductDetailPresenter.
 */
package app.valrelin.business.productdetail.presenter;

import android.app.Activity;

import app.valrelin.business.productdetail.contract.AllPublishView;
import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.AllPublishNumberResult;
import app.valrelin.model.javabean.AllPublishResult;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;
import app.valrelin.user.UserSession;

public class PublishPresenter extends BasicPresenter {
    private Activity activity;
    private AllPublishView view;
    public PublishPresenter(AllPublishView view, Activity activity) {
        this.view=view;
        this.activity = activity;
    }

    public void loadAllPublish(int type, int page, int pageSize, int starLevel){
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getAllPublish(type, page, pageSize, starLevel, UserSession.getInstance().getChannelId()), new MyObserver(){

            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<AllPublishResult>)o);
            }

            public void handleResult(BaseResultEntity<AllPublishResult> resEntity) {
                // The data is forwarded as it is, so the view receives whatever getData returns,
                // whatever the response code.
                view.onPublishLoaded(resEntity.getData());
            }
        });
    }

    public void loadAllPublishNumber(int type){
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getAllPublishNumber(type, UserSession.getInstance().getChannelId()), new MyObserver(){

            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<AllPublishNumberResult>)o);
            }

            public void handleResult(BaseResultEntity<AllPublishNumberResult> resEntity) {
                // Same forwarding as the list: no code check, and the count data goes straight to
                // the view.
                view.onPublishNumberLoaded(resEntity.getData());
            }
        });
    }
}
