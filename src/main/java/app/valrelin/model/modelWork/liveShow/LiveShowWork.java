/*
 * Sends the requests for one live broadcast: task detail, push-stream info, stop, statistics,
 * selected goods and status updates. Each method builds a JSON body from the current guider and
 * the live id and hands it with the callback to one shared RequestClient, so results arrive only
 * through that callback. Two call styles are used: named methods posted to serverUrl with
 * capitalized keys, and paths appended to serviceHost with lowercase keys.
 */
package app.valrelin.model.modelWork.liveShow;

import app.valrelin.core.App;
import app.valrelin.core.AppSettings;

import com.sylarix.androidframe.common.config.ClientConfigFactory;
import com.sylarix.module.base.RequestClient;
import com.sylarix.module.common.CustomerInfoCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveShowWork {

    /**
     * Built when the object is created, so App.getInstance() must already return the application.
     */
    private RequestClient apiClient = new RequestClient(App.getInstance(),
            new ClientConfigFactory().create(App.getInstance()));

    /**
     * 直播任务详情
     */
    public void getLiveTask(String liveId, CustomerInfoCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // AppSettings.currentGuider must be set before any method here, or this call throws
            // NullPointerException, which the catch below does not handle.
            params.put("GuiderId", AppSettings.currentGuider.getGuiderId());
            params.put("LiveId", liveId);
        } catch (JSONException e) {
            // A JSONException is only printed; the request below still goes out with whatever keys
            // were put before it.
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetLiveTaskDetail", params, callback);
    }

    /**
     * 推流地址（rtmpPublishUrl、groupId、liveSeconds）
     */
    public void getStreamingInfo(String liveId, CustomerInfoCallback callback) {
        // Shares liveParams with stopLive, so both send the same three keys.
        apiClient.requestUrl(AppSettings.serviceHost + "getRTMPPublishURL", liveParams(liveId), callback);
    }

    /**
     * 结束直播
     */
    public void stopLive(String liveId, CustomerInfoCallback callback) {
        apiClient.requestUrl(AppSettings.serviceHost + "endLiveWebcast", liveParams(liveId), callback);
    }

    /**
     * 直播统计
     */
    public void getLiveStatistics(String liveId, CustomerInfoCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // Uses guideId and liveId in lowercase like liveParams but leaves out the business id.
            params.put("guideId", AppSettings.currentGuider.getGuiderId());
            params.put("liveId", liveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.requestUrl(AppSettings.serviceHost + "getLiveStatistics", params, callback);
    }

    /**
     * 直播商品（itemList、recommItemList）
     */
    public void getLiveGoods(String liveId, CustomerInfoCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", AppSettings.currentGuider.getGuiderId());
            params.put("LiveId", liveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetSelectedLiveItemList", params, callback);
    }

    /**
     * 提交直播状态
     */
    public void submitLiveStatus(String liveId, String groupId, int status, CustomerInfoCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", AppSettings.currentGuider.getGuiderId());
            params.put("LiveId", liveId);
            params.put("GroupId", groupId);
            params.put("Status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.SubmitLiveStatus", params, callback);
    }

    /**
     * Builds the lowercase-key body for the serviceHost calls; each call returns a new object, so
     * callers cannot affect each other.
     */
    private JSONObject liveParams(String liveId) {
        JSONObject params = new JSONObject();
        try {
            params.put("guideId", AppSettings.currentGuider.getGuiderId());
            params.put("tmallShopId", AppSettings.currentGuider.getBusinessId());
            params.put("liveId", liveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
