// Stand-in for Umeng Share's platform keys (com.umeng.socialize.PlatformConfig): keeps the keys set by the app.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    /** "weixin" -> {appId, secret}, "qzone" -> {appId, appKey}, "sina" -> {appKey, secret, redirectUrl} */
    public static final Map<String, String[]> configs = new HashMap<>();

    public static void setWeixin(String appId, String secret) {
        configs.put("weixin", new String[]{appId, secret});
    }

    public static void setQQZone(String appId, String appKey) {
        configs.put("qzone", new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String appKey, String secret, String redirectUrl) {
        configs.put("sina", new String[]{appKey, secret, redirectUrl});
    }
}
