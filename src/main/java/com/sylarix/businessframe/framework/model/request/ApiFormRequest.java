/*
 * Wraps Volley's JsonObjectRequest so that one ApiListener receives both the parsed JSON reply and
 * any error, and gives every instance the same retry policy. RequestManager builds it for GET
 * requests with a null body; the map constructor turns its map into the JSON body.
 */
package com.sylarix.businessframe.framework.model.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求
 */
public class ApiFormRequest extends JsonObjectRequest {

	private Map<String, String> params;

	public ApiFormRequest(String url, JSONObject jsonRequest, ApiListener listener) {
		super(url, jsonRequest, listener, listener);
		// A first timeout of 20000 ms, one retry and a backoff of 1.0: Volley gives the retry
		// 20000 + 20000 × 1.0 = 40000 ms before the request fails.
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(20000, 1, 1.0f);
		super.setRetryPolicy(retryPolicy);
	}

	public ApiFormRequest(int method, String url, JSONObject jsonRequest, ApiListener listener) {
		super(method, url, jsonRequest, listener, listener);
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(20000, 1, 1.0f);
		super.setRetryPolicy(retryPolicy);
	}

	public ApiFormRequest(int method, String url, Map<String, String> params, int type, ApiListener listener) {
		// params is sent as the JSON body and is also returned by getParams().
		super(method, url, new JSONObject(params), listener, listener);
		this.params = params;
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(20000, 1, 1.0f);
		super.setRetryPolicy(retryPolicy);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}
}
