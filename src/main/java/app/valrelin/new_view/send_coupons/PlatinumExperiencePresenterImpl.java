/*
 * Loads platinum member experience data through the shared API service and hands the result
 * entity's data to the view. The request is registered with addDisposable, and execute calls
 * unSubscribe to drop it. On success the data goes to showExperience. Unlike the physical card
 * presenter, neither failure handler here calls the superclass handler first.
 */
package app.valrelin.new_view.send_coupons;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.PlatinumMembersExperienceEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.Map;

public class PlatinumExperiencePresenterImpl extends BasicPresenter implements PlatinumExperienceContract.ExperiencePresenter {
    private PlatinumExperienceContract.ExperienceView view;

    public PlatinumExperiencePresenterImpl(PlatinumExperienceContract.ExperienceView view) {
        this.view = view;
    }


    @Override
    public void execute() {
        unSubscribe();
    }

    @Override
    public void loadExperience() {
        Map<String, Object> params = new HashMap<>();
        // Asks for page 1 with a page size of 1, so only that first one-item page is requested,
        // and no later page is fetched here.
        params.put("pageIndex", 1);
        params.put("pageSize", 1);

        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getPlatinumExperience(params), new MyObserver<BaseResultEntity<PlatinumMembersExperienceEntity>>() {
            @Override
            public void onSuccess(BaseResultEntity<PlatinumMembersExperienceEntity> entity) {
                handleResult(entity);
            }

            public void handleResult(BaseResultEntity<PlatinumMembersExperienceEntity> entity) {
                view.showExperience(entity.getData());
            }

            @Override
            public void onFail(String errorMsg) {
                // Failures and thrown errors both reach onRequestFailed with code "-1" and the message.
                view.onRequestFailed("-1", errorMsg);
            }

            @Override
            public void onError(Throwable e) {
                view.onRequestFailed("-1", e.getMessage());
            }
        });
    }
}
