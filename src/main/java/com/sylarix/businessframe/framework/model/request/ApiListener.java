/*
 * Base for listeners that serve Volley as both success and error listener while also acting as a
 * RequestHandler. A Volley error is reported as a request error (second argument true, unlike the
 * offline path in RequestManager), then start() ends the loading state.
 */
package com.sylarix.businessframe.framework.model.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.sylarix.androidframe.request.RequestHandler;

import org.json.JSONObject;

/**
 *
 * @param <M> 表示解析到Java JavaBean对象。
 */
public abstract class ApiListener<M> implements Response.ErrorListener, Response.Listener<JSONObject>, RequestHandler<M> {
	public ApiListener() {
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// for override
		onErrorNotify(volleyError, true);
		start();
	}
}
