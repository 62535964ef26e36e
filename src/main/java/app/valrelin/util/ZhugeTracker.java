/*
 * Sends analytics events through the Zhuge SDK, tagging most of them with the logged-in user's
 * channel and store IDs from UserSession. Every event method that uses user IDs re-reads the
 * session user into the static currentUser before building its properties, so events carry whoever
 * is logged in at send time. trackEvent and trackEventWithTitle pass a JSONObject to endTrack; the
 * others pass a HashMap to track together with a Context. Only trackEvent checks for a missing
 * user; the other paths that read user IDs call getters on currentUser directly and need a
 * logged-in user. The instance itself carries no state.
 */
package app.valrelin.util;

import android.content.Context;

import app.valrelin.entity.UserEntity;
import app.valrelin.user.UserSession;

import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhugeTracker {
    /**
     * The field is static, so all callers share it and each event overwrites it.
     */
    private static UserEntity currentUser;

    static {
        // Read at class load and may be null before login, so each method reads it again; the IDs
        // are those of the user in the session when the event is sent.
        currentUser = UserSession.getInstance().getUser();
    }

    public static ZhugeTracker instance;

    public static ZhugeTracker getInstance() {
        if (instance == null) {
            synchronized (ZhugeTracker.class) {
                instance = new ZhugeTracker();
            }
        }

        return instance;
    }

    /**
     * 通过事件ID记录事件
     */
    public void trackEvent(String eventTag) {
        currentUser = UserSession.getInstance().getUser();

        // With no user in the session, nothing is sent.
        if (currentUser != null) {
            JSONObject json = new JSONObject();
            try {
                // On a JSONException the event is still sent with whatever keys were put before
                // the failure.
                json.put("渠道ID", currentUser.getChannelId());
                json.put("门店ID", currentUser.getStoreId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Uses endTrack, not track, and passes no Context.
            ZhugeSDK.getInstance().endTrack(eventTag, json);
        }
    }

    /**
     * 通过事件ID记录事件
     */
    public void trackEventWithTitle(String eventTag, String title) {
        // This method has no null check, unlike trackEvent, so a session user must exist.
        currentUser = UserSession.getInstance().getUser();

        JSONObject json = new JSONObject();
        try {
            json.put("渠道ID", currentUser.getChannelId());
            json.put("门店ID", currentUser.getStoreId());
            json.put("标题", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ZhugeSDK.getInstance().endTrack(eventTag, json);
    }

    /**
     * 首页-头像/侧边栏（我的页面）点击
     */
    public void trackHeadClick(Context context) {
        // Each home-page click method from here on sends its own fixed event name with
        // buildModuleParams; only the name differs.
        ZhugeSDK.getInstance().track(context, "首页_头像侧边栏（我的页面）", buildModuleParams());
    }

    /**
     * 首页-消息点击
     */
    public void trackMessageClick(Context context) {
        ZhugeSDK.getInstance().track(context, "首页_消息_点击", buildModuleParams());
    }

    /**
     * 首页-业绩排名点击
     */
    public void trackRankingClick(Context context) {
        ZhugeSDK.getInstance().track(context, "首页_业绩排名_点击", buildModuleParams());
    }

    /**
     * 首页-佣金排名点击
     */
    public void trackCommissionRankingClick(Context context) {
        ZhugeSDK.getInstance().track(context, "首页_佣金排名_点击", buildModuleParams());
    }

    /**
     * 首页-会员总数点击
     */
    public void trackMemberCountClick(Context context) {
        ZhugeSDK.getInstance().track(context, "首页_会员总数_点击", buildModuleParams());
    }

    /**
     * 首页-本月业绩点击
     */
    public void trackMonthPerformanceClick(Context context) {
        ZhugeSDK.getInstance().track(context, "首页_本月业绩_点击", buildModuleParams());
    }

    /**
     * 首页-本月佣金点击
     */
    public void trackMonthCommissionClick(Context context) {
        ZhugeSDK.getInstance().track(context, "首页_本月佣金_点击", buildModuleParams());
    }

    /**
     * 首页-邀请会员点击
     */
    public void trackInviteMemberClick(Context context) {
        ZhugeSDK.getInstance().track(context, "首页_邀请会员_点击", buildModuleParams());
    }

    /**
     * 首页-邀请白金点击
     */
    public void trackInviteWhiteGoldClick(Context context) {
        ZhugeSDK.getInstance().track(context, "首页_邀请白金_点击", buildModuleParams());
    }

    /**
     * 首页-邀请黑金点击
     */
    public void trackInviteBlackGoldClick(Context context) {
        ZhugeSDK.getInstance().track(context, "首页_邀请黑金_点击", buildModuleParams());
    }

    /**
     * 首页-我的微店点击
     */
    public void trackMyMicroStoreClick(Context context) {
        ZhugeSDK.getInstance().track(context, "首页_我的微店_点击", buildModuleParams());
    }

    /**
     * 首页-分佣爆款点击
     */
    public void trackCommissionBoomClick(Context context) {
        ZhugeSDK.getInstance().track(context, "首页_分佣爆款_点击", buildModuleParams());
    }

    /**
     * 首页-专题分享点击
     */
    public void trackTopicShareClick(Context context) {
        ZhugeSDK.getInstance().track(context, "首页_专题分享_点击", buildModuleParams());
    }

    /**
     * 首页-会员分组点击
     */
    public void trackMemberGroupClick(Context context) {
        ZhugeSDK.getInstance().track(context, "首页_会员分组_点击", buildModuleParams());
    }

    /**
     * 首页-会员画像点击
     */
    public void trackMemberPortraitClick(Context context) {
        ZhugeSDK.getInstance().track(context, "首页_会员画像_点击", buildModuleParams());
    }

    /**
     * 首页-定向派券点击
     */
    public void trackTargetCouponClick(Context context) {
        ZhugeSDK.getInstance().track(context, "首页_定向派券_点击", buildModuleParams());
    }

    /**
     * 首页-底部banner点击
     */
    public void trackBottomBannerClick(Context context) {
        ZhugeSDK.getInstance().track(context, "首页_底部banner_点击", buildModuleParams());
    }

    private HashMap<String, Object> buildModuleParams() {
        currentUser = UserSession.getInstance().getUser();

        HashMap<String, Object> params = HashMapFactory.newObjectMap();
        params.put("渠道ID", currentUser.getChannelId());
        params.put("门店ID", currentUser.getStoreId());
        // The 模块ID key holds the user's own id, read from getId.
        params.put("模块ID", currentUser.getId());

        return params;
    }

    /**
     * 记录带商品名称的事件
     */
    public void trackEventWithParams(Context context, String eventTag, String productName) {
        // trackEventWithProductParams below does exactly the same; both send channel, store and
        // product name.
        ZhugeSDK.getInstance().track(context, eventTag, buildProductParams(productName));
    }

    /**
     * 记录带商品名称的事件
     */
    public void trackEventWithProductParams(Context context, String eventTag, String productName) {
        ZhugeSDK.getInstance().track(context, eventTag, buildProductParams(productName));
    }

    public void trackCategorySelect(Context context, String categoryId) {
        HashMap<String, Object> params = HashMapFactory.newObjectMap();
        // Carries only the category id and no user IDs, so it reads nothing from the session.
        params.put("分类对应ID", categoryId);

        ZhugeSDK.getInstance().track(context, "分类具体选择_点击", params);
    }

    private HashMap<String, Object> buildProductParams(String productName) {
        currentUser = UserSession.getInstance().getUser();

        HashMap<String, Object> params = HashMapFactory.newObjectMap();
        params.put("渠道ID", currentUser.getChannelId());
        params.put("门店ID", currentUser.getStoreId());
        params.put("商品名称", productName);

        return params;
    }

    /**
     * 通过事件ID记录事件
     */
    public void trackEventBasic(Context context, String eventTag) {
        // Context-based counterpart of trackEvent with only channel and store IDs, sent through
        // track rather than endTrack.
        ZhugeSDK.getInstance().track(context, eventTag, buildBaseParams());
    }

    private HashMap<String, Object> buildBaseParams() {
        currentUser = UserSession.getInstance().getUser();

        HashMap<String, Object> params = HashMapFactory.newObjectMap();
        params.put("渠道ID", currentUser.getChannelId());
        params.put("门店ID", currentUser.getStoreId());

        return params;
    }
}
