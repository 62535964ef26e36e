/*
 * Loads pages of tasks and the coupon list for a TaskListContract view. loadTasks forwards tasks
 * to showTasks and also calls onTasksComplete when the observer completes or onTasksError when it
 * errors. loadCoupons hands the caller's coupon name and description back to the view together
 * with the result. This contract's Presenter does not extend Task, and no execute method is
 * defined here.
 */
package app.valrelin.business.taskcenter.contract;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.CouponsEntity;
import app.valrelin.entity.TaskItemEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;
import app.valrelin.user.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskListPresenter extends BasicPresenter implements TaskListContract.Presenter {

    private TaskListContract.View2 view;

    public TaskListPresenter(TaskListContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadTasks(String keyword, int status, int pageIndex, int pageSize) {
        MyObserver observer = new MyObserver(){
            @Override
            public void onSuccess(Object baseResultEntity) {
                handleResult((BaseResultEntity<List<TaskItemEntity>>) baseResultEntity);
            }

            public void handleResult(BaseResultEntity<List<TaskItemEntity>> result) {
                view.showTasks(result.getData());
            }

            // onComplete and onError each run the base behaviour first and then give the view a
            // signal that is separate from showTasks.
            @Override
            public void onComplete() {
                super.onComplete();
                view.onTasksComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onTasksError();
            }

            @Override
            public void onFail(String message) {
                // A failure reported through onFail runs only the base handling, and the view gets
                // no callback for it.
                super.onFail(message);

            }
        };
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getTaskList(keyword, status, pageIndex, pageSize), observer);
    }

    @Override
    public void loadCoupons(String couponName, String couponDesc) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", 1);
        map.put("pageSize", 500);
        // As in the task-detail coupon load, a null user from UserSession makes getId throw before
        // the request is made.
        map.put("storeUserId", UserSession.getInstance().getUser().getId());
        map.put("couponStatus", 1);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getCouponList(map),
                new MyObserver(){
            @Override
            public void onSuccess(Object baseResultEntity) {
                handleResult((BaseResultEntity<CouponsEntity>) baseResultEntity);
            }

            public void handleResult(BaseResultEntity<CouponsEntity> coupons) {
                view.showCoupons(coupons.getData(), couponName, couponDesc);
            }

            @Override
            public void onFail(String message) {
                view.onRequestFailed("-1", message);
            }

            @Override
            public void onError(Throwable e) {
                view.onRequestFailed("-1", e.getMessage());
            }
        });
    }


}
