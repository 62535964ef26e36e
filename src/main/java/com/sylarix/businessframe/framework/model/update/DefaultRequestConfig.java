/*
 * Request state preset to STATE_SHOW_ERROR_VIEW and not cancelled, for use as a default.
 */
package com.sylarix.businessframe.framework.model.update;

import com.sylarix.androidframe.request.RequestState;

/**
 * 默认的请求状态：状态为1，未取消
 */
public class DefaultRequestConfig extends RequestState {

	public DefaultRequestConfig() {
		this.setState(STATE_SHOW_ERROR_VIEW);
		this.setCancelled(false);
	}

}
