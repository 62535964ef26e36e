/*
 * Pairs a presenter that loads platinum member experience data with a view that shows the loaded
 * entity or a request failure.
 */
package app.valrelin.new_view.send_coupons;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.PlatinumMembersExperienceEntity;

public class PlatinumExperienceContract {
    interface ExperiencePresenter extends Task {
        void loadExperience();
    }

    interface ExperienceView extends TwoStringCallback {
        void showExperience(PlatinumMembersExperienceEntity experiences);
    }
}
