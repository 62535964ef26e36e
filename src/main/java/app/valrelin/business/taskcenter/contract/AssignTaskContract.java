package app.valrelin.business.taskcenter.contract;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;

import java.util.List;

/**
 * Contract between the assign-task form and the presenter that creates the task.
 */
public interface AssignTaskContract {

    interface Presenter extends Task {
        void establishTask(int ruleType, String name, String targetId, String targetName, String targetUrl,
                            String couponNo, String targetDesc, String standard, String storeCommodityId, int dateType,
                            String startTime, String endTime, String description, int isAllUser, List<Long> staffList, int isTop);
    }

    /**
     * Failures arrive through onRequestFailed with the code "-1".
     */
    interface AssignTaskView extends TwoStringCallback {
        void showResult(String result);
    }
}
