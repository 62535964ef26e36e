/*
 * Checks the guider's status when asked and shows a logout dialog once the status model reports
 * approval. The constructor registers this presenter as the model's callback. refresh() skips any
 * call that FastClickChecker flags as too quick, so rapid taps send one status request.
 */
package app.valrelin.presenter.homepage;

import android.app.Activity;

import app.valrelin.model.guider.GuiderStatusModel;
import app.valrelin.view.homepage.LogoutDialogManager;

import com.sylarix.androidframe.common.FastClickChecker;

public class HomepagePresenter implements GuiderStatusModel.GuiderStatusCallback {
    private GuiderStatusModel model;
    private FastClickChecker checker = new FastClickChecker();
    private LogoutDialogManager view;

    public HomepagePresenter(Activity activity) {
        model = new GuiderStatusModel(activity);
        view = new LogoutDialogManager(activity);
        model.setCallback(this);
    }

    public void refresh() {
        if (!checker.isFastClick()) {
            model.checkGuiderStatus();
        }
    }

    /**
     * The model calls this through the callback set in the constructor.
     */
    @Override
    public void onGuiderApproved() {
        view.showLogoutDialog();
    }
}
