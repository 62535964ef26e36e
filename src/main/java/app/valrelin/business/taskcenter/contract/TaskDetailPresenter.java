/*
 * Runs the task-detail requests against the service at AppSettings.serverUrl and reports each
 * outcome to a TaskDetailContract view. Every method builds a MyObserver, registers it with its
 * request through addDisposable, and on success casts the response and calls one view method.
 * loadTaskDetail, updateTaskDetail, saveParticipation and shutDownTask run the base onFail before
 * calling onRequestFailed with "-1". loadCoupons instead overrides onFail and onError and calls
 * only the view. execute only calls unSubscribe.
 */
package app.valrelin.business.taskcenter.contract;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.CouponsEntity;
import app.valrelin.entity.TaskDetailVo;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;
import app.valrelin.user.UserSession;

import java.util.HashMap;
import java.util.Map;

public class TaskDetailPresenter extends BasicPresenter implements TaskDetailContract.Presenter {

    /**
     * The only field declared here; every observer callback reports to this view.
     */
    private TaskDetailContract.View2 view;

    public TaskDetailPresenter(TaskDetailContract.View2 view) {
        this.view = view;
    }

    @Override
    public void execute() {
        this.unSubscribe();
    }

    @Override
    public void loadTaskDetail(String taskId, int taskType) {
        MyObserver observer = new MyObserver() {

            @Override
            public void onSuccess(Object baseResultEntity) {
                handleResult((BaseResultEntity<TaskDetailVo>) baseResultEntity);
            }

            public void handleResult(BaseResultEntity<TaskDetailVo> taskDetail) {
                view.showTaskDetail(taskDetail.getData());
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onRequestFailed("-1", message);
            }
        };
        // taskId and taskType go to getTaskDetail unchanged, and the view receives the
        // TaskDetailVo from getData.
        this.addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                        .getTaskDetail(taskId, taskType), observer);
    }

    @Override
    public void updateTaskDetail(Map<String, Object> params) {
        MyObserver observer = new MyObserver() {
            @Override
            public void onSuccess(Object baseResultEntity) {
                // Only the response's type is cast and its String data is never read; any success
                // leads straight to onSaveSuccess.
                handleResult((BaseResultEntity<String>) baseResultEntity);
            }

            public void handleResult(BaseResultEntity<String> o) {
                view.onSaveSuccess();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onRequestFailed("-1", message);
            }
        };
        // The caller's map is sent as the request parameters, and no keys are added here.
        this.addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .updateTaskDetail(params), observer);
    }

    @Override
    public void saveParticipation(Map<String, Object> map) {
        MyObserver observer = new MyObserver(){

            @Override
            public void onSuccess(Object baseResultEntity) {
                handleResult((BaseResultEntity<String>) baseResultEntity);
            }

            public void handleResult(BaseResultEntity<String> o) {
                // This shares onSaveSuccess with updateTaskDetail, so the view handles both the
                // same way.
                view.onSaveSuccess();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onRequestFailed("-1", message);
            }
        };

        this.addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).participateGuideSave(map), observer);
    }

    @Override
    public void shutDownTask(String taskId) {
        MyObserver observer = new MyObserver() {
            @Override
            public void onSuccess(Object baseResultEntity) {
                // The Integer data is not read; any successful response leads to onShutDown.
                handleResult((BaseResultEntity<Integer>) baseResultEntity);
            }

            public void handleResult(BaseResultEntity<Integer> result) {
                view.onShutDown();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onRequestFailed("-1", message);
            }
        };
        this.addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).shutDownTask(taskId), observer);
    }

    @Override
    public void loadCoupons() {
        // Only page 1, with a page size of 500, is requested, and no further pages are fetched;
        // couponStatus 1 is sent as a fixed value.
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", 1);
        map.put("pageSize", 500);
        // If UserSession.getUser() returns null, the getId call throws a NullPointerException
        // before any request is sent.
        map.put("storeUserId", UserSession.getInstance().getUser().getId());
        map.put("couponStatus", 1);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getCouponList(map),
                new MyObserver(){
            @Override
            public void onSuccess(Object baseResultEntity) {
                handleResult((BaseResultEntity<CouponsEntity>) baseResultEntity);
            }

            public void handleResult(BaseResultEntity<CouponsEntity> coupons) {
                view.showCoupons(coupons.getData());
            }

            @Override
            public void onFail(String message) {
                // Unlike the other observers in this class, this one skips the base onFail and
                // reports straight to the view.
                view.onRequestFailed("-1", message);
            }

            @Override
            public void onError(Throwable e) {
                // Errors delivered to onError are reported with the same "-1" code and the
                // Throwable's message, which Throwable allows to be null.
                view.onRequestFailed("-1", e.getMessage());
            }
        });
    }
}
