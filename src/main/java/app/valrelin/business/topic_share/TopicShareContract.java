/*
 * Pairs the topic-share presenter with the view callbacks it reports to. Each load on the
 * presenter answers through one show method on the view, with failure and completion signals
 * alongside.
 */
package app.valrelin.business.topic_share;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.MiniAppEntity;
import app.valrelin.entity.SecondPageEntity;
import app.valrelin.entity.TopicShareEntity;

import java.util.List;

public interface TopicShareContract {

    interface TopicSharePresenter extends Task {
        void loadMiniCreateTime(String miniCreateTime);

        void loadTopicShareList(String businessId, String tagId, int pageIndex, int size);

        void loadMiniUrl(String channelNo, String secondPageId, String customerId);

        void loadTopicImage(String topicTitle, String topicContent, String topicImg, String miniAppUrl);
    }

    /**
     * List, mini-url and image failures arrive through onRequestFailed with code "-1". Network errors on
     * all three loads call onNetworkError.
     */
    interface TopicShareView extends TwoStringCallback{

        void showMiniApp(MiniAppEntity miniAppEntity);

        void showTopicShare(TopicShareEntity topicShareEntity);

        void showMiniUrl(String miniUrl);

        void showTopicShareList(List<SecondPageEntity> list);

        /**
         * Reported when the mini-app create-time request fails or errors.
         */
        void onLoadFailed();

        /**
         * Reported when the mini-url or topic-image request completes; the list and create-time
         * loads never call it.
         */
        void onLoadComplete();

        void onNetworkError();
    }
}
