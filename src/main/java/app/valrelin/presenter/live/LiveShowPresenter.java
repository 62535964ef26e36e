/*
 * Drives a live show through GoodsApiClient requests. It fetches the live task, saves it in
 * AppSettings and passes it to the optional callback. It can then prepare a watermark file and
 * launch LiveShowStreamingBaseActivity with the publish URL, group id, live seconds and streaming
 * profile. stopLive clears the saved task, sends the stop request, then fetches statistics whether
 * or not the stop succeeded. The remaining methods refresh the live seconds and the goods lists,
 * and report each result through Callback.
 */
package app.valrelin.presenter.live;

import android.app.Activity;
import android.content.Intent;

import app.valrelin.core.AppSettings;
import app.valrelin.model.store.GoodsApiClient;
import app.valrelin.model.javabean.liveShow.LiveShowStatisticBean;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.view.liveShow.LiveShowStreamingBaseActivity;
import app.valrelin.view.liveShow.WatermarkImageProcessor;

import com.qiniusdk.pldroidmediastreaming.StreamingProfileBean;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;

import java.io.File;
import java.util.List;

public class LiveShowPresenter {
    /**
     * One client serves every request this presenter sends.
     */
    private GoodsApiClient model;
    private Activity activity;
    /**
     * May be null, because the one-argument constructor passes null. Every use is checked for null
     * first.
     */
    private Callback callback;

    public LiveShowPresenter(Activity activity) {
        this(activity, null);
    }

    public LiveShowPresenter(Activity activity, Callback callback) {
        this.activity = activity;
        model = new GoodsApiClient();
        this.callback = callback;
    }

    /**
     * 获取直播任务并开始推流
     */
    public void getLiveTask(final String id) {
        // Always passes true, so a successful fetch goes on to start streaming.
        fetchLiveTask(id, true);
    }

