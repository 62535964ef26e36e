/*
 * Holds app-wide configuration and small persisted settings as static members. Most constants are
 * read from string resources through App.getInstance() when the class is first loaded, so it
 * depends on App.onCreate having already run. loadCurrentGuider reads the first row of the local
 * customerinfo table into the shared currentGuider field, and needsGuiderBinding reloads that row
 * and judges it. The remaining methods are thin wrappers that store or read single Prefs keys, or
 * read from the UserSession singleton.
 */
package app.valrelin.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.valrelin.R;
import app.valrelin.user.UserSession;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.login.GuiderBean;

import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.message.json.JsonConverter;
import com.sylarix.androidframe.prefs.Prefs;

public class AppSettings {

    public static final String ALIAS_TYPE_TAOBAO = "kUMessageAliasTypeTaobao";
    public static final String VALRELIN_PATH = "/VALRELIN";
    public static final String SYS_TYPE = App.getInstance().getString(R.string.sys_type);

    /**
     * Read once when the class loads. serviceHost is built from it at that same moment, so
     * assigning a new serverUrl later does not change serviceHost.
     */
    public static String serverUrl = App.getInstance().getString(R.string.SERVEL_URL);
    public static String serviceHost = serverUrl + "/";
    public static String versionUrl = App.getInstance().getString(R.string.VERSION_URL);
    public static String guideBannerUrl = "http://images.example/2016/fa910f65-df93-4934-a05a-6bc0ff8c9fd5.png";
    public static String bannerUrl = "http://images.example/2016/66722fd9-d6ef-4da3-ad25-ab05e5aea2f4.png";

    private static final String H5_URL_KEY = "ldy_h5_url";

    public static final String WEIXIN_APP_ID = App.getInstance().getString(R.string.APP_ID);
    public static final String WEIXIN_SECRET = App.getInstance().getString(R.string.WEICHAT_SECRET);

    public static final String QQ_APP_KEY = App.getInstance().getString(R.string.QQ_APP_KEY);
    public static final String QZONE_APP_ID = App.getInstance().getString(R.string.QZ_APP_ID);

    public static final String XL_APP_KEY = App.getInstance().getString(R.string.XL_APPKEY);
    public static final String XL_SECRET = App.getInstance().getString(R.string.XL_SECRET);

    /**
     * Shared mutable state: each loadCurrentGuider call resets it to null and refills it, and
     * needsGuiderBinding reads it right after loading.
     */
    public static GuiderBean currentGuider = null;
    public static final String OPEN_IM_APP_KEY = App.getInstance().getString(R.string.OPEN_IM_APPKEY);

    /**
     * Appends a fixed path to the resource prefix. For example, a prefix P gives P +
     * "/resources/images/logoGuide_144.png".
     */
    public static String getGuideLogoUrl() {
        return getDefaultH5Url() + "/resources/images/logoGuide_144.png";

    }

    public static String getLogoUrl() {
        return getDefaultH5Url() + "/resources/images/logo_144.png";
    }

    /**
     * An empty value is ignored, so whatever URL was stored earlier under H5_URL_KEY stays in
     * place.
     */
    public static void setH5Url(String baseUrl) {
        if (!StringUtils.isEmpty(baseUrl)) {
            Prefs.putString(App.getInstance(), H5_URL_KEY, baseUrl);
        }
    }

    /**
     * Static fields initialise in text order. This one is read only inside methods, never by the
     * initialisers above it, so its position does not matter.
     */
    private static String defaultH5UrlPrefix = App.getInstance().getString(R.string.DEFAULT_LAY_H5_URL_PRE);

    public static String getDefaultH5Url() {
        return defaultH5UrlPrefix;
    }

    public static String getAppVersion() {
        return App.getInstance().getResources().getString(R.string.APP_VERSION);
    }

    /**
     * Any pending count other than zero, negatives included, selects the plain logo. A count of 0
     * selects the guide logo.
     */
    public static String getDisplayLogo() {
        return App.getInstance().getPendingCount() == 0 ? getGuideLogoUrl() : getLogoUrl();
    }

