package app.valrelin.api;

import app.valrelin.core.App;
import app.valrelin.core.AppSettings;

import com.sylarix.androidframe.common.config.ClientConfigFactory;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.module.base.RequestClient;
import com.sylarix.module.network.LoadingCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以LoadingCallback回调的导购接口。接口与GuiderApi的同名接口相同，
 * GuiderApi已有可传LoadingCallback的方法时直接转给它
 */
public class ApiClient {

    private RequestClient apiClient = new RequestClient(App.getInstance(),
            new ClientConfigFactory().create(App.getInstance()));

    private static ApiClient apiInstance = null;

    public static ApiClient getInstance() {
        if (apiInstance == null) {
            synchronized (ApiClient.class) {
                if (apiInstance == null)
                    apiInstance = new ApiClient();
            }
        }
        return apiInstance;
    }

    private void request(String action, JSONObject params, LoadingCallback loadingCallback) {
        apiClient.request(AppSettings.serverUrl, action, params, loadingCallback);
    }

    /**
     * 取消以host为标识的请求（回调以host创建时，标识为host.toString()）
     */
    public void cancelRequest(Object host) {
        if (host != null) {
            apiClient.cancelAll(host.toString());
        }
    }

    public void cancel(Object host) {
        cancelRequest(host);
    }

    /**
     * 导购详情
     */
    public void getGuiderDetailInfo(String guiderId, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request("ShopSupport.GetGuiderDetailInfo", params, loadingCallback);
    }

    /**
     * 导购状态（guiderStatus为2时已离职）
     */
    public void getGuiderStatus(String guiderId, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request("ShopSupport.GetGuiderStatus", params, loadingCallback);
    }

    /**
     * 直播推流状态，参数顺序同GuiderApi.getLiveStatus
     */
    public void getPushFlowStatus(String tmallShopId, String liveId, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("tmallShopId", tmallShopId);
            params.put("liveId", liveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.requestUrl(AppSettings.serviceHost + "getLiveStatus", params, loadingCallback);
    }

    /**
     * 客户资料
     */
    public void getCustomerInfo(int customerId, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", customerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request("ShopSupport.GetCustomerInfo", params, loadingCallback);
    }

    /**
     * 客户详情（头像、昵称、手机、距离）
     */
    public void getCustomerDetailInfo(int guiderId, String customerId, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerId", customerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request("ShopSupport.GetGuiderCustomerDetailInfo", params, loadingCallback);
    }

    public void getCustomerTagList(int guiderId, int customerId, LoadingCallback loadingCallback) {
        GuiderApi.getInstance().getGuiderTagInfo(guiderId, customerId, loadingCallback);
    }

    public void addCustomerTag(int guiderId, String tagName, LoadingCallback loadingCallback) {
        GuiderApi.getInstance().submitGuiderTag(guiderId, tagName, loadingCallback);
    }

    public void setCustomerTags(int customerId, String tagIds, LoadingCallback loadingCallback) {
        GuiderApi.getInstance().submitCustomerTag(customerId, tagIds, loadingCallback);
    }

    /**
     * 评论黑名单
     *
     * @param type 1加入，0移出
     */
    public void setCommentBlacklist(int guiderId, String customerIds, String type, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerIds", customerIds);
            params.put("Type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request("ShopSupport.SubmitCommentBlackListByCustomerId", params, loadingCallback);
    }

    /**
     * 修改客户资料
     */
    public void updateCustomerInfo(String customerId, String realName, String sex, String province,
                                   String city, String area, String mobile, String address,
                                   String birthDay, String nickName, String remark,
                                   LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", customerId);
            params.put("RealName", realName);
            params.put("Sex", sex);
            params.put("Province", province);
            params.put("City", city);
            params.put("Area", area);
            params.put("Mobile", mobile);
            params.put("Address", address);
            params.put("BirthDay", birthDay);
            params.put("NickName", nickName);
            params.put("Remark", remark);
            // Same rule as GuiderApi: the placeholder city "000000" goes out empty.
            String currentCityCode = Prefs.getString2(App.getInstance(), "currentCity", "000000");
            params.put("CurrentCity", currentCityCode == null || currentCityCode.equalsIgnoreCase("000000") ? "" : currentCityCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request("ShopSupport.UpdateGuiderCustomerInfo", params, loadingCallback);
    }

    public void getCommissionList(int guiderId, int month, String year, int pageSize, int pageIndex,
                                  int type, int commissionType, String cType, LoadingCallback loadingCallback) {
        GuiderApi.getInstance().getNewGuiderCommissionList(guiderId, month, year, pageSize, pageIndex,
                type, commissionType, cType, loadingCallback);
    }

    public void requestServiceCommission(int guiderId, int month, String year, int pageSize, int pageIndex,
                                         int type, int commissionType, String cType, LoadingCallback loadingCallback) {
        GuiderApi.getInstance().getNewGuiderCommissionList(guiderId, month, year, pageSize, pageIndex,
                type, commissionType, cType, loadingCallback);
    }

    public void getVerifyCode(String mobile, String guiderId, String type, LoadingCallback loadingCallback) {
        GuiderApi.getInstance().getGuiderVerifyCode(mobile, guiderId, type, loadingCallback);
    }

    public void getWechatAuthInfo(int guiderId, LoadingCallback loadingCallback) {
        GuiderApi.getInstance().getWechatAuthInfo(guiderId, loadingCallback);
    }

    /**
     * 下级导购列表
     */
    public void getGuiderList(String guiderCode, int pageSize, int pageIndex, String keyword,
                              String guideKind, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuideNo", guiderCode);
            params.put("PageSize", pageSize);
            params.put("PageIndex", pageIndex);
            params.put("Keyword", keyword);
            params.put("GuideKind", guideKind);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request("ShopSupport.GetGuiderListByParent", params, loadingCallback);
    }

    public void updateRecommend(String guiderId, String localItemId, String recommType, String itemType,
                                LoadingCallback loadingCallback) {
        GuiderApi.getInstance().updateNewGuiderProductRecomm(guiderId, localItemId, recommType, itemType,
                loadingCallback);
    }

    public void getCashCouponList(int guiderId, int couponType, int pageIndex, int pageSize,
                                  LoadingCallback loadingCallback) {
        GuiderApi.getInstance().getGuiderCouponList(guiderId, couponType, pageIndex, pageSize, loadingCallback);
    }

    public void getCustomerCashCouponList(String customerId, int guiderId, int couponType, int pageIndex,
                                          int pageSize, LoadingCallback loadingCallback) {
        GuiderApi.getInstance().getCustomerCouponList(customerId, guiderId, couponType, pageIndex, pageSize,
                loadingCallback);
    }

    /**
     * 直播任务列表
     */
    public void getLiveTaskList(int guiderId, int pageIndex, int pageSize, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request("ShopSupport.GetLiveTaskList", params, loadingCallback);
    }

    public void setLiveRemind(int guiderId, int liveId, int remindType, LoadingCallback loadingCallback) {
        GuiderApi.getInstance().submitSetLiveTaskRemind(guiderId, liveId, remindType, loadingCallback);
    }
}
