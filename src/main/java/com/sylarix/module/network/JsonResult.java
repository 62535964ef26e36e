/*
 * Wraps a server reply JSONObject and reads its code, message, data and success fields once, at
 * construction. Top-level lookups read json directly. getTotal and the typed getters instead parse
 * the data text as a JSON object again on each call.
 */
package com.sylarix.module.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求返回的结果集
 */
public class JsonResult {
	// 错误码
	private String code = "";
	// 错误信息
	private String message = "";
	// 数据
	private String data = "";

	private JSONObject json;

	private boolean success;

	public JsonResult(JSONObject returnJson) {
		json = returnJson;
		// optString yields an empty string for a missing key, so a reply with no code gets code ""
		// and isOk is false.
		code = getString("code");
		message = getString("message");
		data = getString("data");
		success = getBoolean("success");
	}

	/**
	 * 返回总记录数
	 * 
	 * @return
	 */
	public int getTotal() {
		int total = 0;
		try {
			// total is read from inside data, not from the top level. If data is not the text of a
			// JSON object, the JSONException is printed and 0 is returned.
			total = getInt("total");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return total;
	}

	public JSONObject getJson() {
		return json;
	}

	public String getData() {
		return data;
	}

	/**
	 * 是否操作成功
	 * 
	 * @return
	 */
	public boolean isOk() {
		return "0".equals(code);
	}

	/**
	 * 错误码是否为"01"
	 * 
	 * @return
	 */
	public boolean isCodeOne() {
		return "01".equals(code);
	}

	/**
	 * Gets the error message.
	 * 
	 * @return the error message
	 */
	public String getMessage() {
		return message;
	}

	public String getCode() {
		return code;
	}

	/**
	 * 取出JSON中的值
	 * 
	 * @param key
	 * @return
	 */
	public String getString(String key) {
		return json.optString(key);
	}

	/**
	 * 取出JSON中的值
	 * 
	 * @param key
	 * @return
	 */
	public JSONArray getJsonArray(String key) {
		return json.optJSONArray(key);
	}

	/**
	 * 取出JSON中的值
	 * 
	 * @param key
	 * @return
	 */
	public JSONObject getJsonObject(String key) {
		return json.optJSONObject(key);
	}

	public JSONObject getDataJson() throws JSONException {
		return new JSONObject(data);
	}

	public int getInt(String key) throws JSONException {
		return new JSONObject(data).optInt(key);
	}

	public long getLong(String key) throws JSONException {
		return new JSONObject(data).optLong(key);
	}

	public String getStringData(String key) throws JSONException {
		return new JSONObject(data).optString(key);
	}

	public double getDouble(String key) throws JSONException {
		return new JSONObject(data).optDouble(key);
	}

	/**
	 * 取出JSON中的值
	 * 
	 * @param key
	 * @return
	 */
	public boolean getBoolean(String key) {
		boolean b = false;
		try {
			// A missing key, or a value that is neither a boolean nor a "true"/"false" string,
			// throws here and leaves the result false.
			b = json.getBoolean(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return b;
	}

}
