// Stand-in for Zhuge analytics (com.zhuge.analysis.stat.ZhugeSDK): events are not uploaded anywhere.
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;

public class ZhugeSDK {
    private static final ZhugeSDK instance = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return instance;
    }

    public void setUploadURL(String url, String backupUrl) {
    }

    /**
     * Identify also does nothing here; Zhuge links the user id to later events.
     */
    public void identify(Context context, String userId, HashMap<String, Object> properties) {
    }

    public void track(Context context, String eventName) {
    }

    public void track(Context context, String eventName, HashMap<String, Object> properties) {
    }

    public void startTrack(String eventName) {
    }

    public void endTrack(String eventName, JSONObject properties) {
    }
}
