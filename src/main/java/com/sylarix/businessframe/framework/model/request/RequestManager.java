/*
 * Sends Volley requests described by RequestParams and tracks their tags so duplicates can be
 * dropped. sendRequest builds either a signed form map or a signed query URL and derives a tag
 * when none is given. It then records the tag as pending, calls the listener's finish(), checks
 * the network and queues an ApiRequest or ApiFormRequest. The queue's finished listener removes
 * each tag once its request ends, which lets a skip-if-pending request run again. cancelRequest
 * cancels every queued request that carries the given tag.
 */
package com.sylarix.businessframe.framework.model.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.request.RequestParams;
import com.sylarix.businessframe.framework.model.update.RequestSigner;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.NetworkUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {

	private static final String TAG = "RequestApi";
	private RequestQueue requestQueue;
	private Context context;
	private Set<String> pendingTags;

	public RequestManager(Context context) {
		requestQueue = Volley.newRequestQueue(context);
		this.context = context;
		// Synchronized: Volley reports a request cancelled or not modified from its own threads.
		pendingTags = Collections.synchronizedSet(new HashSet<String>());
		// A request that has finished (answered, failed or cancelled) is no longer pending.
		requestQueue.addRequestFinishedListener(request -> pendingTags.remove(request.getTag()));
	}

	/**
	 * Throws IllegalArgumentException for any getTimeout() value other than 4 or 3, before
	 * anything is marked pending or shown.
	 */
	public void sendRequest(RequestParams params, ApiListener handler) throws JSONException {
		Map<String, String> map = null;
		String url = null;
		// 4: POST 表单请求；3: GET 请求
		if (params.getTimeout() == 4) {
			map = buildParamMap(params);
			if (StringUtils.isEmpty(params.getTag())) {
				// The default tag joins the URL, the content type and the map text. Two calls with
				// the same address and parameters therefore get the same tag and count as
				// duplicates.
				params.setTag(params.getUrl() + params.getContentType() + map.toString());
			}
		} else if (params.getTimeout() == 3) {
			url = buildQueryString(params);
			if (StringUtils.isEmpty(params.getTag())) {
				params.setTag(url);
			}
		} else {
			throw new IllegalArgumentException("un support request type");
		}
		// Only TYPE_SKIP_IF_PENDING requests are dropped while an equal tag is pending; other
		// types are sent again anyway.
		if (params.getType() == RequestParams.TYPE_SKIP_IF_PENDING && pendingTags.contains(params.getTag())) {
			// 第一次加载并且控制加载
			return;
		}

		if (!pendingTags.contains(params.getTag())) {
			pendingTags.add(params.getTag());
		}
		// finish() runs before the network check, so the offline branch has to call start() to
		// undo its loading state.
		handler.finish();
		// 检查网络状态
		if (!NetworkUtils.isNetworkAvailable(context)) {
			handler.onErrorNotify(null, false);
			handler.start();
			// Only skip-if-pending requests release their tag here, since no queued request exists
			// to trigger the finished listener.
			if (params.getType() == RequestParams.TYPE_SKIP_IF_PENDING) {
				pendingTags.remove(params.getTag());
			}
			return;
		}

		if (params.getTimeout() == 4) {
			ApiRequest request = new ApiRequest(params.getUrl(), map, handler);
			request.setTag(params.getTag());
			handler.showMessage(params.getTag());
			requestQueue.add(request);
			LogUtils.info(TAG, request.getUrl() + " --method:" + params.getContentType() + " -- params:" + map);
		} else if (params.getTimeout() == 3) {
			// 0: GET
			ApiFormRequest request = new ApiFormRequest(Request.Method.GET, url, null, handler);
			request.setTag(params.getTag());
			handler.showMessage(params.getTag());
			LogUtils.info(TAG, url + "");
			requestQueue.add(request);
		}
	}

	public void cancelRequest(String tag) {
		if (!StringUtils.isEmpty(tag)) {
			requestQueue.cancelAll(tag);
		}
	}

	/**
	 * 生成请求字符串
	 * 
	 * @param params
	 * @return
	 * @throws JSONException
	 */
	private String buildQueryString(RequestParams params) throws JSONException {
		RequestSigner requestSigner = new RequestSigner();
		JSONObject postBody = new JSONObject();
		JSONObject requestParams = params.getParams();
		// Signs only when there are parameters. An empty parameter object adds no token and no
		// parameters, but headers are still merged.
		if (requestParams.length() > 0) {
			String requestCode = params.getContentType();
			String token = requestSigner.sign(requestParams, requestCode);
			postBody.put("token", token);
			for (int i = 0; i < requestParams.length(); i++) {
				postBody.put(requestParams.names().getString(i), requestParams.getString(requestParams.names().getString(i)));
			}
		}
		JSONObject headers = params.getHeaders();
		// Header values go into the same object as the parameters, so a header whose name matches
		// a parameter or "token" overwrites it.
		for (int i = 0; i < headers.length(); i++) {
			postBody.put(headers.names().getString(i), headers.getString(headers.names().getString(i)));
		}
		// The signer builds the final URL from the base URL, the content type and the merged
		// object. When no tag was given, this URL also becomes the tag.
		String querystring = requestSigner.buildSignedUrl(params.getUrl(), params.getContentType(), postBody);
		return querystring;
	}

	/**
	 * 生成请求参数列表
	 * 
	 * @param params
	 * @return
	 * @throws JSONException
	 */
	private Map<String, String> buildParamMap(RequestParams params) throws JSONException {
		RequestSigner requestSigner = new RequestSigner();
		Map<String, String> map = new HashMap<String, String>();
		JSONObject requestParams = params.getParams();
		if (requestParams.length() > 0) {
			String requestCode = params.getContentType();
			String token = requestSigner.sign(requestParams, requestCode);
			map.put("token", token);
			for (int i = 0; i < requestParams.length(); i++) {
				map.put(requestParams.names().getString(i), requestParams.getString(requestParams.names().getString(i)));
			}
		}
		JSONObject headers = params.getHeaders();
		for (int i = 0; i < headers.length(); i++) {
			// Headers are merged into the form map in the same way, so they travel as form fields
			// rather than as HTTP headers.
			map.put(headers.names().getString(i), headers.getString(headers.names().getString(i)));
		}
		return map;
	}
}
