/*
 * Routes app start. It resets the home action to 0, then opens MainActivity when UserSession
 * reports a saved login and LoginActivity otherwise, both through startPage with true. No layout
 * is set, so this screen shows nothing of its own.
 */
package app.valrelin.view.login;

import android.content.Intent;
import android.os.Bundle;

import app.valrelin.new_view.login.LoginActivity;
import app.valrelin.user.UserSession;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.homepage.MainActivity;

import com.sylarix.module.base.HomeActionManager;

/**
 * 欢迎页：已保存登录时进入主页，否则进入登录页
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 正常启动：之后打开的页面不再被送回欢迎页（见BaseActivity.restartFromWelcomeIfRestored）
        HomeActionManager.getInstance().setAction(0);
        if (UserSession.getInstance().isLoggedIn()) {
            startPage(new Intent(this, MainActivity.class), true);
        } else {
            startPage(new Intent(this, LoginActivity.class), true);
        }
    }
}
