/*
 * Sends JSON or map-based POST requests through one Volley queue shared by every instance, and can
 * first stamp common fields into the parameters. Each public send method builds an ApiRequest and
 * passes it to send, which applies the configured timeout and retries, tags the request with the
 * callback's tag and starts the callback's loading state before queueing it. cancelAll later
 * removes queued requests by that same tag. The send methods differ on the common fields: request
 * and requestWithMap add them, requestPrepared and uploadMap expect the caller to have done so,
 * and requestUrl and postMap send the parameters as given.
 */
package com.sylarix.module.base;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.sylarix.androidframe.common.config.ClientConfig;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求客户端：把接口名和参数以JSON POST到服务器地址，返回的JSON交给LoadingCallback。
 * 请求头由ApiRequest添加。
 */
public class RequestClient {

    private static final String TAG = "RequestClient";
    /** 接口名所在的参数 */
    public static final String KEY_METHOD = "method";

    /**
     * Static and created lazily under the class lock, using the application context so the shared
     * queue does not hold the first caller's Activity.
     */
    private static RequestQueue requestQueue;
    private final ClientConfig config;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public RequestClient(Context context, ClientConfig config) {
        this.config = config;
        synchronized (RequestClient.class) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
        }
    }

    public void log(String message) {
        LogUtils.debug(TAG, message);
    }

    /**
     * 加入公共参数：接口名、数据格式和请求时间。之后再加入的参数照常发送。
     */
    public void prepareParams(JSONObject params, String action) throws JSONException {
        params.put(KEY_METHOD, action);
        params.put("format", "json");
        // Stamped with the device's local time on each call; preparing the same object again
        // overwrites the three keys, since put replaces existing values.
        params.put("postTime", dateFormat.format(new Date()));
    }

    public void prepareMapParams(Map params, String action) {
        params.put(KEY_METHOD, action);
        params.put("format", "json");
        params.put("postTime", dateFormat.format(new Date()));
    }

    /**
     * 加入公共参数后发送
     */
    public void request(String url, String action, JSONObject params, LoadingCallback callback) {
        try {
            prepareParams(params, action);
        } catch (JSONException e) {
            LogUtils.error(TAG, "prepareParams " + action, e);
        }
        requestPrepared(url, action, params, callback);
    }

    /**
     * 发送已经调用过prepareParams的参数
     */
    public void requestPrepared(String url, String action, JSONObject params, LoadingCallback callback) {
        log(action + " -> " + url + " " + params);
        send(new ApiRequest(Request.Method.POST, url, params, callback), callback);
    }

    /**
     * 直接把参数POST到完整地址，不加公共参数
     */
    public void requestUrl(String url, JSONObject params, LoadingCallback callback) {
        log(url + " " + params);
        send(new ApiRequest(Request.Method.POST, url, params, callback), callback);
    }

    /**
     * 发送已经调用过prepareMapParams的参数
     */
    public void uploadMap(String url, String action, Map params, LoadingCallback callback) {
        log(action + " -> " + url + " " + params);
        // The raw map is first converted to string pairs, then sent through the ApiRequest
        // constructor that takes a string map.
        send(new ApiRequest(Request.Method.POST, url, toStringMap(params), 0, callback), callback);
    }

    public void requestWithMap(String url, String action, Map params, LoadingCallback callback) {
        prepareMapParams(params, action);
        uploadMap(url, action, params, callback);
    }

    /**
     * 以路径方式访问的接口：参数POST到url + path
     */
    public void postMap(String url, String path, Map params, LoadingCallback callback) {
        log(url + path + " " + params);
        send(new ApiRequest(Request.Method.POST, url + path, new JSONObject(params), callback), callback);
    }

    /**
     * 取消标识为tag的请求（标识取自回调的getTag()）
     */
    public void cancelAll(final String tag) {
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return tag.equals(request.getTag());
            }
        });
    }

    /**
     * Drops null values and turns keys and values into strings, so {page=2, name=null} becomes
     * {page="2"}.
     */
    private Map<String, String> toStringMap(Map params) {
        Map<String, String> map = new HashMap<String, String>();
        for (Object key : params.keySet()) {
            Object value = params.get(key);
            if (value != null) {
                map.put(String.valueOf(key), String.valueOf(value));
            }
        }
        return map;
    }

    private void send(ApiRequest request, LoadingCallback callback) {
        // A backoff multiplier of 1.0 keeps every retry at the same timeout instead of growing it.
        request.setRetryPolicy(new DefaultRetryPolicy(config.getTimeoutMillis(), config.getMaxRetries(), 1.0f));
        // Without a callback the request gets no tag, so cancelAll cannot remove it.
        if (callback != null) {
            request.setTag(callback.getTag());
            callback.startLoading();
        }
        requestQueue.add(request);
    }
}
