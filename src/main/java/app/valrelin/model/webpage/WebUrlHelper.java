package app.valrelin.model.webpage;

import app.valrelin.R;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;

public class WebUrlHelper {

	/**
	 * 拼接导购相关信息：guideId storeId app appType appVersion等
	 */
	public static String buildCommonParams() {
		// The result starts with "&", so it must follow a URL that already has a query string.
		return "&guideId=" + AppSettings.currentGuider.getId() + "&app=1&storeId="
				+ AppSettings.currentGuider.getStoreId() + "&appType=android&appVersion="
				+ App.getInstance().getString(R.string.APP_VERSION);
	}

	/**
	 * 向链接追加缺少的 storeId、guideId 参数, 并且支持移除app参数
	 */
	public static String appendCommonParams(String webPageUrl, boolean hasAppParam) {
		if ("http://activity.example/app/2a852.html".equals(webPageUrl)) {
			return webPageUrl;// 该固定页面不追加参数
		}
		// Only one form of the app parameter is removed per call.
		if (webPageUrl.contains("&app=1") && !hasAppParam) {
			webPageUrl = webPageUrl.replace("&app=1", "");
		} else if (webPageUrl.contains("app=1&") && !hasAppParam) {
			webPageUrl = webPageUrl.replace("app=1&", "");
		}
		// 需要时先加载当前导购信息
		if (AppSettings.needsGuiderBinding(App.getInstance())) {
			AppSettings.loadCurrentGuider(App.getInstance());
		}
		// These are substring checks, so any parameter ending in "storeId=" counts as present.
		// Appending uses "?" when the URL has no query yet, otherwise "&".
		if (!webPageUrl.contains("storeId=")) {
			webPageUrl += (webPageUrl.contains("?") ? "&" : "?") + "storeId=" + AppSettings.currentGuider.getStoreId();
		}
		if (!webPageUrl.contains("guideId=")) {
			webPageUrl += (webPageUrl.contains("?") ? "&" : "?") + "guideId=" + AppSettings.currentGuider.getId();
		}
		return webPageUrl;
	}

}
