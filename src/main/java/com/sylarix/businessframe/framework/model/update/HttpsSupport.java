/*
 * Package-level helpers for HTTPS connections: prepare replaces the process-wide default socket
 * factory with one from a TLSv1.2 context, and configure applies fixed connect and read timeouts
 * to a single connection.
 */
package com.sylarix.businessframe.framework.model.update;

import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * https下载的连接设置：使用TLSv1.2和系统默认的证书、域名校验
 */
class HttpsSupport {

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    /**
     * 设置https连接默认使用的TLS版本
     */
    static void prepare() {
        try {
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            // Null key managers, trust managers and random source make init use the platform
            // defaults.
            context.init(null, null, null);
            // Applies to every HttpsURLConnection created afterwards in the process that does not
            // set its own factory.
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (GeneralSecurityException e) {
            // 不支持时保留系统默认设置
        }
    }

    static void configure(HttpsURLConnection conn) {
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
    }
}
