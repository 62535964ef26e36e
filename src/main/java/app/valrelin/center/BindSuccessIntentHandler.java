/*
 * Turns deep-link intents whose URI host is the bind-success key into an intent for the withdraw
 * screen. It asks for the welcome step only when the app settings report that no guider binding is
 * needed.
 */
package app.valrelin.center;

import android.content.Intent;

import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.view.commission.WithdrawNewActivity;

import com.sylarix.androidframe.intent.IntentGuider.GuiderNavigator;

public class BindSuccessIntentHandler implements GuiderNavigator {
    public static final String BIND_SUCCESS = "bindSuccess";
    @Override
    public boolean shouldShowWelcome() {
        return !AppSettings.needsGuiderBinding(App.getInstance());
    }

    @Override
    public void markWelcomeShown() {

    }

    @Override
    public Intent resolveIntent(Intent targetIntent) {
        String host = targetIntent.getData().getHost();
        Intent intent=new Intent();
        // Any other host yields an empty Intent with no target class, method extra or bind flag.
        if(BIND_SUCCESS.equals(host)){
            intent.setClass(App.getInstance(), WithdrawNewActivity.class);
            // 跳转提现界面
            intent.putExtra("method", 1);
            intent.putExtra(BIND_SUCCESS,
                    true);
        }
        return intent;
    }
}
