/*
 * Requests the data a share flow needs and passes each result to a View2. The mini code and mini
 * app info requests go to AppSettings.serverUrl, and the topic image request goes to the host in
 * the IMG_XCX_URL string resource. The share report also goes to serverUrl, as event collection.
 * Each request is registered through BasicPresenter's addDisposable. The first three unwrap the
 * data field of a BaseResultEntity into the matching view callback.
 */
package app.valrelin.business.decoration;

import android.util.Log;

import app.valrelin.center.MiniAppManager;
import app.valrelin.R;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.MiniAppEntity;
import app.valrelin.entity.TopicShareEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;
import app.valrelin.user.UserSession;

import com.sylarix.androidframe.common.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Failed requests report through onRequestFailed with code "-1". The exceptions are the mini app info
 * request, which only calls onLoadComplete, and the share report, which adds no failure handling.
 */
public class ShareDataPresenter extends BasicPresenter implements DecorationShareContract.Presenter {
	private DecorationShareContract.View2 view;

	public ShareDataPresenter(DecorationShareContract.View2 view) {
		this.view = view;
	}

	@Override
	public void requestMiniCode(String channelNo, String schemeValue, String shareCustomerId) {
		// The scheme value is sent as secondPageId with a fixed qrCodeType of 7. Null arguments
		// stay in the map as null values.
		Map<String, Object> map = new HashMap<>();
		map.put("channelNo", channelNo);
		map.put("secondPageId", schemeValue);
		map.put("qrCodeType", 7);
		map.put("shareCustomerId", shareCustomerId);
		addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getMiniUrl(map),
				new MyObserver() {
					@Override
					public void onSuccess(Object o) {
						handleResult((BaseResultEntity<String>) o);
					}

					public void handleResult(BaseResultEntity<String> entity) {
						//获得小程序相关二维码
						view.onMiniCode(entity.getData());
					}

					// onShareComplete runs from onComplete. Error and fail paths report through
					// onRequestFailed instead.
					@Override
					public void onComplete() {
						super.onComplete();
						view.onShareComplete();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						view.onRequestFailed("-1", e.getMessage());
					}

					@Override
					public void onFail(String msg) {
						super.onFail(msg);
						view.onRequestFailed("-1", msg);
					}
				});
	}

	@Override
	public void requestTopicImage(String title, String subTitle, String imgUrl, String miniAppQrCode) {
		Map<String, Object> map = new HashMap<>();
		// Sends the title, subtitle, image and QR code with type imgUrl. The returned
		// TopicShareEntity goes to onTopicImage, and completion goes to onShareComplete.
		map.put("type", "imgUrl");
		map.put("topicTitle", title);
		map.put("topicContent", subTitle);
		map.put("topicImg", imgUrl);
		map.put("miniAppQRCode", miniAppQrCode);
		addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(App.getInstance().getString(R.string.IMG_XCX_URL))
						.getTopicImg(map),
				new MyObserver() {
					@Override
					public void onSuccess(Object o) {
						handleResult((BaseResultEntity<TopicShareEntity>) o);
					}

					public void handleResult(BaseResultEntity<TopicShareEntity> result) {
						view.onTopicImage(result.getData());
					}

					@Override
					public void onComplete() {
						super.onComplete();
						view.onShareComplete();
					}

					@Override
					public void onError(Throwable throwable) {
						super.onError(throwable);
						view.onRequestFailed("-1", throwable.getMessage());
					}

					@Override
					public void onFail(String msg) {
						super.onFail(msg);
						view.onRequestFailed("-1", msg);
					}
				});
	}

	@Override
	public void requestMiniAppInfo(String miniAppId) {
		// Success calls only onMiniAppInfo, while onLoadComplete comes from the error and fail
		// paths. The view must therefore treat onMiniAppInfo as the end of a successful load.
		addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getMiniCreateTime(miniAppId),
				new MyObserver() {
					@Override
					public void onSuccess(Object o) {
						handleResult((BaseResultEntity<MiniAppEntity>) o);
					}

					public void handleResult(BaseResultEntity<MiniAppEntity> result) {
						view.onMiniAppInfo(result.getData());
					}

					@Override
					public void onFail(String msg) {
						view.onLoadComplete();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						view.onLoadComplete();
					}
				});
	}

	@Override
	public void reportShareEvent(String shareId) {
		// Fixed sourceType and eventType values of 2 mark the event. User fields are added only
		// when someone is signed in: null strings become empty ones, and numeric ids are written
		// with String.valueOf.
		HashMap<String,String> map=new HashMap<>();
		map.put("sourceType","2");
		map.put("eventType","2");
		map.put("shareId",shareId);
		UserEntity entity = UserSession.getInstance().getUser();
		if(entity!=null){
			map.put("phone", StringUtils.nullToEmpty(entity.getPhone()));
			map.put("channelId",String.valueOf(entity.getChannelId()));
			map.put("channelNo",StringUtils.nullToEmpty(entity.getChannelNo()));
			map.put("storeId",String.valueOf(entity.getStoreId()));
			map.put("storeNo",StringUtils.nullToEmpty(entity.getStoreNo()));
		}
		addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).initDataEventCollection(map),
				new MyObserver() {
					@Override
					public void onSuccess(Object o) {
						// Success only writes a log line; the view hears nothing from this
						// request.
						handleResult((BaseResultEntity) o);
					}

					public void handleResult(BaseResultEntity result) {
						Log.e("数据收集","成功!!!!!!!!!!!");
					}
				});
	}
}
