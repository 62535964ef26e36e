/*
 * Reads code, message and data from a response object as strings once, then parses data again on
 * every typed getter.
 */
package com.sylarix.module.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回的结果集，业务数据在data节点中
 */
public class ResponseData {
	// 返回码
	private String code = "";
	// 提示信息
	private String message = "";
	// 业务数据
	private String data = "";

	private JSONObject json;

	public ResponseData(JSONObject json) {
		this.json = json;
		if (json != null) {
			// optString turns a missing key into an empty string and a number into its text, so a
			// numeric 0 code still passes isSuccess.
			code = json.optString("code");
			message = json.optString("message");
			data = json.optString("data");
		}
	}

	/**
	 * 是否操作成功，返回码为"0"
	 */
	public boolean isSuccess() {
		return "0".equals(code);
	}

	public String getMessage() {
		return message;
	}

	public boolean hasMessage() {
		return message != null && message.length() > 0;
	}

	public String getData() {
		return data;
	}

	/**
	 * 总记录数，取自data中的total；data不是对象时为0
	 */
	public int getTotalCount() {
		try {
			return new JSONObject(data).optInt("total");
		} catch (JSONException e) {
			return 0;
		}
	}

	/**
	 * Throws JSONException when data is not an object, such as an empty string or an array.
	 */
	public String getString(String key) throws JSONException {
		return new JSONObject(data).optString(key);
	}

	public int getInt(String key) throws JSONException {
		return new JSONObject(data).optInt(key);
	}

	public double getDouble(String key) throws JSONException {
		return new JSONObject(data).optDouble(key);
	}
}
