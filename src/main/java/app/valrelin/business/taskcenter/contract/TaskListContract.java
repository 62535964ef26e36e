/*
 * Pairs a task-list presenter, which loads a filtered page of tasks and the coupon list, with a
 * view. The view gets the tasks, completion and error signals, and the coupons together with the
 * name and description the caller passed in.
 */
package app.valrelin.business.taskcenter.contract;

import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.CouponsEntity;
import app.valrelin.entity.TaskItemEntity;

import java.util.List;

public interface TaskListContract {

    interface Presenter {
        void loadTasks(String keyword, int status, int pageIndex, int pageSize);
        void loadCoupons(String couponName, String couponDesc);
    }

    interface View2 extends TwoStringCallback {
        void showTasks(List<TaskItemEntity> tasks);
        void onTasksError();
        void onTasksComplete();
        void onEmpty();
        void showCoupons(CouponsEntity coupons, String couponName, String couponDesc);
    }
}