    public static boolean loadCurrentGuider(Context context) {

        boolean result = false;
        // Cleared first so that, when the table is empty, no guider from an earlier call survives.
        currentGuider = null;
        LocalDatabase db = LocalDatabase.getInstance(context);
        SQLiteDatabase localdb = db.getDatabase();
        // "limit 0,1" is SQLite's offset-0, count-1 form, so the loop below runs at most once, on
        // the row with the lowest userid.
        Cursor cursor = localdb.rawQuery(" select * from customerinfo order by userid limit 0,1 ", null);

        while (cursor.moveToNext()) {

            currentGuider = new GuiderBean();
            currentGuider.setUserId(cursor.getInt(cursor.getColumnIndex("userid")));
            currentGuider.setShopId(cursor.getString(cursor.getColumnIndex("shopid")));
            currentGuider.setUserNick(cursor.getString(cursor.getColumnIndex("usernick")));
            currentGuider.setTopUserId(cursor.getString(cursor.getColumnIndex("topuserid")));
            currentGuider.setName(cursor.getString(cursor.getColumnIndex("name")));
            currentGuider.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            currentGuider.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            currentGuider.setRefreshToken(cursor.getString(cursor.getColumnIndex("refreshtoken")));
            currentGuider.setAccessToken(cursor.getString(cursor.getColumnIndex("accesstoken")));
            currentGuider.setBusinessId(cursor.getString(cursor.getColumnIndex("businessid")));
            currentGuider.setCode(cursor.getString(cursor.getColumnIndex("code")));
            currentGuider.setSession(cursor.getString(cursor.getColumnIndex("session")));
            currentGuider.setLogourl(cursor.getString(cursor.getColumnIndex("logourl")));
            currentGuider.setAuthenticated(cursor.getString(cursor.getColumnIndex("authenticated")));
            currentGuider.setShopFrom(cursor.getString(cursor.getColumnIndex("shopFrom")));
            currentGuider.setTmallShopName(cursor.getString(cursor.getColumnIndex("tmallShopName")));
            currentGuider.setGuiderId(cursor.getInt(cursor.getColumnIndex("guiderId")));
            currentGuider.setGuiderShopId(cursor.getInt(cursor.getColumnIndex("guiderShopId")));
            currentGuider.setGuiderCode(cursor.getString(cursor.getColumnIndex("guiderCode")));
            currentGuider.setGuiderShopLogo(cursor.getString(cursor.getColumnIndex("guiderShopLogo")));
            currentGuider.setGuiderShopName(cursor.getString(cursor.getColumnIndex("guiderShopName")));
            currentGuider.setGuiderShopNotice(cursor.getString(cursor.getColumnIndex("guiderShopNotice")));
            currentGuider.setGuiderShopBack(cursor.getString(cursor.getColumnIndex("guiderShopBack")));
            currentGuider.setGuiderRealName(cursor.getString(cursor.getColumnIndex("guiderRealName")));
            currentGuider.setGuiderNick(cursor.getString(cursor.getColumnIndex("guiderNick")));
            currentGuider.setGuiderLogo(cursor.getString(cursor.getColumnIndex("guiderLogo")));
            currentGuider.setBusinessName(cursor.getString(cursor.getColumnIndex("businessName")));
            currentGuider.setBusinessLogo(cursor.getString(cursor.getColumnIndex("businessLogo")));
            currentGuider.setBusinessCode(cursor.getString(cursor.getColumnIndex("businessCode")));
            currentGuider.setBusinessInfo(cursor.getString(cursor.getColumnIndex("bussinessInfo")));
            currentGuider.setTargetAppKey(cursor.getString(cursor.getColumnIndex("targetAppKey")));
            currentGuider.setAppLogo(cursor.getString(cursor.getColumnIndex("appLogo")));
            currentGuider.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
            currentGuider.setAppType(cursor.getInt(cursor.getColumnIndex("appType")));
            currentGuider.setGuiderType(cursor.getInt(cursor.getColumnIndex("guiderType")));
            currentGuider.setAppDownloadUrl(cursor.getString(cursor.getColumnIndex("appDownloadUrl")));
            currentGuider.setStoreId(cursor.getInt(cursor.getColumnIndex("storeId")));
            currentGuider.setStoreName(cursor.getString(cursor.getColumnIndex("storeName")));
            currentGuider.setMajorBusines(cursor.getString(cursor.getColumnIndex("majorBusines")));
            currentGuider.setDynamicContentLine(cursor.getInt(cursor.getColumnIndex("dynamicContentLine")));
            currentGuider.setId(cursor.getInt(cursor.getColumnIndex("id")));
            currentGuider.setCustomerId(cursor.getInt(cursor.getColumnIndex("customerId")));
            currentGuider.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
            currentGuider.setToken(cursor.getString(cursor.getColumnIndex("token")));
            currentGuider.setIdentityNo(cursor.getString(cursor.getColumnIndex("identityNo")));
            currentGuider.setHeadImg(cursor.getString(cursor.getColumnIndex("headImg")));
            // The column holds an integer flag, and only the value 1 maps to true; 0, 2 or any
            // other value gives false.
            currentGuider.setShowAgreement(cursor.getInt(cursor.getColumnIndex("showAgreement")) == 1);
            currentGuider.setChannelId( cursor.getInt(cursor.getColumnIndex("channelId")) );
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }

        // Success depends on the row's id column, not on userid. A row whose id is 0 is loaded
        // into currentGuider but still returns false.
        if (currentGuider != null && currentGuider.getId() > 0) {
            result = true;
        }
        return result;
    }

