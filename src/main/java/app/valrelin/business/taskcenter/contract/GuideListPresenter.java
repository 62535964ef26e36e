/*
 * Fetches one page of the guide list from the service at AppSettings.serverUrl and hands it to a
 * ChooseGuideContract view. loadGuides registers the request through addDisposable with an
 * observer whose success path casts the response and calls showGuides. execute starts nothing; it
 * only calls unSubscribe.
 */
package app.valrelin.business.taskcenter.contract;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.ChooseGuideModel;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

public class GuideListPresenter extends BasicPresenter implements ChooseGuideContract.Presenter{

    private ChooseGuideContract.View2 view;

    public GuideListPresenter(ChooseGuideContract.View2 view) {
        this.view = view;
    }

    @Override
    public void execute() {
        this.unSubscribe();
    }

    @Override
    public void loadGuides(int pageIndex, int pageSize) {
        this.addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getGuideList(pageIndex, pageSize),
                new MyObserver(){
            @Override
            public void onSuccess(Object baseResultEntity) {
                // The cast is unchecked: at runtime only the BaseResultEntity class is verified,
                // so a payload of another type fails later, where the view uses getData.
                handleResult((BaseResultEntity<ChooseGuideModel>) baseResultEntity);
            }

            public void handleResult(BaseResultEntity<ChooseGuideModel> model) {
                view.showGuides(model.getData());
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // Failures reach the view as onRequestFailed with code "-1", and showGuides is not
                // called.
                view.onRequestFailed("-1", message);
            }
        });
    }
}
