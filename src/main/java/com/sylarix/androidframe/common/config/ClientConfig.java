/*
 * Immutable holder for API client settings: timeout in milliseconds, retry count, request content
 * type and client version name, all fixed at construction.
 */
package com.sylarix.androidframe.common.config;

/**
 * 接口客户端的公共配置，由 {@link ClientConfigFactory} 创建
 */
public class ClientConfig {
    /**
     * Milliseconds; ClientConfigFactory sets 60000.
     */
    private final int timeoutMillis;
    private final int maxRetries;
    private final String contentType;
    private final String versionName;

    public ClientConfig(int timeoutMillis, int maxRetries, String contentType, String versionName) {
        this.timeoutMillis = timeoutMillis;
        this.maxRetries = maxRetries;
        this.contentType = contentType;
        this.versionName = versionName;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public int getMaxRetries() {
        return maxRetries;
    }
}
