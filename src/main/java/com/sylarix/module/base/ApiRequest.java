/*
 * Builds Volley JSON requests that share one retry policy and a fixed set of headers. Each
 * constructor hands the same LoadingCallback to Volley as both the response listener and the error
 * listener, so that callback receives either outcome. Headers are rebuilt on every getHeaders
 * call, which reads the saved token and the app version when the request is sent, not when it is
 * created.
 */
package com.sylarix.module.base;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.util.DeviceInfo;
import com.sylarix.module.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiRequest extends JsonObjectRequest {

	private static final String channelNo = "KJLJC2J7I9";// 渠道编号
	private Map<String, String> params;

	public ApiRequest(String url, JSONObject jsonRequest, LoadingCallback listener) {
		super(url, jsonRequest, listener, listener);

		// The first attempt times out after 60 s and there is one retry. With a multiplier of 1.0,
		// Volley adds the current timeout to itself, so the retry waits 120 s.
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60000, 1, 1.0f);
		setRetryPolicy(retryPolicy);
	}

	// 通用型
	public ApiRequest(int method, String url, JSONObject jsonRequest, LoadingCallback listener) {
		super(method, url, jsonRequest, listener, listener);

		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60000, 1, 1.0f);
		setRetryPolicy(retryPolicy);
	}

	public ApiRequest(int method, String url, Map<String, String> params, int channel,
			LoadingCallback listener) {
		// The map is turned into the JSON body and is also kept so that getParams can return it.
		super(method, url, new JSONObject(params), listener, listener);
		this.params = params;
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60000, 1, 1.0f);
		setRetryPolicy(retryPolicy);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// This is null for requests built by the first two constructors, which never set params.
		return params;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json; charset=utf-8");
		headers.put("channelNo", channelNo);
		headers.put("x-qqw-channel-no", channelNo);
		headers.put("qqw-channel", channelNo);

		// The token is read at send time, so a token saved after the request was built is still
		// sent.
		headers.put("x-qqw-token", SpUtil.getString(BaseApplication.appContext, "token"));
		headers.put("clentVersion", DeviceInfo.getVersionName(BaseApplication.appContext));

		headers.put("x-qqw-client-type", DeviceInfo.getClientType());
		headers.put("clientType", DeviceInfo.getClientType());

		// For example, version name 1.2.0 gives android-KJLJC2J7I9-1.2.0.
		headers.put("x-qqw-client-version", "android-" + channelNo + "-"
				+ DeviceInfo.getVersionName(BaseApplication.appContext));
		headers.put("clentType", DeviceInfo.getClientType());
		headers.put("x-qqw-temp", "YOUR_TEMP_TOKEN");

		return headers;

	}
}
