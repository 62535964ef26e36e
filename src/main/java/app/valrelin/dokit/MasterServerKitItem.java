/*
 * Debug-panel entry that switches the app to the server URL held in the SERVEL_URL string
 * resource. When AppSettings.serverUrl already equals it, only a toast is shown. Otherwise the URL
 * is stored, the login is cleared, open activities are finished and the login screen is opened.
 */
package app.valrelin.dokit;

import android.content.Context;
import android.content.Intent;

import app.valrelin.R;
import app.valrelin.center.MiniAppManager;
import app.valrelin.center.ToastHelper;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.new_view.login.LoginActivity;
import app.valrelin.user.UserSession;
import app.valrelin.view.homepage.MainActivity;

import com.didichuxing.doraemonkit.kit.IKit;
import com.sylarix.module.util.AppManager;

public class MasterServerKitItem implements IKit {
    @Override
    public int getCategory() {
        return 1;
    }

    @Override
    public int getName() {
        return R.string.change_url_master;
    }

    @Override
    public int getIcon() {
        return R.drawable.jiesuan_btn_daohang;
    }

    @Override
    public void onClick(Context context) {
        String serverUrl = context.getResources().getString(R.string.SERVEL_URL);
        if (serverUrl.equals(AppSettings.serverUrl)) {
            ToastHelper.getInstance().showToast("当前在正式线，无需切换");
        } else {
            // The global setting is updated first, then MiniAppManager gets the new base URL and
            // is asked for its service for that URL.
            AppSettings.serverUrl = serverUrl;
            MiniAppManager.getInstance().setBaseUrl(serverUrl);
            MiniAppManager.getInstance().getApiServiceForUrl(serverUrl);
            ToastHelper.getInstance().showToast("正式线切换成功，需要重新登陆保证正确性");
            // The login is cleared so the next sign-in is made against the new server.
            UserSession.getInstance().clearLogin();
            AppManager.getInstance().finishAll();
            AppManager.getInstance().finishAllExcept(MainActivity.class);
            Intent intent = new Intent();
            intent.setClass(App.getInstance(), LoginActivity.class);
            // NEW_TASK lets the activity start even when the given context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onAppInit(Context context) {

    }
}
