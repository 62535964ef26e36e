/*
 * Drives the server requests around a live broadcast and passes their results to an optional play
 * presenter. Starting a live fetches the task, optionally renders its watermark to a file, then
 * fetches the streaming info and opens the streaming screen with everything in one intent.
 * Stopping clears the stored task, sends the stop request and then loads the statistics.
 * Submitting a status reloads the goods lists. Every request goes through the shared LiveShowWork,
 * with a callback bound to the activity.
 */
package app.valrelin.presenter.liveShow;

import android.app.Activity;
import android.content.Intent;

import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.liveShow.LiveShowStatisticBean;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.modelWork.liveShow.LiveShowWork;
import app.valrelin.view.liveShow.LiveShowStreamingBaseActivity;
import app.valrelin.view.liveShow.LiveWaterMarkUtil;

import com.qiniusdk.pldroidmediastreaming.StreamingProfileBean;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.CustomerInfoCallback;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.common.ResponseData;

import java.io.File;
import java.util.List;

public class LiveShowStreamingPresenter {

    private LiveShowWork liveShowWork;
    private Activity activity;
    /**
     * Optional; every callback checks it for null, so a presenter built with the one-argument
     * constructor runs the request chain without any UI updates.
     */
    private ILiveShowPlayPresenter playPresenter;

    public LiveShowStreamingPresenter(Activity activity) {
        this(activity, null);
    }

    public LiveShowStreamingPresenter(Activity activity, ILiveShowPlayPresenter liveShowPlayPresenter) {
        this.activity = activity;
        liveShowWork = new LiveShowWork();
        this.playPresenter = liveShowPlayPresenter;
    }


    /**
     * 启动直播任务
     */
    public void startLive(final String liveId) {
        startLiveTask(liveId, true);
    }


    /**
     * @param isStart 是否开始直播 true为开始直播，false暂时直播不开始直播
     */
    public void startLiveTask(final String liveId, final boolean isStart) {
        // The task is stored in AppSettings and sent to the play presenter even when isStart is
        // false.
        liveShowWork.getLiveTask(liveId, new CustomerInfoCallback(activity, true) {
            @Override
            public void onResult(ResponseData responseData) throws Exception {
                final LiveTaskBean liveTaskBean = new JsonHelper<LiveTaskBean>().fromJson(responseData.getData(), LiveTaskBean.class);
                AppSettings.setErrorLiveShow(liveTaskBean);
                if (playPresenter != null)
                    playPresenter.updateLiveShowInfo(liveTaskBean);
                if (isStart) {
                    // With a watermark URL, the streaming screen opens only after
                    // LiveWaterMarkUtil reports the saved file; without one it opens at once with
                    // no watermark file.
                    if (!StringUtils.isEmpty(liveTaskBean.getWatermarkUrl())) {
                        new LiveWaterMarkUtil(activity, new LiveWaterMarkUtil.FileSaveListener() {
                            @Override
                            public void saveFile(File file) {
                                openStreamingActivity(liveTaskBean, liveId, file, null);
                            }
                        }).createWaterMark(liveTaskBean.getWatermarkUrl());
                    } else {
                        openStreamingActivity(liveTaskBean, liveId, null, null);
                    }
                }
            }

            @Override
            public void onError(int errorNo) {

            }
        });
    }


    /**
     * Fetches the push address and stream profile for the live. It then either opens
     * LiveShowStreamingBaseActivity with them or, when liveTaskBean is null, only hands the RTMP
     * publish URL to the listener. In that null case the listener must not be null. startLiveTask
     * passes a null listener, so it relies on the bean being non-null.
     */
    public void openStreamingActivity(final LiveTaskBean liveTaskBean, final String liveId, final File file, final PushFlowCenter.PushFlowStatusListener listener) {
        liveShowWork.getStreamingInfo(liveId, new CustomerInfoCallback(activity, true) {
            @Override
            public void onResult(ResponseData responseData) throws Exception {
                Intent intent = new Intent(activity, LiveShowStreamingBaseActivity.class);
                StreamingProfileBean streamingProfileBean = new JsonHelper<StreamingProfileBean>().fromJson(responseData.getData(), StreamingProfileBean.class);
                // The publish URL is read from the raw response rather than from the parsed
                // profile, and the same value serves both the intent and the listener.
                String rtmpUploadUrl = responseData.getString("rtmpPublishUrl");
                intent.putExtra("EXTRA_MEDIA_URL", rtmpUploadUrl);
                intent.putExtra("EXTRA_LIVE_ID", liveId);
                intent.putExtra("EXTRA_GROUP_ID", responseData.getString("groupId"));
                intent.putExtra("EXTRA_LIVE_SECONDS", responseData.getInt("liveSeconds"));
                intent.putExtra("EXTRA_LIVE_INFO", liveTaskBean);
                intent.putExtra("EXTRA_LIVE_PROFILE_BEAN", streamingProfileBean);
                // WATER_MARK is added only when a watermark file was produced, so the streaming
                // screen sees no such extra otherwise.
                if (null != file) {
                    intent.putExtra("WATER_MARK", file.getAbsolutePath());
                }
                if (liveTaskBean == null)
                    listener.reSeturl(rtmpUploadUrl);
                else
                    activity.startActivity(intent);
            }

            @Override
            public void onError(int errorNo) {
            }
        });
    }

