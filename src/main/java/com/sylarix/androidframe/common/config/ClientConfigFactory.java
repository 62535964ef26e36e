/*
 * Builds a ClientConfig from fixed constants plus the installed app's version name, which is read
 * again on each create call.
 */
package com.sylarix.androidframe.common.config;

import android.content.Context;

import com.sylarix.androidframe.common.device.AppVersionHelper;

/**
 * 接口客户端的公共配置：超时 60 秒、重试 1 次、JSON 请求体，带上客户端版本
 */
public class ClientConfigFactory {
    private static final int TIMEOUT_MILLIS = 60 * 1000;
    private static final int MAX_RETRIES = 1;
    private static final String CONTENT_TYPE = "application/json; charset=utf-8";

    public ClientConfig create(Context context) {
        // AppVersionHelper gives an empty string rather than null when the lookup fails.
        return new ClientConfig(TIMEOUT_MILLIS, MAX_RETRIES, CONTENT_TYPE, new AppVersionHelper().getVersionName(context));
    }
}
