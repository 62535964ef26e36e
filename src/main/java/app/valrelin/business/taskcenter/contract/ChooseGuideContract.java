/*
 * Pairs a guide-list presenter, which fetches one page by index and size, with a view that
 * receives the resulting ChooseGuideModel.
 */
package app.valrelin.business.taskcenter.contract;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.ChooseGuideModel;

public interface ChooseGuideContract {

    interface Presenter extends Task {
        void loadGuides(int pageIndex, int pageSize);
    }

    interface View2 extends TwoStringCallback {
        void showGuides(ChooseGuideModel guides);
    }
}
