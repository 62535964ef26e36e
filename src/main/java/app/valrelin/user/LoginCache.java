/*
 * Persists login-related values. The token goes through SpUtil with the application context. The
 * login flag, customer JSON, channel, store and guide ids, and the Rongyun token and user id are
 * kept in the FSharedPrefsUtils store named qqw_login. Values are written and read by fixed keys
 * with no caching, so each getter reflects the last save. Saving customer info also refreshes the
 * in-memory user in UserSession.
 */
package app.valrelin.user;

import cn.hotapk.fastandrutils.utils.FSharedPrefsUtils;

import com.sylarix.module.base.BaseApplication;
import com.sylarix.module.util.SpUtil;

/**
 * 登录信息
 * <p>
 * 持久化
 */
public class LoginCache {

    /**
     * 保存令牌
     */
    public static void saveToken(String token) {
        SpUtil.putString(BaseApplication.appContext, "token", token);
    }

    /**
     * 获取令牌
     */
    public static String getToken() {
        return SpUtil.getString(BaseApplication.appContext, "token");
    }

    /**
     * 保存 用户登录状态
     */
    public static void saveLoginStatus(boolean isLogin) {
        // This flag is independent of the token, and UserSession.isLoggedIn checks the token
        // instead.
        FSharedPrefsUtils.putBoolean("qqw_login",
                "CACHE_LOGIN_STATUS", isLogin);
    }

    /**
     * 是否 已登录
     */
    public static boolean isLoggedIn() {
        return FSharedPrefsUtils.getBoolean("qqw_login",
                "CACHE_LOGIN_STATUS");
    }

    /**
     * 保存 用户信息
     */
    public static void saveCustomerInfo(String userJson) {
        // The JSON is written before restoreUser, so later getCustomerInfo reads match the
        // in-memory user; UserSession.init must have run first, because getInstance() returns the
        // static instance without creating it.
        FSharedPrefsUtils.putString("qqw_login", "customer_info", userJson);
        UserSession.getInstance().restoreUser(userJson);
    }


    /**
     * 获取用户信息
     */
    public static String getCustomerInfo() {
        return FSharedPrefsUtils.getString("qqw_login", "customer_info");
    }

    /**
     * 获取渠道id
     */
    public static String getChannelId() {
        // Channel and store ids are also written by UserSession.restoreUser from the parsed user.
        return FSharedPrefsUtils.getString("qqw_login", "channel_id");
    }

    public static void saveChannelId(String channelId) {
        FSharedPrefsUtils.putString("qqw_login", "channel_id", channelId);
    }

    public static String getStoreId() {
        return FSharedPrefsUtils.getString("qqw_login", "store_id");
    }

    /**
     * 保存门店id
     */
    public static void saveStoreId(String storeId) {
        FSharedPrefsUtils.putString("qqw_login", "store_id", storeId);
    }

    public static String getGuideId() {
        return FSharedPrefsUtils.getString("qqw_login", "guide_id");
    }

    /**
     * 保存 导购id
     */
    public static void saveGuideId(String storeId) {
        FSharedPrefsUtils.putString("qqw_login", "guide_id", storeId);
    }

    /**
     * 获取 融云token
     */
    public static String getRongyunToken() {
        return FSharedPrefsUtils.getString("qqw_login", "rongyun_token");
    }

    /**
     * 保存 融云token
     */
    public static void saveRongyunToken(String rongyunToken) {
        FSharedPrefsUtils.putString("qqw_login", "rongyun_token", rongyunToken);
    }

    /**
     * 保存 融云userId
     */
    public static void saveRongyunUserId(String rongyunUserId) {
        FSharedPrefsUtils.putString("qqw_login", "rongyun_userId", rongyunUserId);
    }

    /**
     * 获取 融云userId
     */
    public static String getRongyunUserId() {
        return FSharedPrefsUtils.getString("qqw_login", "rongyun_userId");
    }
}
