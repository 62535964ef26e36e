/*
 * Sets up process-wide state and third-party libraries when the application process starts, then
 * acts as a static holder for shared session data. onCreate first publishes the instance so
 * getInstance works for everything it sets up. It then feeds the default shared preferences to the
 * session helpers, restores a stored login, and configures analytics, messaging, sharing, push
 * click handling, RxJava error logging and crash handling in turn. The customer maps, location,
 * pending count, push token and flags are plain mutable fields that other screens read and replace
 * through getters and setters.
 */
package app.valrelin.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import app.valrelin.R;
import app.valrelin.user.UserSession;
import app.valrelin.util.AccountPrefs;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.sdk.rongyun.RongManager;
import app.valrelin.sdk.push.handler.PushClickHandler;

import cn.hotapk.fastandrutils.utils.FUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.sylarix.androidframe.common.device.CrashHandler;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.zhuge.analysis.stat.ZhugeSDK;

import io.reactivex.plugins.RxJavaPlugins;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;

public class App extends BaseApplication {

    private static final String CLASS_NAME = App.class.getName();
    /**
     * Static, so one map is shared by every caller in the process. An entry stays until the same
     * key is put again, because no method here removes entries.
     */
    private static Map<String, String> extras = new HashMap<String, String>();
    public HashMap<String, CustomerBean> customers = new HashMap<String, CustomerBean>();
    public double latitude = 0;
    public double longitude = 0;
    /**
     * Assigned at the very start of onCreate, so getInstance returns null before that. AppSettings
     * reads string resources through this field in its static initialisers, so AppSettings must
     * not be loaded before onCreate runs.
     */
    public static App instance;
    private boolean notificationsEnabled = true;
    /**
     * Holds whichever activity was last passed to setCurrentActivity. Nothing in this class clears
     * it.
     */
    private Activity currentActivity;
    public HashMap<String, CustomerBean> selectedCustomers = new HashMap<String, CustomerBean>();
    public int pendingCount = 0;
    public String pushToken = "";
    /**
     * Changed only through setInitialized; onCreate never sets it.
     */
    private boolean initialized = false;

    public HashMap<String, CustomerBean> getCustomers() {
        return customers;
    }

    /**
     * Stores the caller's map reference rather than copying its entries, so later changes the
     * caller makes to that map show up here too.
     */
    public void setCustomers(HashMap<String, CustomerBean> customerBeans) {
        this.customers = customerBeans;
    }

    private void loadGuider() {
        AppSettings.loadCurrentGuider(this);
    }

    @Override
    public void onCreate() {
        // Runs before anything else so that the getInstance calls on the following lines, and the
        // AppSettings fields read below, see a non-null application.
        instance = this;
        super.onCreate();
        String zhuge_upload = getInstance().getString(R.string.zhuge_upload);
        String zhuge_upload_mark = getInstance().getString(R.string.zhuge_upload_mark);
        ZhugeSDK.getInstance().setUploadURL(zhuge_upload, zhuge_upload_mark);

        // A single default preferences file backs both session helpers. They must be initialised
        // before the login restore below reads from AccountPrefs.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(instance);
        FUtils.init(this);
        UserSession.init(sharedPreferences);
        AccountPrefs.init(sharedPreferences);

        AccountPrefs.init(sharedPreferences);
        // A previous login is restored only when stored login data is non-empty. A fresh install
        // leaves the stored user untouched.
        if (!StringUtils.isEmpty(AccountPrefs.getInstance().getLoginData())) {
            app.valrelin.util.UserSession.getInstance().setUserJson(AccountPrefs.getInstance().getLoginData());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        // The second argument is the inverse of isDebugMode(): it is true whenever the
        // DEBUG_RELEASE resource holds anything other than "true".
        initLogger("DG", !isDebugMode());

        RongManager.getInstance().init(this);
        MobclickAgent.setDebugMode(!isDebugMode());

        UMShareAPI.get(this);
        Config.isUmengSina = true;
        Config.DEBUG = isDebugMode() ? false : true;
        // This is the first use of AppSettings in onCreate, so it triggers that class's static
        // initialisation, which reads all these keys from resources through instance.
        PlatformConfig.setWeixin(AppSettings.WEIXIN_APP_ID, AppSettings.WEIXIN_SECRET);
        PlatformConfig.setQQZone(AppSettings.QZONE_APP_ID, AppSettings.QQ_APP_KEY);
        PlatformConfig.setSinaWeibo(AppSettings.XL_APP_KEY, AppSettings.XL_SECRET, "http://www.app-site.example");
        PushAgent.getInstance(this).setNotificationClickHandler(new PushClickHandler(this));

        //设置RxError的错误信息回调
        RxJavaPlugins.setErrorHandler(throwable -> Log.e("rxError", throwable.toString()));

        // Both overrides supply nothing to restart: restartApp has an empty body and no restart
        // activity is given.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this) {
            @Override
            protected void restartApp() {
            }

            @Override
            protected Class<?> getRestartActivity() {
                return null;
            }
        });
        initCrashReport();
    }

    //初始化Bugly
    private void initCrashReport() {
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Compares the DEBUG_RELEASE string resource with "true", case-sensitively. "True", "1" or an
     * empty string all give false.
     */
    public boolean isDebugMode() {
        return "true".equals(getString(R.string.DEBUG_RELEASE));
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install must run here, after the base context is attached and before onCreate,
        // so classes in secondary dex files can be loaded.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static App getInstance() {
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public HashMap<String, CustomerBean> getSelectedCustomers() {
        return selectedCustomers;
    }

    public void setSelectedCustomers(HashMap<String, CustomerBean> selectedCustomers) {
        this.selectedCustomers = selectedCustomers;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    private void connectRongYun(String token) {
        // connect RongYun only in the main process
        if (getApplicationInfo().packageName.equals(getProcessName(this))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onSuccess(String key) {
                    handleConnected(key);
                }

                public void handleConnected(String key) {
                    Log.e("RongYun", key);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("RongYun", "errorCode" + errorCode);
                }
            });
        }
    }

    /**
     * Walks the running process list and returns the name of the entry whose pid matches this
     * process. It returns null when no entry matches.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Overwrites any existing value for the same key. getExtra returns null for keys that were
     * never put.
     */
    public static void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public static String getExtra(String key) {
        return extras.get(key);
    }
}
