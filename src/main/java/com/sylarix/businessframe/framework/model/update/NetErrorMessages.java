/*
 * Error info preset with fixed Chinese network-failure texts in its code, message, url and detail
 * fields, for use as a default.
 */
package com.sylarix.businessframe.framework.model.update;

import com.sylarix.androidframe.request.ErrorInfo;

/**
 * 默认的错误信息
 */
public class NetErrorMessages extends ErrorInfo {
	
	public NetErrorMessages() {
		this.setCode("亲，您的网络不太给力哟，稍后再试吧~");
		this.setMessage("亲，您的网络不太给力哟，稍后再试吧~");
		this.setUrl("前方网路拥堵，稍后再试吧~");
		this.setDetail("前方网路拥堵，稍后再试吧~");
	}

}
