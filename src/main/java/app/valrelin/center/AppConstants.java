/*
 * Holds the app's shared constant values: intent extra and bundle keys, broadcast action strings,
 * cache keys, and small integer codes for states, tabs, filters, sources, roles and list modes.
 * The class has no methods and keeps no state, and every field is public, static and final.
 * Primitive and String fields like these are compile-time constants, so Java copies their values
 * into each class that reads them. A changed value therefore only takes effect in callers that are
 * recompiled. Several integer constants share the same number, so code that receives one cannot
 * tell which name the sender used.
 */
package app.valrelin.center;

/**
 * 常量
 */
public class AppConstants {

    /**
     * Largest badge count that is shown as plain digits. It pairs with BADGE_OVERFLOW_TEXT, whose
     * text is this limit followed by '+', but nothing derives one from the other, so the two have
     * to be kept in step by hand.
     */
    public final static int MAX_BADGE_COUNT = 99;
    public static final String BADGE_OVERFLOW_TEXT = "99+";
    /**
     * The key text "IM_ACCOUNT_HAS_CREATE" differs from the field name. Lookups match the string,
     * not the name, so renaming the field is harmless while editing the text changes the key.
     */
    public static final String IM_ACCOUNT_CREATED_FLAG = "IM_ACCOUNT_HAS_CREATE";

    public static final String EXTRA_HAS_JOIN_BRAND = "extra_has_join_brand";
    public static final String EXTRA_BUSINESS_ID = "extra_business_id";


    /**
     * The value drops the underscore after IS ("ISLOGIN_IM"). Only this exact string is what a
     * stored entry is found by.
     */
    public static final String IS_LOGIN_IM = "ISLOGIN_IM";

    /**
     * Holds 0, the same number as DEFAULT_ZERO, STATE_CODE_0A, STATE_CODE_0B, TAB_INDEX_0,
     * VIEW_TYPE_DEFAULT, MODE_DEFAULT, RANK_SOURCE_0 and INTEGRAL_LIST_MODE_0. An int comparison
     * cannot tell these apart.
     */
    public final static int VALUE_NONE = 0;

    /*********************** 广播 ***********************************************/
    public final static String ACTION_REFRESH_PRODUCT_FRAGMENT = "action_refresh_product_fragment";
    /**
     * Actions in this group use lower-case values, while those from ACTION_REFRESH_COMMISSION on
     * use upper case. Intent action matching compares the exact string, case included, so sender
     * and receiver must use the same constant.
     */
    public static final String ACTION_ADD_BRAND_SUCCESS = "action_add_brand_success";
    public static final String ACTION_ORDER_GOTO = "action_order_goto";
    public static final String ACTION_SEND_COUPON_SUCCESS = "action_send_coupon_success";
    public static final String ACTION_SEND_MESSAGE_SUCCESS = "action_send_message_success";

    /**
     * From here the action values repeat the field name in upper case.
     */
    public static final String ACTION_REFRESH_COMMISSION = "ACTION_REFRESH_COMMISSION";
    public static final String ACTION_UPDATE_PATCH_COMPLETE = "ACTION_UPDATE_PATCH_COMPLETE";
    public static final String ACTION_CLOSE_DRAWER = "ACTION_CLOSE_DRAWER";
    public static final String ACTION_SHOW_LOGIN_OUT_DIALOG = "ACTION_SHOW_LOGIN_OUT_DIALOG";

    /****************************** bundle ***************************************/
    /**
     * 定位信息
     */
    public final static String EXTRA_CURRENT_LOCATION = "CurrentLocation";
    public static final String CURRENT_CITY = "currentCity";
    public static final String CURRENT_CITY_CODE = "currentCityCode";
    /**
     * Six zero characters kept as a String, so the leading zeros survive; as an int the value
     * would collapse to 0.
     */
    public static final String ZERO_POSTCODE = "000000";
    public static final String CATALOG = "catalog";

    /**
     * View type codes 0, 1 and 2 are distinct, so all three can serve as cases of one switch.
     */
    public static final int VIEW_TYPE_DEFAULT = 0;
    public static final int VIEW_TYPE_ALT = 1;
    public static final int VIEW_TYPE_THIRD = 2;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;
    public static final String QQW_LOGIN_KEY = "qqw_login";

    /**
     * STATE_CODE_9 and STATE_CODE_9B both hold 9, and STATE_CODE_1A, STATE_CODE_1B and
     * STATE_CODE_1C all hold 1. Java rejects equal values as duplicate case labels, so only one
     * name per value can appear in a single switch.
     */
    public static final int STATE_CODE_9 = 9;
    public static final int STATE_CODE_11 = 11;
    public static final int STATE_CODE_1A = 1;

