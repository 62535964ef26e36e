/*
 * Collects what a request needs before it is sent. String params and headers go into two
 * JSONObjects created with the instance, while the other fields use plain setters. getParams and
 * getHeaders return those same objects, so changes made through them are visible to any later
 * reader.
 */
package com.sylarix.androidframe.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes one request: url, type, timeout, tag, content type, and JSON params and headers. Type
 * defaults to TYPE_SKIP_IF_PENDING and timeout to 0.
 */
public class RequestParams {
    /**
     * Only TYPE_SKIP_IF_PENDING is used in this class, as the default for type.
     */
    public static final int TYPE_SKIP_IF_PENDING = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    private String url;
    private int type = TYPE_SKIP_IF_PENDING;
    private int timeout;
    private String tag;
    /**
     * Created with the instance, so getParams never returns null. Putting an existing key replaces
     * the earlier value.
     */
    private JSONObject params = new JSONObject();
    private JSONObject headers = new JSONObject();
    private String contentType;

    public RequestParams() {
    }

    /**
     * JSONObject.put throws JSONException for a null key, and a null value removes the key instead
     * of storing it.
     */
    public void putParam(String key, String value) throws JSONException {
        this.params.put(key, value);
    }

    public JSONObject getParams() {
        return this.params;
    }

    public JSONObject getHeaders() {
        return this.headers;
    }

    public void putHeader(String key, String value) throws JSONException {
        this.headers.put(key, value);
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
