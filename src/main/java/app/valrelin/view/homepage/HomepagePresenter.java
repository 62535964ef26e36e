/*
 * Fetches the messaging token, the user info and the version data for the home page, and hands
 * each result to the view. Each load builds a request from the API service that MiniAppManager
 * returns for a server URL and registers it with addDisposable, so execute can cancel pending
 * calls through unSubscribe. Results arrive as BaseResultEntity, and only their data payload
 * reaches the view.
 */
package app.valrelin.view.homepage;

import app.valrelin.center.MiniAppManager;
import app.valrelin.R;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.RongUserVo;
import app.valrelin.entity.VersionBean;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class HomepagePresenter extends BasicPresenter implements HomepageContract.Presenter {
    private HomepageContract.View2 view;

    public HomepagePresenter(HomepageContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadRongToken() {
        Map<String, Object> map = new HashMap<>();
        // Sends isGuide as the endpoint value for the token request.
        map.put("endpoint", "isGuide");
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getRongToken(map), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                BaseResultEntity<String> result = (BaseResultEntity<String>) o;
                view.showRongToken(result.getData());
            }
        });
    }

    @Override
    public void loadUserInfo(String rongCloudToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("endpoint", "guide");
        String tempToken = rongCloudToken;
        // Removes every occurrence of isGuide from the token before it is used, so "abcisGuide" is
        // sent as "abc". Empty tokens skip the replacement.
        if (!StringUtils.isEmpty(tempToken) && tempToken.contains("isGuide")) {
            tempToken = tempToken.replace("isGuide", "");
        }
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getRongUserInfo(tempToken, map), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                BaseResultEntity<RongUserVo> result = (BaseResultEntity<RongUserVo>) o;
                view.showUserInfo(result.getData());
            }
        });
    }

    @Override
    public void loadVersion(String versionName) {
        // The version lookup uses versionUrl instead of serverUrl and passes "1" as a fixed second
        // argument.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.versionUrl)
                .getVersion(versionName,"1"), new MyObserver() {
            @Override
            public void onResponse(Object o) {
                BaseResultEntity<VersionBean> result = (BaseResultEntity<VersionBean>) o;
                super.onResponse(result);
                view.showVersion(result.getData());
            }

            @Override
            public void onSuccess(Object o) {
                BaseResultEntity<VersionBean> result = (BaseResultEntity<VersionBean>) o;
                view.showVersion(result.getData());
            }
        });
    }

    @Override
    public void execute() {
        // Cancels the requests registered through addDisposable.
        unSubscribe();
    }

}
