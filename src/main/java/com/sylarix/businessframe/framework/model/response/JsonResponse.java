/*
 * Wraps a server JSON reply with string fields Code, Message and Result, read once at
 * construction; the reply counts as valid only when Code is "000". Result holds JSON text:
 * parseObject and parseList hand it to JsonConverter, and the typed getters read from a JSONObject
 * parsed from it on first use and then reused.
 */
package com.sylarix.businessframe.framework.model.response;

import android.support.annotation.NonNull;

import com.sylarix.androidframe.message.json.JsonConverter;
import com.sylarix.androidframe.message.json.JsonReader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponse<M> implements JsonReader<M> {
    private String code;
    private String message;
    private String result;
    private JSONObject json;
    private JSONObject parsedJson;

    public JsonResponse(@NonNull JSONObject response) {
        code = message = result = "";
        this.json = response;
        // optString gives "" for a missing key, so the three fields are never null.
        code = optField("Code");
        message = optField("Message");
        result = optField("Result");
    }

    @Override
    public boolean isValid() {
        return "000".equals(code);
    }

    @Override
    public JSONObject toJsonObject() {
        return json;
    }

    public String optField(String key) {
        return json.optString(key);
    }

    @Override
    public String toJsonString() {
        return message;
    }

    @Override
    public String getRawJson() {
        return code;
    }

    @Override
    public String getSource() {
        return result;
    }

    @Override
    public M parseObject(Class<M> cls) {
        return new JsonConverter<M>().fromJson(result, cls);
    }

    @Override
    public int getInt(String key) throws JSONException {
        return getResultObject().optInt(key);
    }

    /**
     * Parsed at most once. It throws JSONException when Result is not object text, such as the
     * empty string a missing Result leaves, and since nothing is cached then, the next call tries
     * again.
     */
    private JSONObject getResultObject() throws JSONException {
        if(parsedJson == null) {
            parsedJson = new JSONObject(result);
        }

        return parsedJson;
    }

    /**
     * Gives 0 both when Result cannot be parsed and when it has no usable total.
     */
    public int getTotal() {
        int total = 0;

        try {
            total = getInt("total");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return total;
    }

    @Override
    public String getString(String key) throws JSONException {
        return getResultObject().optString(key);
    }

    @Override
    public double getDouble(String key) throws JSONException {
        // optDouble yields NaN for a missing or non-numeric key, whereas getInt and getLong yield
        // 0.
        return getResultObject().optDouble(key);
    }

    @Override
    public long getLong(String key) throws JSONException {
        return getResultObject().optLong(key);
    }

    @Override
    public List<M> parseList(String key, Class<M> cls) throws JSONException {
        // The named field of Result is read as a string and that text is parsed as a JSON list.
        return new JsonConverter<M>().fromJsonList(getString(key), cls);
    }
}
