/*
 * Routes app startup among the welcome, guider, login and main screens, and tags each screen it
 * launches with an INTENT_GUIDER_KEY extra that names its source. Callers build it with a
 * GuiderNavigator and install the guider, login and main intents through the setters before
 * calling startWelcome. startWelcome asks the navigator for the welcome intent and whether to show
 * it. A screen that later receives an intent calls startLoginIfFromGuider, which forwards to login
 * when that tag is present.
 */
package com.sylarix.androidframe.intent;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.sylarix.androidframe.common.text.StringUtils;

/**
 * 欢迎页面和引导页面
 */
public class IntentGuider {
    public static final String INTENT_GUIDER_KEY = "INTENT_GUIDER";
    public static final String FROM_WELCOME_EXTRA = "EXTRA_FROM_WELCOME";
    public static final String FROM_GUIDER_EXTRA = "EXTRA_FROM_GUIDER";
    public static final String FROM_LOGIN_EXTRA = "EXTRA_FROM_LOGIN";

    /**
     * Supplies the welcome intent and the show-once state; startWelcome both reads that state and
     * marks it.
     */
    private GuiderNavigator navigator;

    /**
     * 主页面意图
     */
    private Intent mainIntent;

    /**
     * 欢迎页面意图
     */
    private Intent welcomeIntent;

    /**
     * 引导页面意图
     */
    private Intent guiderIntent;

    /**
     * 登录页面意图
     */
    private Intent loginIntent;

    /**
     * 设置登录页面意图
     */
    public void setLoginIntent(@NonNull Intent loginIntent) {
        this.loginIntent = loginIntent;
        // putExtra changes the caller's own Intent, because this field keeps that same object.
        this.loginIntent.putExtra(INTENT_GUIDER_KEY, FROM_LOGIN_EXTRA);
    }

    /**
     * 初始化，传入navigator,用来决定跳转到哪一个页面
     */
    public IntentGuider(@NonNull GuiderNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * 设置引导页面意图
     */
    public void setGuiderIntent(@NonNull Intent guiderIntent) {
        this.guiderIntent = guiderIntent;
        this.guiderIntent.putExtra(INTENT_GUIDER_KEY, FROM_GUIDER_EXTRA);
    }

    /**
     * 设置主页意图
     *
     * @param mainIntent 主要页面意图
     */
    public void setMainIntent(Intent mainIntent) {
        this.mainIntent = mainIntent;
    }

    /**
     * 开始启动欢迎页面
     */
    public void startWelcome(Activity context) {
        // 通过导航获取意图
        welcomeIntent = navigator.resolveIntent(mainIntent);
        welcomeIntent.putExtra(INTENT_GUIDER_KEY, FROM_WELCOME_EXTRA);
        // When the navigator declines, the guider intent launches instead and the welcome state is
        // left unmarked.
        if (navigator.shouldShowWelcome()) {
            welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(welcomeIntent);
            // The welcome is marked only after the launch call, so if startActivity throws it will
            // show again next time.
            navigator.markWelcomeShown();
        } else {
            guiderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(guiderIntent);
        }
    }

    /**
     * 意图中是否有引导信息
     */
    public boolean hasGuiderExtra(Intent intent) {
        // Any of the three FROM_* tags counts here, so an intent tagged from the welcome screen
        // also makes startLoginIfFromGuider open login.
        return !StringUtils.isNullOrEmpty(intent.getStringExtra(INTENT_GUIDER_KEY));
    }

    /**
     * 若是从引导登录,并跳转到登录页面.
     */
    public boolean startLoginIfFromGuider(Activity context, Intent intent) {
        boolean needGuider = hasGuiderExtra(intent);
        if (needGuider) {
            context.startActivity(loginIntent);
        }
        return needGuider;
    }

    public interface GuiderNavigator {
        Intent resolveIntent(Intent drawerIntent);

        boolean shouldShowWelcome();

        void markWelcomeShown();
    }
}
