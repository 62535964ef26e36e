/*
 * Runs the topic-share network loads and forwards their results to the view given at construction.
 * Each load builds its request and picks an API service by base URL through MiniAppManager. It
 * then registers the call with addDisposable alongside a MyObserver that maps success, failure,
 * error and completion to view callbacks. The list, mini-url and create-time calls use
 * AppSettings.serverUrl, while the image call uses a host from string resources.
 */
package app.valrelin.business.topic_share;

import app.valrelin.center.MiniAppManager;
import app.valrelin.R;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.MiniAppEntity;
import app.valrelin.entity.PageInationEntity;
import app.valrelin.entity.SecondPageEntity;
import app.valrelin.entity.TopicShareEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.Map;

public class TopicSharePresenterImpl extends BasicPresenter implements TopicShareContract.TopicSharePresenter {

    /**
     * Called from every observer callback with no null check, so it must stay set while requests
     * are pending.
     */
    private TopicShareContract.TopicShareView view;

    public TopicSharePresenterImpl(TopicShareContract.TopicShareView view) {
        this.view = view;
    }

    @Override
    public void loadMiniCreateTime(String userId) {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getMiniCreateTime(userId), new MyObserver<BaseResultEntity<MiniAppEntity>>() {

            @Override
            public void onSuccess(BaseResultEntity<MiniAppEntity> baseResultEntity) {
                view.showMiniApp(baseResultEntity.getData());
            }

            @Override
            public void onFail(String errorMsg) {
                view.onLoadFailed();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onLoadFailed();
            }
        });
    }

    @Override
    public void loadTopicShareList(String businessId, String tagId, int pageIndex, int size) {
        // tagId is sent as keyWord and businessId as channelId, alongside the page index, the page
        // size and a fixed clentType.
        Map<String, Object> map = new HashMap<>();
        map.put("keyWord", tagId);
        map.put("channelId", businessId);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", size);
        map.put("clentType", 1);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getTopicShareList(map), new MyObserver<BaseResultEntity<PageInationEntity<SecondPageEntity>>>() {

            @Override
            public void onSuccess(BaseResultEntity<PageInationEntity<SecondPageEntity>> baseResultEntity) {
                // With null data the view gets no list callback at all; a null list inside
                // non-null data is passed through.
                if (baseResultEntity.getData() != null) {
                    view.showTopicShareList(baseResultEntity.getData().getList());
                }
            }

            // Network errors go to the base observer, and the view is told through onNetworkError.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onNetworkError();
            }

            // Only delegates, so the list load never reports onLoadComplete.
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onFail(String errorMsg) {
                // The base observer's failure handling runs before the view is told.
                super.onFail(errorMsg);
                view.onRequestFailed("-1", errorMsg);
            }
        });
    }

    @Override
    public void loadMiniUrl(String channelNo, String secondPageId, String shareCustomerId) {
        // The request carries the channel, page and sharing customer, plus a fixed qrCodeType.
        Map<String, Object> map = new HashMap<>();
        map.put("channelNo", channelNo);
        map.put("secondPageId", secondPageId);
        map.put("qrCodeType", 7);
        map.put("shareCustomerId",shareCustomerId);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getMiniUrl(map), new MyObserver<BaseResultEntity<String>>() {

            @Override
            public void onSuccess(BaseResultEntity<String> baseResultEntity) {
                // The returned string is passed on unchecked.
                view.showMiniUrl(baseResultEntity.getData());
            }

            // Under the observer contract, onComplete and onError are exclusive, so a request ends
            // with either onLoadComplete or onNetworkError.
            @Override
            public void onComplete() {
                super.onComplete();
                view.onLoadComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onNetworkError();
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onRequestFailed("-1", errorMsg);
            }
        });
    }

    @Override
    public void loadTopicImage(String topicTitle, String topicContent, String topicImg, String miniAppQRCode) {
        // The type entry is fixed to imgUrl; the other four entries are the parameters as given,
        // with the last one sent as miniAppQRCode.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "imgUrl");
        map.put("topicTitle", topicTitle);
        map.put("topicContent", topicContent);
        map.put("topicImg", topicImg);
        map.put("miniAppQRCode", miniAppQRCode);
        // Uses its own host setting instead of AppSettings.serverUrl.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(App.getInstance().getString(R.string.IMAGE_HOST_URL)).getTopicImg(map), new MyObserver<BaseResultEntity<TopicShareEntity>>() {

            @Override
            public void onSuccess(BaseResultEntity<TopicShareEntity> baseResultEntity) {
                // The response data is passed on unchecked.
                view.showTopicShare(baseResultEntity.getData());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                view.onLoadComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onNetworkError();
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onRequestFailed("-1", errorMsg);
            }
        });
    }

    /**
     * Delegates to the base presenter's unSubscribe, the counterpart of the addDisposable
     * registrations made by each load.
     */
    @Override
    public void execute() {
        unSubscribe();
    }
}
