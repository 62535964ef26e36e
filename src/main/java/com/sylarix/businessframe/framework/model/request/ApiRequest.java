/*
 * Volley request that POSTs a form built from a string map and turns the reply bytes into a
 * JSONObject. Volley calls parseNetworkResponse on a worker thread, then passes the parsed object
 * to deliverResponse, which hands it through handleJson to the ApiListener. A parse failure goes
 * to the same listener's onErrorResponse instead.
 */
package com.sylarix.businessframe.framework.model.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 */
public class ApiRequest extends Request {

	private Map<String, String> params;
	private Response.Listener<JSONObject> listener;

	@Override
	protected void deliverResponse(Object response) {
		// The cast holds because parseNetworkResponse only builds successes from a JSONObject.
		handleJson((JSONObject) response);
	}

	/**
	 * Always sends as method 1, with the listener also serving as the error listener; the map is
	 * kept for getParams().
	 */
	public ApiRequest(String url, Map<String, String> params, ApiListener listener) {
		// 1: POST
		super(1, url, listener);
		this.listener = listener;
		this.params = params;
		// A very long first timeout with zero retries, so a slow request is sent once and never
		// repeated.
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(50000000, 0, 1.0f);
		super.setRetryPolicy(retryPolicy);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response result = null;
		String json;
		try {
			// Decodes the bytes with the charset named in the response headers. Text that is not a
			// JSON object raises JSONException, which becomes a ParseError.
			json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));

		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException je) {
			result = Response.error(new ParseError(je));
		}
		return result;
	}

	/**
	 * 处理JSON
	 * 
	 * @param response
	 */
	protected void handleJson(JSONObject response) {
		listener.onResponse(response);
	}
}