    /**
     * Re-requests the streaming info only to read its liveSeconds field; the rest of the response
     * is ignored.
     */
    public void refreshLiveSeconds(final String liveId) {
        liveShowWork.getStreamingInfo(liveId, new CustomerInfoCallback(activity, false) {
            @Override
            public void onResult(ResponseData responseData) throws Exception {
                if (playPresenter != null)
                    playPresenter.updateLiveSeconds(responseData.getInt("liveSeconds"));

            }

            @Override
            public void onError(int errorNo) {

            }
        });
    }

    /**
     * 停止直播
     */
    public synchronized void stopLive(final String liveId, boolean showDialog) {
        // The stored live task is cleared before the stop request is sent, so it is gone even if
        // that request fails.
        AppSettings.setErrorLiveShow((LiveTaskBean) null);

        // Both outcomes load the statistics, so the play presenter gets an update whether or not
        // the stop succeeded.
        CustomerInfoCallback stopLiveCallBack = new CustomerInfoCallback(activity, true) {
            @Override
            public void onResult(ResponseData responseData) throws Exception {
                loadLiveStatistics(liveId);
            }

            @Override
            public void onError(int errorNo) {
                loadLiveStatistics(liveId);
            }
        };

        // When showDialog is false, the stop request runs with neither a loading indicator nor a
        // toast.
        if (!showDialog) {
            stopLiveCallBack.setShowLoading(false);
            stopLiveCallBack.setShowToast(false);
        }

        liveShowWork.stopLive(liveId, stopLiveCallBack);
    }

    public void loadLiveStatistics(final String liveId) {
        liveShowWork.getLiveStatistics(liveId, new CustomerInfoCallback(activity, true) {
            @Override
            public void onResult(ResponseData responseData) throws Exception {
                LiveShowStatisticBean statisticBean = new JsonHelper<LiveShowStatisticBean>().fromJson(responseData.getData(), LiveShowStatisticBean.class);
                if (playPresenter != null) {
                    playPresenter.updateLiveStatics(statisticBean);
                }
            }

            @Override
            public void onError(int errorNo) {
                // A null bean tells the play presenter that the statistics could not be loaded.
                if (playPresenter != null) {
                    playPresenter.updateLiveStatics(null);
                }
            }
        });
    }


    /**
     * Once the status is accepted, the goods lists are reloaded, with groupId passed as the id to
     * loadGoodsList.
     */
    public void submitLiveStatus(String liveId, final String groupId, int status) {
        liveShowWork.submitLiveStatus(liveId, groupId, status, new CustomerInfoCallback(activity, true) {
            @Override
            public void onResult(ResponseData responseData) throws Exception {
                loadGoodsList(groupId);

            }

            @Override
            public void onError(int errorNo) {

            }
        });
    }

    public void loadGoodsList(String liveId) {
        liveShowWork.getLiveGoods(liveId, new CustomerInfoCallback(activity, true) {
            @Override
            public void onResult(ResponseData responseData) throws Exception {
                // One parser reads two JSON list strings from the response, itemList and
                // recommItemList, and both resulting lists are pushed to the play presenter
                // together.
                JsonHelper jsonParser = new JsonHelper<GoodsBean>();
                List<GoodsBean> goodsList = jsonParser.fromJsonList(responseData.getString("itemList"), GoodsBean.class);
                List<GoodsBean> recommGoodsList = jsonParser.fromJsonList(responseData.getString("recommItemList"), GoodsBean.class);
                if (playPresenter != null) {
                    playPresenter.updateLiveShowGoodsList(goodsList);
                    playPresenter.updateRecommondGoods(recommGoodsList);
                }
            }

            @Override
            public void onError(int errorNo) {

            }
        });
    }

    /**
     * Receives the results of this presenter's requests, and is called from its network callbacks.
     */
    public interface ILiveShowPlayPresenter {
        void updateLiveStatics(LiveShowStatisticBean statisticBean);

        void updateLiveShowInfo(LiveTaskBean liveTaskBean);

        void updateLiveShowGoodsList(List<GoodsBean> weakRealGoodsList);

        void updateRecommondGoods(List<GoodsBean> recommondGoods);


        void updateLiveSeconds(int liveSeconds);
    }
}
