package com.sylarix.businessframe.framework.model.request;

import java.util.Set;

/**
 * 用于重写onTagsChanged方法，通过接口回调将待处理的TAG传递到页面；页面Finish时，使用cancelRequest方法来取消未完成的请求；
 */
public interface RequestTagCallback {
	/**
	 * TAG发生变化的回调方法
	 * 
	 * @param pendingTags
	 */
	void onTagsChanged(Set<String> pendingTags);
}
