/*
 * Holds the process-wide login session as a singleton that must be created with init before
 * getInstance is used. The token, customer JSON, channel, store and guide ids are delegated to
 * LoginCache. restoreUser parses the customer JSON with Gson into a UserEntity, copies its channel
 * and store ids back into LoginCache and identifies the customer to the Zhuge analytics SDK.
 * getUser re-reads the stored JSON on every call, so it reflects the latest saveUser or
 * clearLogin.
 */
package app.valrelin.user;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.valrelin.core.App;
import app.valrelin.entity.UserEntity;
import app.valrelin.util.HashMapFactory;

import com.google.gson.Gson;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;

/**
 * 登录信息
 * <p>
 * 会话
 */
public class UserSession {

    private static UserSession instance;
    private final SharedPreferences preferences;
    private UserEntity user;

    private UserSession(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Each call replaces the instance, dropping any user cached on the previous one.
     */
    public static void init(SharedPreferences sp) {
        instance = new UserSession(sp);
    }

    /**
     * 获取 已经初始化好的 UserSession实例
     * <p>
     * 在使用之前 请确认已经初始化了
     *
     * @return {@link UserSession}
     */
    public static UserSession getInstance() {
        return instance;
    }


    /**
     * 保存登录令牌
     */
    public void saveToken(final String token) {
        LoginCache.saveToken(token);
    }


    /**
     * 清空登录信息
     */
    public void clearLogin() {
        LoginCache.saveToken("");
        // Saving empty info makes restoreUser set the user to null; the login status flag is left
        // as it was.
        LoginCache.saveCustomerInfo("");
    }

    /**
     * 保存登录用户信息
     */
    public void saveUser(UserEntity user) {
        String accountJson = new Gson().toJson(user);
        LoginCache.saveCustomerInfo(accountJson);
        LoginCache.saveLoginStatus(true);
    }

    /**
     * 获取 用户Token
     */
    public String getToken() {
        return LoginCache.getToken();
    }

    /**
     * 是否 已登录
     *
     * @return 是否登录
     */
    public boolean isLoggedIn() {
        // Login is decided by a non-empty token, not by the flag that saveUser sets.
        return !TextUtils.isEmpty(getToken());
    }

    public String getChannelId() {
        return LoginCache.getChannelId();
    }

    public void setChannelId(String channelId) {
        LoginCache.saveChannelId(channelId);
    }

    public String getStoreId() {
        return LoginCache.getStoreId();
    }

    public void setStoreId(String storeId) {
        LoginCache.saveStoreId(storeId);
    }

    public String getGuideId() {
        return LoginCache.getGuideId();
    }

    public void setGuideId(String storeId) {
        LoginCache.saveGuideId(storeId);
    }

    public static void navigateToLogin(Activity context) {
        Intent intent = new Intent();
        intent.putExtra("type", 0);
        intent.setAction(context.getPackageName() + ".account.activity.LoginActivity");
        // Opens the login screen through an action string built from the package name, with extra
        // type 0; the result comes back to the activity's onActivityResult with request code 101.
        context.startActivityForResult(intent, 101);
    }

    private Gson gson;


    public void restoreUser(String data) {
        if (gson == null) {
            gson = new Gson();
        }
        if (!TextUtils.isEmpty(data)) {
            user = gson.fromJson(data, UserEntity.class);
        } else {
            user = null;
        }
        // Only a parsed user pushes ids and the analytics identity; empty data clears the user
        // without touching the stored channel or store ids.
        if (user != null) {
            setChannelId("" + user.getChannelId());
            setStoreId("" + user.getStoreId());
            identifyUser(user);
        }
    }

    public UserEntity getUser() {
        restoreUser(LoginCache.getCustomerInfo());
        return user;
    }

    /**
     * 登录用户的分享方式标识，为"1"时分享框多加一种分享方式；未登录时为null
     */
    public String getShareFlavorFlag() {
        UserEntity current = getUser();
        return current != null ? current.getShareFlavorFlag() : null;
    }

    public void identifyUser(UserEntity user) {
        if (user != null) {
            HashMap identify = HashMapFactory.newObjectMap();
            ZhugeSDK.getInstance().identify(App.getInstance(), "" + user.getCustomerId(), identify);
        }
    }
}
