/*
 * Pairs a presenter that loads guide progress for one rule ID, page by page, with a view that
 * receives the JoinGuideVo list.
 */
package app.valrelin.business.taskcenter.contract;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.model.javabean.JoinGuideVo;

import java.util.List;

public interface JoinGuideContract {

    interface Presenter extends Task {
        void loadProgress(String ruleId, int pageIndex, int pageSize);
    }

    interface View2 extends TwoStringCallback {
        void showProgress(List<JoinGuideVo> joinGuideVos);
    }
}
