/*
 * Creates a task from the values of an assignment form. establishTask copies its sixteen arguments
 * into one parameter map and sends it with establishTask through addDisposable. It then passes the
 * response's String data to the AssignTaskContract view's showResult, or passes the failure
 * message to onRequestFailed. execute only calls unSubscribe.
 */
package app.valrelin.business.taskcenter.contract;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;
import app.valrelin.util.HashMapFactory;

import java.util.HashMap;
import java.util.List;

public class TaskEstablishPresenter extends BasicPresenter implements AssignTaskContract.Presenter {

    private AssignTaskContract.AssignTaskView view;

    public TaskEstablishPresenter(AssignTaskContract.AssignTaskView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        this.unSubscribe();
    }

    @Override
    public void establishTask(int ruleType, String name, String targetId, String targetName, String targetUrl,
                               String couponNo, String targetDesc, String standard, String storeCommodityId, int dateType,
                               String startTime, String endTime, String description, int isAllUser, List<Long> staffList, int isTop) {
        // Each key is spelled the same as its parameter, the int arguments are autoboxed, and
        // staffList is stored by reference, not copied.
        HashMap<String, Object> map = HashMapFactory.newObjectMap();
        map.put("ruleType", ruleType);
        map.put("name", name);
        map.put("targetId", targetId);
        map.put("targetName", targetName);
        map.put("targetUrl", targetUrl);
        map.put("couponNo", couponNo);
        map.put("targetDesc", targetDesc);
        map.put("storeCommodityId", storeCommodityId);
        map.put("standard", standard);
        map.put("dateType", dateType);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("description", description);
        map.put("isAllUser", isAllUser);
        map.put("staffList", staffList);
        map.put("isTop", isTop);
        this.addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).establishTask(map), new MyObserver(){
            @Override
            public void onSuccess(Object baseResultEntity) {
                handleResult((BaseResultEntity<String>) baseResultEntity);
            }

            public void handleResult(BaseResultEntity<String> result) {
                // The String carried by the response goes to showResult as returned, with no check
                // here.
                view.showResult(result.getData());
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // Failures reach the view as onRequestFailed with the fixed code "-1" and the message.
                view.onRequestFailed("-1", message);
            }
        });
    }

}
