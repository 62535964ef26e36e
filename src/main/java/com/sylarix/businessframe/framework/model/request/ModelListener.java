/*
 * Wraps each raw JSON reply in a JsonResponse and runs a fixed sequence. A valid response goes
 * through onDataPrepared, onSuccess and then onResult; any other response goes to onFailure.
 * start() runs after either path.
 */
package com.sylarix.businessframe.framework.model.request;

import com.sylarix.businessframe.framework.model.response.JsonResponse;

import org.json.JSONObject;

/**
 * @param <M> 表示解析当前列表对应的JavaBean对象
 */
public abstract class ModelListener<M> extends ApiListener<M> {

	/**
	 * 在onResult之前调用，用于处理返回的数据。
	 * 
	 * @param response
	 */
	public abstract void onDataPrepared(JsonResponse<M> response);

	/**
	 * 数据处理完成，由使用方实现
	 *
	 * @param response
	 */
	public abstract void onSuccess(JsonResponse<M> response) throws Exception;

	/**
	 * 刷新UI结果，可通知Presenter进行UI刷新
	 *
	 * @param response
	 */
	public abstract void onResult(JsonResponse<M> response);

	@Override
	public void onResponse(JSONObject result) {
		final JsonResponse<M> response = new JsonResponse<M>(result);
		if (response.isValid()) {
			try {
				onDataPrepared(response);
				onSuccess(response);
				onResult(response);
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(e, response);
			}
		} else {
			onFailure(null, response);
		}
		start();
	}
}