    public static final int STATE_CODE_2A = 2;
    public static final int STATE_CODE_0A = 0;

    /**
     * These values overlap the group above (1 and 9 appear in both) and the group below (1 and 3).
     * The number alone does not identify which constant was used.
     */
    public static final int STATE_CODE_1B = 1;
    public static final int STATE_CODE_3A = 3;
    public final static int STATE_CODE_5A = 5;
    public static final int STATE_CODE_8A = 8;
    public static final int STATE_CODE_9B = 9;

    public static final int STATE_CODE_0B = 0;
    public static final int STATE_CODE_1C = 1;
    public static final int STATE_CODE_2B = 2;
    public static final int STATE_CODE_3B = 3;

    public static final String IS_BIND_TAOBAO = "isBindTaoBao";
    public static final String IS_SELF_ORDER_TRADE = "isSelfOrderTrade";

    public static final String APP_TYPE = "appType";
    public static final String APP_NAME = "appName";
    public static final String APP_LOGO = "appLogo";
    public static final String STORE_NAME = "storeName";
    /**
     * The key text is "majorBusines", which differs from the field name. A Bundle or Intent lookup
     * matches that text, so altering it changes which entry is read.
     */
    public static final String MAJOR_BUSINESS = "majorBusines";
    public static final String APP_DOWNLOAD_URL = "appDownloadUrl";

    public static final String ACTION_MAIN_OPEN_CUSTOMER_LIST = "action_main_open_customer_list";

    public static final String ORDER_DETAIL_PAGE = "OrderDetail";

    public static final String EXTRA_DETAIL_ORDER_ID = "detail_orderId";

    public static final String IS_FROM_REFUND_ORDER = "IS_FROM_REFUND_ORDER";

    public static final String ACTION_REFRESH_CUSTOMER_GROUP = "refresh_customer_group";


    /**
     * REQUEST_CODE_NINE_B is defined from this field, so changing this value changes both.
     */
    public static final int REQUEST_CODE_NINE = 9;

    public static final int REQUEST_CODE_NINE_B = REQUEST_CODE_NINE;

    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_KEY_WORD = "key_word";

    public static final String EXTRA_REQUIREMENT = "requirement";

    /**
     * Tab indices run from 0 to 6 as separate literals. TAB_COUNT below is its own literal and is
     * not computed from them.
     */
    public static final int TAB_INDEX_0 = 0;
    public static final int TAB_INDEX_1 = 1;
    public static final int TAB_INDEX_2 = 2;
    public static final int TAB_INDEX_3 = 3;
    public static final int TAB_INDEX_4 = 4;
    public static final int TAB_INDEX_5 = 5;
    public static final int TAB_INDEX_6 = 6;
    public static final int TAB_COUNT = 3;

    public static final String ACTION_REFRESH_GUIDER_BANK_INFO  = "REFRESH_GUIDER_BANK_INFO";

    public static final String ORDER_TYPE_KEY = "ORDER_TYPE";


    public final static int LIST_MODE_1 = 1;
    public final static int LIST_MODE_2 = 2;


    /**
     * Filter types run consecutively from 1 to 8. None of them equals 0.
     */
    public final static int FILTER_TYPE_1 = 1;
    public final static int FILTER_TYPE_2 = 2;
    public final static int FILTER_TYPE_3 = 3;
    public final static int FILTER_TYPE_4 = 4;
    public final static int FILTER_TYPE_5 = 5;
    public final static int FILTER_TYPE_6 = 6;
    public final static int FILTER_TYPE_7 = 7;
    public final static int FILTER_TYPE_8 = 8;

    //登录状态
    public final static String CACHE_LOGIN_STATUS_KEY = "CACHE_LOGIN_STATUS";


    /**
     * 关闭订单列表
     */
    public static final String ACTION_CLOSE_ORDER_LIST = "ACTION_CLOSE_ORDER_LIST";

    /**
     * 关闭订单详情
     */
    public static final String ACTION_CLOSE_ORDER_DETAIL = "ACTION_CLOSE_ORDER_DETAIL";

    /*****
     * 关闭绑定手机页面
     */
    public static final String ACTION_CLOSE_BINDING_MOBILE = "ACTION_CLOSE_BINDINGMOBILE";

    /*****
     * 关闭登录页面
     */
    public static final String ACTION_CLOSE_LOGIN = "ACTION_CLOSE_LOGIN";


    /**
     * 删除动态评论
     */
    public static final String DELETE_DYNAMIC_COMMENT = "DETELE_DYNAMIC_COMMENT";