    /**
     * With setting false, the task is only saved and handed to the callback. With setting true,
     * streaming also starts, after the watermark step.
     */
    public void fetchLiveTask(final String id, final boolean setting) {
        model.requestGoodsDetail(id, new ApiRequest(activity, true) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                final LiveTaskBean liveTaskBean = new JsonHelper<LiveTaskBean>().fromJson(result.getData(), LiveTaskBean
                        .class);
                // The task is saved as soon as it is parsed. stopLive resets it to null.
                AppSettings.setErrorLiveShow(liveTaskBean);
                if (callback != null) {
                    callback.setLiveTask(liveTaskBean);
                }
                if (setting) {
                    // A non-empty watermark URL makes streaming wait until the image processor
                    // delivers a local file. Otherwise streaming starts at once with no file.
                    if (!StringUtils.isEmpty(liveTaskBean.getWatermarkUrl())) {
                        // 先处理水印图
                        new WatermarkImageProcessor(activity, new WatermarkImageProcessor
                                .ImageReadyListener() {
                            @Override
                            public void onImageReady(File file) {
                                startStreaming(liveTaskBean, id, file, null);
                            }
                        }).processImage(liveTaskBean.getWatermarkUrl());
                    } else {
                        // 没有水印图
                        startStreaming(liveTaskBean, id, null, null);
                    }
                }
            }

            @Override
            public void onFinished(int statusCode) {

            }
        });
    }

    /**
     * Requests stream data for id, then builds the streaming intent from that response together
     * with the task bean. file is an optional watermark, and listener is used only when
     * liveTaskBean is null.
     */
    public void startStreaming(LiveTaskBean liveTaskBean, String id, File file, final LiveStatusPoller.Listener listener) {
        model.requestGoodsList(id, new ApiRequest(activity, true) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                Intent intent = new Intent(activity, LiveShowStreamingBaseActivity.class);
                // The whole data payload is parsed as the profile, while single values such as the
                // publish URL and group id are read by key from the same result.
                StreamingProfileBean streamingProfileBean = new JsonHelper<StreamingProfileBean>()
                        .fromJson(result.getData(), StreamingProfileBean.class);
                String url = result.getStringData("rtmpPublishUrl");
                intent.putExtra("EXTRA_MEDIA_URL", url);
                intent.putExtra("EXTRA_LIVE_ID", id);
                intent.putExtra("EXTRA_GROUP_ID", result.getStringData("groupId"));
                intent.putExtra("EXTRA_LIVE_SECONDS", result.getInt("liveSeconds"));
                intent.putExtra("EXTRA_LIVE_INFO", liveTaskBean);
                intent.putExtra("EXTRA_LIVE_PROFILE_BEAN", streamingProfileBean);
                // 传递水印文件路径
                if (file != null) {
                    intent.putExtra("WATER_MARK", file.getAbsolutePath());
                }
                // Without a task bean the activity is not started, and the listener receives the
                // publish URL.
                if (liveTaskBean == null) {
                    listener.onStreamingFailed(url);
                } else {
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onFinished(int statusCode) {

            }
        });
    }

    /**
     * Sends the same request as startStreaming but reads only liveSeconds from the response and
     * passes it to the callback.
     */
    public void fetchLiveSeconds(String id) {
        model.requestGoodsList(id, new ApiRequest(activity, false) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                if (callback != null) {
                    callback.setLiveSeconds(result.getInt("liveSeconds"));
                }
            }

            @Override
            public void onFinished(int statusCode) {

            }
        });
    }

    /**
     * Clearing the saved task happens before the request is sent, so it takes effect even if the
     * stop request fails.
     */
    public synchronized void stopLive(final String id, final boolean interaction) {
        // 退出直播后清除保存的直播任务
        AppSettings.setErrorLiveShow((LiveTaskBean) null);
        ApiRequest apiRequest = new ApiRequest(activity, true) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                fetchStatistic(id);
            }

            @Override
            public void onFinished(int statusCode) {
                //即使接口调取失败也要获取统计。
                fetchStatistic(id);
            }
        };
        // When interaction is false, toasts and server messages are turned off for this stop
        // request.
        if (!interaction) {
            apiRequest.setShowToast(false);
            apiRequest.setShowServerMessage(false);
        }
        model.requestGoodsByBusiness(id, apiRequest);
    }

    /**
     * 获取统计信息
     */
    public void fetchStatistic(String id) {
        // A success passes the parsed statistic to the callback. onFinished passes null, so the
        // callback must accept a null statistic.
        model.requestGoodsStats(id, new ApiRequest(activity, true) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                LiveShowStatisticBean statisticBean = new JsonHelper<LiveShowStatisticBean>().fromJson(result
                        .getData(), LiveShowStatisticBean.class);
                if (callback != null) {
                    callback.setStatistic(statisticBean);
                }
            }

            @Override
            public void onFinished(int statusCode) {
                if (callback != null) {
                    callback.setStatistic(null);
                }
            }
        });
    }

    /**
     * Sends a change of the given type for item id under bussinessId. On success it reloads the
     * goods lists with the same id.
     */
    public void updateGoodsInfo(String bussinessId, final String id, final int type) {
        model.requestGoodsItems(bussinessId, id, type, new ApiRequest(activity, true) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                fetchGoodsList(id);
            }

            @Override
            public void onFinished(int statusCode) {

            }
        });
    }

    /**
     * Parses two arrays from one response, itemList and recommItemList. Both go to the callback,
     * item list first.
     */
    public void fetchGoodsList(String id) {
        model.requestGoodsCategories(id, new ApiRequest(activity, true) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                JsonHelper<GoodsBean> helper = new JsonHelper<GoodsBean>();
                // 解析商品列表
                List<GoodsBean> itemList = helper.fromJsonList(result.getStringData("itemList"), GoodsBean
                        .class);
                List<GoodsBean> recommendItems = helper.fromJsonList(result.getStringData("recommItemList"),
                        GoodsBean.class);
                if (callback != null) {
                    callback.setItemList(itemList);
                    callback.setRecommendList(recommendItems);
                }
            }

            @Override
            public void onFinished(int statusCode) {

            }
        });
    }

    /**
     * Receives the results of the requests above. It is called only when a callback was given to
     * the constructor.
     */
    public interface Callback {
        /**
         * 设置直播时长
         */
        void setLiveSeconds(int liveSeconds);

        /**
         * 设置直播统计
         */
        void setStatistic(LiveShowStatisticBean statisticBean);

        /**
         * 设置直播任务
         */
        void setLiveTask(LiveTaskBean liveTaskBean);

        /**
         * 设置商品列表
         */
        void setItemList(List<GoodsBean> itemList);

        /**
         * 设置推荐商品列表
         */
        void setRecommendList(List<GoodsBean> recommendItems);
    }
}
