/*
 * Loads the progress entries for one rule and passes them as a JoinGuideVo list to a
 * JoinGuideContract view. loadProgress packs its three arguments into a parameter map and sends it
 * with getProgressDetail through addDisposable. It then reports success with showProgress or
 * failure with onRequestFailed. execute only calls unSubscribe.
 */
package app.valrelin.business.taskcenter.contract;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.JoinGuideVo;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;
import app.valrelin.util.HashMapFactory;

import java.util.HashMap;
import java.util.List;

public class JoinGuidePresenter extends BasicPresenter implements JoinGuideContract.Presenter {

    private JoinGuideContract.View2 view;

    public JoinGuidePresenter(JoinGuideContract.View2 view) {
        this.view = view;
    }

    @Override
    public void execute() {
        this.unSubscribe();
    }

    @Override
    public void loadProgress(String ruleId, int pageIndex, int pageSize) {
        // Each key has the same name as its argument, and the two page numbers are autoboxed to
        // Integer when they are put into the map.
        HashMap<String, Object> map = HashMapFactory.newObjectMap();
        map.put("ruleId", ruleId);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        this.addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getProgressDetail(map), new MyObserver(){
            @Override
            public void onSuccess(Object baseResultEntity) {
                // handleResult does not override anything, so only onSuccess can reach it; the
                // generic type in the cast is not checked at runtime.
                handleResult((BaseResultEntity<List<JoinGuideVo>>) baseResultEntity);
            }

            public void handleResult(BaseResultEntity<List<JoinGuideVo>> model) {
                view.showProgress(model.getData());
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // On failure the view gets onRequestFailed with code "-1".
                view.onRequestFailed("-1", message);
            }
        });
    }
}