    /**
     * 删除回复
     */
    public static final String DELETE_DYNAMIC_REPLY = "DETELE_DYNAMIC_REPLY";

    /**
     * 回复评论
     */
    public static final String REPLY_DYNAMIC_COMMENT = "REPLY_DYNAMIC_COMMENT";

    /**
     * 回复动态
     */
    public static final String REPLY_DYNAMIC = "REPLY_DYNAMIC";

    /**
     * 刷新黑名单
     */
    public final static String ACTION_REFRESH_BLACKLIST = "ACTION_REFRESH_BLACKLIST";
    public final static String ACTION_REFRESH_CUSTOMER_INFO = "ACTION_REFRESH_CUSTOMER_INFO";
    /**
     * 刷新评论信息
     */
    public final static String ACTION_REFRESH_COMMENT_MESSAGE = "ACTION_REFRESH_COMMENT_MESSAGE";
    public static final String EXTRA_SEND_SUCCEED_MOBILES = "EXTRA_SEND_SUCCEED_MOBILES";
    public static final String EXTRA_LOCATION = "EXTRA_LOCATION";


    /**
     * "FROM_IM" is a different key from IS_FROM_IM ("is_from_im") further down. A value stored
     * under one is not found under the other.
     */
    public static final String FROM_IM = "FROM_IM";
    public static final String FROM_CUSTOMER_INFO = "FROM_CUSTOMER_INFO";

    /**
     * SOURCE_TYPE_1, SOURCE_TYPE_1B and SOURCE_TYPE_1C all hold 1, so they are interchangeable in
     * any int comparison.
     */
    public static final int SOURCE_TYPE_1 = 1;

    public static final int SOURCE_TYPE_6 = 6;

    public static final int SOURCE_TYPE_1B = 1;
    public static final int SOURCE_TYPE_2B = 2;

    public static final int SOURCE_TYPE_3B = 3;

    public static final int SOURCE_TYPE_4B = 4;

    public static final int SOURCE_TYPE_1C = 1;

    /**
     * 刷新提现记录是否刷新标识
     */
    public static final String EXTRA_WITHDRAW_COMMISSION_IS_UPDATE = "EXTRA_WITHDRAW_COMMISSION_IS_UPDATE";


    public static final int LEVEL_3 = 3;

    public static final int LEVEL_1 = 1;
    public static final int LEVEL_5 = 5;

    public static final String GOODS_ID = "GOODS_ID";

    public static final String MONEY_ID = "MONEY_ID";

    public static final String REFRESH_IM_PUSH = "REFRESH_IM_PUSH";

    public static final String GUIDER_KNOWLEDGE = "guiderKnowledge";

    /**
     * 导购活动
     */
    public static final String GUIDER_ACTIVITY = "guiderActivity";
    /**
     * 新手导航
     */
    public static final String GUIDER_NEW = "guiderNew";

    public static final int MODE_1 = 1;
    public static final String AUTO_REPLY_TEXT = "AUTO_REPLY_TEXT";

    public static final String AMAP_LAT = "AMAP_LAT";
    public static final String AMAP_LNG = "AMAP_LNG";
    public static final String AMAP_ADDRESS = "AMAP_ADDRESS";

    /**
     * The key text "FASTREPLY_SENSINGLE" differs from the field name. The text is what gets
     * matched.
     */
    public static final String FAST_REPLY_SINGLE = "FASTREPLY_SENSINGLE";


    public static final String TAG_IDS = "tagIds";


    public static final String GROUP_ID = "groupId";


    public static final String CUSTOMER_BEAN_LIST = "customerBeanList";
    public static final String GROUP_NAME = "groupName";


    /**
     * SELECT_TYPE_2B and SELECT_TYPE_2C are defined as SELECT_TYPE_2. All three always hold the
     * same value and change together.
     */
    public static final int SELECT_TYPE_2 = 2;

    public static final int SELECT_TYPE_1 = 1;

    public static final int SELECT_TYPE_2B = SELECT_TYPE_2;

    public static final int SELECT_TYPE_2C = SELECT_TYPE_2;

    public static final String CUSTOMER_ID = "customerId";
    public static final String COUPON_ID = "couponId";


    public static final String CLOSE_MAIN_ACTIVITY_FOR_RELOGIN = "CLOSE_MAINACTIVITY_FOR_RELOGIN";

    public static final String ACTION_REFRESH_ORDER_LIST = "ACTION_REFRESH_ORDER_LIST";
    public static final String EXTRA_ORDER_TYPE = "EXTRA_ORDER_TYPE";


