package app.valrelin.view.login;

import android.content.Intent;
import android.os.Bundle;

import app.valrelin.new_view.login.LoginActivity;
import app.valrelin.user.UserSession;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.homepage.MainActivity;

/**
 * 欢迎页：已保存登录时进入主页，否则进入登录页
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserSession.getInstance().isLoggedIn()) {
            startPage(new Intent(this, MainActivity.class), true);
        } else {
            startPage(new Intent(this, LoginActivity.class), true);
        }
    }
}
