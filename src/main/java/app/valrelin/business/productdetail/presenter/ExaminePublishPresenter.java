/*
 * Fetches ExaminePublishResult for a given status and passes its data to ExaminePublishView. The
 * request is registered through addDisposable, and the data is forwarded without checking the
 * response code.
 */
package app.valrelin.business.productdetail.presenter;

import android.app.Activity;

import app.valrelin.business.productdetail.contract.ExaminePublishView;
import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.ExaminePublishResult;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

public class ExaminePublishPresenter extends BasicPresenter {
    private Activity activity;
    private ExaminePublishView view;
    public ExaminePublishPresenter(ExaminePublishView view, Activity activity) {
        this.view=view;
        this.activity = activity;
    }

    public void loadExamine(int status){
        // The base URL is read from AppSettings on each call. MyObserver delivers an untyped
        // response, which handleResult casts to the expected entity type.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getExaminePublish(status), new MyObserver(){

            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<ExaminePublishResult>)o);
            }

            public void handleResult(BaseResultEntity<ExaminePublishResult> resEntity) {
                view.onExamineLoaded(resEntity.getData());
            }
        });
    }
}