    public static final String ACTION_ORDER_STATE_CHANGE_REFRESH = "ACTION_ORDER_STATE_CHANGE_REFRESH";

    public static final String USER_ID_KEY = "USER_ID";

    /**
     * 导购Vip等级
     */
    public static final String EXTRA_MAX_VIP_LEVEL = "EXTRA_MAX_VIP_LEVEL";

    /**
     * IS_GUIDE and IS_GUIDE_FLAG both hold "isGuide", so writing through one name and reading
     * through the other reaches the same entry.
     */
    public static final String IS_GUIDE = "isGuide";

    public static final String GUIDER_USE_UNION_SERVICE_ONLY = "GUIDER_USE_UNION_SERVICE_ONLY";


    /**
     * 显示批发商城
     */
    public final static String SHOW_WHOLE_SALE_MALL = "SHOW_WHOLE_SALE_MALL";


    public final static String ACTION_REFRESH_GOODS_THREE = "ACTION_REFRESH_GOODS_THREE";
    public final static String IS_OPEN_BRAND = "IS_OPEN_BRAND";

    /**
     * The key text ends in "VAULE", unlike the field name. Lookups use that exact text.
     */
    public static final String EXTRA_BITRATE_VALUE = "EXTRA_BITRATE_VAULE";

    public static final String CUSTOMER_SERVICE_NICK = "CUSTOMER_SERVICE_NICK";

    public static final String IS_OPEN_CUSTOMER_SERVICE = "IS_OPEN_CUSTOMER_SERVICE";

    public static final String SHOW_GUIDE_OF_TRANS_CONTACT_SERVICE = "SHOW_GUIDE_OF_TRANS_CONTACT_SERVICE";


    public static final String EXTRA_FB_LEVEL = "EXTRA_FB_LEVEL";

    /**
     * 直播页面是否出现异常
     */
    public static final String EXTRA_ERROR_LIVE_SHOW = "EXTRA_ERROR_LIVE_SHOW";

    public static final String EXTRA_LIVE_STREAMING_TAG = "EXTRA_LIVE_STREAMING_TAG";

    public static final int DEFAULT_ZERO = 0;

    /**
     * The value is a non-ASCII currency sign, so the source file must be compiled with the
     * encoding it was saved in, or the constant's text changes.
     */
    public static final String YEN_SYMBOL = "¥";
    public static final String PAGE_FROM = "page_FROM";
    public static final String IS_FROM_IM = "is_from_im";
    public static final String SHARE_GOODS_BY_IM = "share_goods_by_im";

    public static final String CUSTOMER_MANAGER_ID = "customer_manager_id";
    public static final String ADD_CUSTOMER_FROM_MANAGER = "add_customer_from_manager";
    public static final String ADD_CUSTOMER_FROM_MANAGER_STORE_USER_GROUP_ID = "add_customer_from_manager_storeusergroupid";

    public static final String EXTRA_DATA = "extra_data";
    public static final String GROUP_TYPE = "group_type";
    /**
     * Flags are held as the strings "1" and "0" rather than booleans. Compare them with equals(),
     * since a string received or built at run time is generally a different object from the
     * literal.
     */
    public static final String FLAG_TRUE_STRING = "1";
    public static final String FLAG_FALSE_STRING = "0";
    public static final String GO_GROUP_LIST_TYPE_FROM_ANALYSIS = "go_group_list_type_from_analysis";
    /**
     * Page sizes of 4 and 10 items.
     */
    public static final int PAGE_SIZE_4 = 4;
    public static final int PAGE_SIZE_10 = 10;
    public static final String VOUCHER_LIST_TYPE = "VOUCHER_LIST_TYPE";

    /**
     * Voucher list modes are 1 and 2, while the integral list modes below are 1 and 0. The two
     * sets are separate and share the number 1.
     */
    public static final int VOUCHER_LIST_MODE_1 = 1;
    public static final int VOUCHER_LIST_MODE_2 = 2;

    public static final String INTEGRAL_LIST_TYPE = "INTEGRAL_LIST_TYPE";

    public static final int INTEGRAL_LIST_MODE_1 = 1;
    public static final int INTEGRAL_LIST_MODE_0 = 0;


    public final static String ACTION_REFRESH_REMARK_MESSAGE = "ACTION_REFRESH_REMARK_MESSAGE";

    /**
     * 刷新客户积分
     */
    public final static String ACTION_REFRESH_CUSTOMER_INTEGRAL = "ACTION_REFRESH_CUSTOMER_INTEGRAL";


    public static final String COUPON_TYPE = "CouponType";
    public static final String RECORD_ID = "recordId";
    public static final int RECORD_TYPE_7 = 7;
    public static final int RECORD_TYPE_8 = 8;

