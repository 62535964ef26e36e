/*
 * Defines the task-detail presenter and view. The presenter loads a task's detail and the coupon
 * list, updates or saves a task, and shuts one down. A success reaches the view through
 * showTaskDetail, showCoupons, onShutDown or onSaveSuccess, and a failure reaches it through
 * onRequestFailed.
 */
package app.valrelin.business.taskcenter.contract;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.CouponsEntity;
import app.valrelin.entity.TaskDetailVo;

import java.util.Map;

public interface TaskDetailContract {

    interface Presenter extends Task {
        void shutDownTask(String taskId);
        void loadTaskDetail(String taskId, int taskType);
        void updateTaskDetail(Map<String, Object> params);
        void loadCoupons();
        void saveParticipation(Map<String, Object> map);
    }

    interface View2 extends TwoStringCallback {
        void showTaskDetail(TaskDetailVo taskDetailVo);
        void showCoupons(CouponsEntity coupons);
        void onShutDown();
        /**
         * Called after either updateTaskDetail or saveParticipation succeeds, so the view cannot
         * tell which one it was.
         */
        void onSaveSuccess();
    }
}