    public static String getBusinessId() {
        String id = App.getInstance().getString(R.string.BUSINESS_ID);
        // The resource value "businessid" counts as no value and becomes an empty string, so
        // hasBusiness() returns false for it.
        id = "businessid".equals(id) ? "" : id;
        return id;
    }

    public static String getMoreStoreId() {
        String id = App.getInstance().getString(R.string.MORE_STORE_ID);
        // Uses the same rule as getBusinessId: the literal "morestoreid" is turned into an empty
        // string, so hasMoreStore() returns false for it.
        id = "morestoreid".equals(id) ? "" : id;
        return id;
    }

    public static boolean hasMoreStore(){
        return !getMoreStoreId().isEmpty();
    }
    public static boolean hasBusiness(){
        return !getBusinessId().isEmpty();
    }

    /**
     * 判断是否包含多门店ID或商家ID
     * **/
    public static boolean hasBusinessOrStore(){
        return hasMoreStore() || hasBusiness();
    }


    /**
     * Reloads the guider from the database, replacing currentGuider, and answers false only when
     * both the id and the parsed business id are above zero. For example, id 12 with businessId
     * "0" gives true, and id 12 with an empty businessId leaves businessId at 0 and also gives
     * true.
     */
    public static boolean needsGuiderBinding(Context context) {

        boolean result = false;
        if (loadCurrentGuider(context)) {
            int guiderId = 0;
            int businessId = 0;
            if (currentGuider != null) {
                guiderId = currentGuider.getId();

                if (!StringUtils.isEmpty(currentGuider.getBusinessId())) {
                    businessId = VersionParser.parseInt(currentGuider.getBusinessId());
                }
            }

            if (guiderId > 0 && businessId > 0) {
                result = false;
            } else {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    public static void setBusinessMobile(Context mContext, String businessmobile) {
        // Values go under fixed Prefs keys. Each getter must use the same key string as its
        // setter, or it reads a different entry.
        Prefs.putString(mContext, "businessmobile", businessmobile);
    }

    public static String getBusinessMobile(Context mContext) {
        return Prefs.getString(mContext, "businessmobile");
    }

    public static String getGuiderAlias(Context mContext) {
        return Prefs.getString(mContext, "guiderAlias");
    }

    public static void setGuiderAlias(Context mContext, String guiderAlias) {
        Prefs.putString(mContext, "guiderAlias", guiderAlias);
    }

    public static void setEasyAgentPhone(Context mContext, String easyAgentPhone) {
        Prefs.putString(mContext, "EASYAGENTPHONE", easyAgentPhone);
    }

    public static String getEasyAgentPhone(Context mContext) {
        return Prefs.getString(mContext, "EASYAGENTPHONE");
    }

    public static void setGuideType(Context mContext, String guideType) {
        Prefs.putString(mContext, "GUIDE_TYPE", guideType);
    }

    public static String getGuideType(Context mContext) {
        return Prefs.getString(mContext, "GUIDE_TYPE");
    }

    public static void setEasyAgentId(Context mContext, Long easyAgentId) {
        Prefs.putLong(mContext, "EASYAGENTID", easyAgentId);
    }

    public static Long getEasyAgentId(Context mContext) {
        return Prefs.getLong(mContext, "EASYAGENTID");
    }

    public static int getExtraMaxVipLevel(Context mContext) {
        // Returns 0 when no level has been stored yet.
        return Prefs.getInt(mContext, "EXTRA_MAX_VIP_LEVEL", 0);
    }

    public static void setExtraMaxVipLevel(Context mContext, int vipLevel) {
        Prefs.putInt(mContext, "EXTRA_MAX_VIP_LEVEL", vipLevel);
    }

    public static boolean isBrandOpen() {
        // Stored as a string and parsed. A missing key falls back to "0", so only a stored "1"
        // opens the brand.
        return VersionParser.parseInt(Prefs.getString(App.getInstance(), "IS_OPEN_BRAND", "0")) == 1;
    }

    public static void setBrandOpen(String isOpen) {
        Prefs.putString(App.getInstance(), "IS_OPEN_BRAND", isOpen);
    }

    public static int getBitrate() {
        // The key must stay exactly as written; changing its spelling would leave values already
        // saved on devices unreachable.
        return Prefs.getInt(App.getInstance(), "EXTRA_BITRATE_VAULE", 0);
    }

    public static void setBitrate(int value) {
        Prefs.putInt(App.getInstance(), "EXTRA_BITRATE_VAULE", value);
    }

    public static boolean isGuide() {
        boolean isGuide = false;
        try {
            // Defaults to true when nothing is stored yet.
            isGuide = Prefs.getBoolean(App.getInstance(), "isGuide", true);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, isGuide keeps its initial false, and false is also written back, so the
            // next call reads a stored false.
            setGuide(false);
        }
        return isGuide;
    }

    public static void setGuide(boolean isGuide) {
        Prefs.putBoolean(App.getInstance(), "isGuide", isGuide);
    }

    public static void setFbLevel(int fbLevel) {
        Prefs.putInt(App.getInstance(), "EXTRA_FB_LEVEL", fbLevel);
    }

    public static int getFbLevel() {
        // Defaults to 3 when no level has been stored, unlike the other integer settings here,
        // which default to 0.
        return Prefs.getInt(App.getInstance(), "EXTRA_FB_LEVEL", 3);
    }

    /**
     * 设置本地缓存
     * 直播间包含红包信息、上架商品信息产生的直播间错误时
     */
    public static void setErrorLiveShow(LiveTaskBean liveTaskBean){

        // Passing null stores an empty string, which getErrorLiveShow treats as absent and answers
        // with null.
        if(liveTaskBean == null){
            Prefs.putString(App.getInstance(), "EXTRA_ERROR_LIVE_SHOW", "");
        }else{
            JsonConverter<LiveTaskBean> jsonConverter =  new JsonConverter();
            Prefs.putString(App.getInstance(), "EXTRA_ERROR_LIVE_SHOW", jsonConverter.toJson(liveTaskBean));
        }

    }

    /**
     * 获取本地缓存
     * 直播间包含红包信息、上架商品信息产生的直播间错误时
     */
    public static LiveTaskBean getErrorLiveShow(){
        // Stays null when nothing is stored or an empty string was stored; otherwise the stored
        // JSON is parsed back into a LiveTaskBean.
        LiveTaskBean liveTaskBean = null;
        String errShowJson = Prefs.getString(App.getInstance(), "EXTRA_ERROR_LIVE_SHOW");
        if(!StringUtils.isEmpty(errShowJson)){
            JsonConverter<LiveTaskBean>  jsonConverter = new JsonConverter();
            liveTaskBean = jsonConverter.fromJson(errShowJson, LiveTaskBean.class);
        }
        return liveTaskBean;
    }

    /**
     * 保存用于页面跳转的pageId
     */
    public static String getPageId(){
        // Returns the string "0" when no page id has been stored.
        return Prefs.getString(App.getInstance(), "pageId", "0");
    }
    public static void setPageId(String pageId){
        Prefs.putString(App.getInstance(), "pageId", pageId);
    }

    /**
     * 获取loginInfo 里面的storeId
     */
    public static String getUserToken(){
        // Reads from app.valrelin.user.UserSession, the class App.onCreate initialises with
        // preferences. App.onCreate writes login JSON to a separate util.UserSession.
        return UserSession.getInstance().getStoreId();
    }
    /** 获取loginInfo 里面的channelId */
    public static String getUserName(){
        return UserSession.getInstance().getChannelId();
    }
}