    public static final String ACTION_PAY_SUCCESS="ACTION_PAY_SUCCESS";

    //订单详情
    public static final String REFRESH_ORDER_DETAIL="REFRESH_ORDER_DETAIL";

    public static final String SUBBRANCH_INFO="SUBBRANCH_INFO";
    public static final String EXTRA_ORDER_TAB_ID="EXTRA_ORDER_TAB_ID";

    public static final String GUIDER_ALIAS = "guiderAlias";
    public static final String GUIDE_TYPE = "GUIDE_TYPE";


    public static final String EASY_AGENT_ID = "EASYAGENTID";
    public static final String EASY_AGENT_PHONE = "EASYAGENTPHONE";

    public static final boolean DEFAULT_TRUE = true;

    public static final String IS_BACK = "isBack";

    public static final String WEB_PAGE_BEAN = "WEB_PAGE_BEAN";

    public static final String EXTRA_GOODS_TAG = "EXTRA_GOODS_TAG";

    /**
     * The login token, status and phone cache keys have distinct values, so each is stored and
     * read under its own entry.
     */
    public final static String CACHE_LOGIN_TOKEN_KEY = "CACHE_LOGIN_TOKEN";

    public static final String GO_GROUP_LIST_TYPE_FROM_ANALYSIS_LIST = "go_group_list_type_from_analysis_list";
    /**
     * Both values end in "fromanalysisi", which differs from the field names. That exact text is
     * the key.
     */
    public static final String IS_GO_GROUP_MANAGER_FROM_ANALYSIS = "is_go_group_manager_fromanalysisi";
    public static final String GO_GROUP_MANAGER_FROM_ANALYSIS_GROUP_ID = "go_group_manager_fromanalysisi_group_id";
    public static final String IS_GUIDE_FLAG = "isGuide";

    public static final String INVITE_VIP_TYPE = "invite_vip_type";

    public static final int RANK_SOURCE_0 = 0;
    public static final int RANK_SOURCE_1 = 1;
    public static final int RANK_SOURCE_2 = 2;
    public static final String RANK_TYPE = "rank_type";
    /**
     * "cus_id" is a different key from CUSTOMER_ID ("customerId"). The two address separate
     * entries.
     */
    public static final String CUSTOMER_ID_KEY = "cus_id";
    public static final String SEND_COUPONS_GSON = "send_coupons_gson";
    public static final String COUPON_NUM = "coupon_num";
    public static final String COUPON_NO = "coupon_no";
    public static final String PAGE_TAG = "page_tag";
    public static final String PAGE_ID = "pageId";
    public static final String STORE_COMMODITY_ID = "storeCommodityId";
    public static final String WEB_URL = "web_url";

    public static final String COMMODITY_ID = "commodityid";
    public static final String MATERIAL_COME_TYPE = "material_come_type";
    public static final String MATERIAL_ENTITY = "material_entity";
    public static final String PULL_NEW = "pull_new";
    public static final String LINK_TYPE = "link_type";
    public static final String PRODUCTS = "products";
    public static final String PAGE_TYPE = "pageType";

    public static final String EXTRA_DATA_OTHER = "extra_data_other";
    public final static String CACHE_LOGIN_PHONE_KEY = "CACHE_LOGIN_PHONE";
    public static final String CUSTOMER_INFO = "customer_info";

    public static final String CHANNEL_ID = "channel_id";

    public static final String STORE_ID = "store_id";
    public static final String GUIDE_ID = "guide_id";

    public static final String RONGYUN_TOKEN = "rongyun_token";
    public static final String RONGYUN_USER_ID = "rongyun_userId";
    public static final String IS_RONGYUN_LOGOUT = "is_rongyun_loginout";

    /**
     * Status codes take the values 2, 4, 5, 6, 7 and 11. Numbers outside this set have no named
     * constant here.
     */
    public static final int STATUS_2 = 2;
    public static final int STATUS_4 = 4;
    public static final int STATUS_5 = 5;
    public static final int STATUS_6 = 6;
    public static final int STATUS_7 = 7;
    public static final int STATUS_11 = 11;

    public static final String BUSINESS_MOBILE = "businessmobile";

    /**
     * ROLE_6 is declared before ROLE_5. Declaration order has no effect on the values.
     */
    public static final int ROLE_1 = 1;
    public static final int ROLE_2 = 2;
    public static final int ROLE_3 = 3;
    public static final int ROLE_4 = 4;
    public static final int ROLE_6 = 6;
    public static final int ROLE_5 = 5;
    public static final int ROLE_7 = 7;
}
