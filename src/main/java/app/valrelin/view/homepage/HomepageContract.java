/*
 * Declares the view callbacks and presenter requests for the home page: the presenter loads the
 * messaging token, the user info and the version data, and the view receives each result through
 * its matching show method.
 */
package app.valrelin.view.homepage;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.RongUserVo;
import app.valrelin.entity.VersionBean;

public interface HomepageContract {

    interface View2 extends TwoStringCallback {
        void showUserInfo(RongUserVo rongUserVo);

        void showVersion(VersionBean version);

        void showRongToken(String token);
    }

    interface Presenter extends Task {
        void loadUserInfo(String rongCloudToken);

        void loadRongToken();

        void loadVersion(String versionName);
    }

}
