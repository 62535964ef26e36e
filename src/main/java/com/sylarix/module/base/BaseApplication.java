/*
 * Application class that stores itself in the static appContext and configures the shared
 * ImageLoader when the process starts. It also sets up Logger on request and stores the footer
 * background color that RefreshListFragment reads.
 */
package com.sylarix.module.base;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Settings;
import com.sylarix.module.R;
import com.sylarix.module.imagedownload.SslImageDownloader;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.SpUtil;

public class BaseApplication extends Application {
    private Settings loggerSettings;
    /**
     * Set in onCreate, so it is null for any code that reads it before the application is created.
     */
    public static Context appContext;

    private int noNetLayoutRes = R.layout.layout_no_net_connection;

    public static final String FOOTER_BG_COLOR_KEY = "FOOTER_BG_COLOR";
    private static final String EXTRA_ENABLE_PGY_KEY="EXTRA_ENABLE_PGY";

    public int getNoNetLayoutRes() {
        return noNetLayoutRes;
    }

    public void setNoNetLayoutRes(int noNetLayoutRes) {
        this.noNetLayoutRes = noNetLayoutRes;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // Decoded images are capped at 800 by 1280 in memory and on disk, with null meaning no
        // extra processing before saving. The loader is initialized here so it is ready before any
        // screen requests an image.
        ImageLoaderConfiguration configTemp = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .imageDownloader(new SslImageDownloader(getApplicationContext(), 6000, 6000))
                .memoryCacheExtraOptions(800, 1280)
                .diskCacheExtraOptions(800, 1280, null)// 缓存到SD卡
                .build();
        ImageLoader.getInstance().init(configTemp);
    }

    /**
     * 设置footer背景色
     *
     * @param id 颜色资源id
     */
    public void setFooterBgColor(int id) {
        // Stores the resolved color value, not the resource id. Footers built before this call
        // keep their old color.
        SpUtil.putInt(this, BaseApplication.FOOTER_BG_COLOR_KEY, getResources().getColor(id));
    }

    /**
     * 初始化打印日志
     */
    public void initLogger(String tag, boolean isDebug) {
        // With isDebug false the level is NONE, so Logger prints nothing.
        LogLevel logLevel = isDebug ? LogLevel.FULL : LogLevel.NONE;
        loggerSettings = Logger.init(tag);
        loggerSettings.logLevel(logLevel).hideThreadInfo();
    }

    /**
     * 设置打印的日志层数
     *
     * @param methodCount
     */
    public void setLogMethodCount(int methodCount) {
        // Has an effect only after initLogger. Otherwise the count is ignored and an error is
        // logged.
        if (loggerSettings != null) {
            loggerSettings.methodCount(methodCount);
        } else {
            LogUtils.error("logSettings is empty, cause of without initLogger");
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
