/*
 * Contract between a share screen and ShareDataPresenter. The presenter fetches a mini program
 * code, a topic share image or mini app info, or reports a share, and returns results through
 * View2's callbacks.
 */
package app.valrelin.business.decoration;

import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.MiniAppEntity;
import app.valrelin.entity.TopicShareEntity;

public interface DecorationShareContract {
	interface View2 extends TwoStringCallback {
		void onMiniCode(String miniCode);

		void onTopicImage(TopicShareEntity entity);

		void onMiniAppInfo(MiniAppEntity miniAppEntity);

		void onShareComplete();

		void onLoadComplete();
	}

	interface Presenter {

		void requestMiniCode(String channelNo, String schemeValue, String shareCustomerId);

		void requestTopicImage(String title, String subTitle, String imgUrl, String miniAppQrCode);

		void requestMiniAppInfo(String miniAppId);
		void reportShareEvent(String shareId);
	}
}
