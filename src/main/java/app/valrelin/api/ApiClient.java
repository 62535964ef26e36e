/*
 * Gives callers one shared object for guider, customer, coupon, commission and live requests. Each
 * request method passes its arguments unchanged to the matching method on GuiderApi.getInstance(),
 * along with the caller's ApiRequest or LoadingCallback. Results therefore arrive on that
 * callback, and nothing is returned here. The class's own RequestClient serves only cancellation
 * by host, and callers reach the single instance through getInstance.
 */
package app.valrelin.api;

import app.valrelin.core.App;

import com.sylarix.androidframe.common.config.ClientConfigFactory;
import com.sylarix.module.base.RequestClient;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.LoadingCallback;

/**
 * 导购接口，请求都转给GuiderApi的对应方法
 */
public class ApiClient {

    /**
     * This is built when the singleton is first created, and App.getInstance() is read twice here,
     * so the application object must already exist before the first getInstance call. The client
     * config comes from a fresh ClientConfigFactory for that same object.
     */
    private RequestClient apiClient = new RequestClient(App.getInstance(),
            new ClientConfigFactory().create(App.getInstance()));

    /**
     * volatile makes the fully built instance visible to other threads once it is assigned, and
     * the unlocked first check in getInstance relies on that.
     */
    private static volatile ApiClient apiInstance = null;

    public static ApiClient getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (apiInstance == null) {
            synchronized (ApiClient.class) {
                if (apiInstance == null)
                    apiInstance = new ApiClient();
            }
        }
        return apiInstance;
    }

    /**
     * 取消以host为标识的请求（回调以host创建时，标识为host.toString()）
     */
    public void cancelRequest(Object host) {
        // A null host is ignored rather than passed on, since host.toString() would throw.
        if (host != null) {
            apiClient.cancelAll(host.toString());
        }
    }

    public void cancel(Object host) {
        // Same effect as cancelRequest, including its null check.
        cancelRequest(host);
    }

    /**
     * 导购详情
     */
    public void getGuiderDetailInfo(String guiderId, ApiRequest loadingCallback) {
        GuiderApi.getInstance().getGuiderDetailInfo(guiderId, loadingCallback);
    }

    /**
     * 导购状态（guiderStatus为2时已离职）
     */
    public void getGuiderStatus(String guiderId, ApiRequest loadingCallback) {
        GuiderApi.getInstance().getGuiderStatus(guiderId, loadingCallback);
    }

    /**
     * 直播推流状态，参数顺序同GuiderApi.getLiveStatus
     */
    public void getPushFlowStatus(String tmallShopId, String liveId, ApiRequest loadingCallback) {
        // Only the name differs from the target; the shop id and live id are passed through
        // without conversion.
        GuiderApi.getInstance().getLiveStatus(tmallShopId, liveId, loadingCallback);
    }

    /**
     * 客户资料
     */
    public void getCustomerInfo(int customerId, ApiRequest loadingCallback) {
        // customerId is an int here, while getCustomerDetailInfo and getCustomerCashCouponList
        // take it as a String; each passes the value on as typed.
        GuiderApi.getInstance().getCustomerInfo(customerId, loadingCallback);
    }

    /**
     * 客户详情（头像、昵称、手机、距离）
     */
    public void getCustomerDetailInfo(int guiderId, String customerId, ApiRequest loadingCallback) {
        // The target method has a different name; guiderId goes first as an int and customerId
        // second as a String.
        GuiderApi.getInstance().getGuiderCustomerDetailInfo(guiderId, customerId, loadingCallback);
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
    public void setCommentBlacklist(int guiderId, String customerIds, String type, ApiRequest loadingCallback) {
        GuiderApi.getInstance().submitCommentBlackListByCustomerId(guiderId, customerIds, type, loadingCallback);
    }

    /**
     * 修改客户资料
     */
    public void updateCustomerInfo(String customerId, String realName, String sex, String province,
                                   String city, String area, String mobile, String address,
                                   String birthDay, String nickName, String remark,
                                   ApiRequest loadingCallback) {
        GuiderApi.getInstance().updateGuiderCustomerInfo(customerId, realName, sex, province, city, area, mobile,
                address, birthDay, nickName, remark, loadingCallback);
    }

    public void getCommissionList(int guiderId, int month, String year, int pageSize, int pageIndex,
                                  int type, int commissionType, String cType, LoadingCallback loadingCallback) {
        // Calls getNewGuiderCommissionList with every argument in the same order.
        // requestServiceCommission below makes the identical call, so both send the same request
        // for the same arguments.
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
                              String guideKind, ApiRequest loadingCallback) {
        GuiderApi.getInstance().getGuiderListByParent(guiderCode, pageSize, pageIndex, keyword, guideKind, loadingCallback);
    }

    public void updateRecommend(String guiderId, String localItemId, String recommType, String itemType,
                                LoadingCallback loadingCallback) {
        GuiderApi.getInstance().updateNewGuiderProductRecomm(guiderId, localItemId, recommType, itemType,
                loadingCallback);
    }

    public void getCashCouponList(int guiderId, int couponType, int pageIndex, int pageSize,
                                  LoadingCallback loadingCallback) {
        // pageIndex goes before pageSize, in the same order the caller gives them, so swapping the
        // two ints at a call site requests a different page with no error.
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
    public void getLiveTaskList(int guiderId, int pageIndex, int pageSize, ApiRequest loadingCallback) {
        GuiderApi.getInstance().getLiveTaskList(guiderId, pageIndex, pageSize, loadingCallback);
    }

    public void setLiveRemind(int guiderId, int liveId, int remindType, LoadingCallback loadingCallback) {
        GuiderApi.getInstance().submitSetLiveTaskRemind(guiderId, liveId, remindType, loadingCallback);
    }
}
