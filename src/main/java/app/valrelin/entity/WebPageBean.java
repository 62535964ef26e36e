/*
 * Serializable settings for opening a web page: a url, a title, an id, an int page type and
 * several boolean flags, each with a getter and setter. The int constants name page types, but
 * webPageType is a plain int, so nothing here limits it to those values. The remaining string
 * fields, filterPageUrl, easyPayOrderId and postKeyValue, are stored independently, and nothing in
 * the class ties them to any page type.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class WebPageBean implements Serializable {
    /**
     * Page type codes run from 1 to 22, then 24, 25, 26 and 39; 23 and 27 to 38 are unused here,
     * so a new code must be checked against the whole list to avoid a clash.
     */
    public static final int WEB_ARTICLE_PAGE = 1;
    public static final int WEB_ORDER_CHECK = 2;//订单查看
    public static final int WEB_DYNAMIC_DETAIL = 3;
    public static final int WEB_ORDER_PAY = 4;
    public static final int WEB_ORDER_DETAIL = 5;
    public static final int WEB_APPLY_REFUND = 6;
    public static final int WEB_ORDER_PAY_SUCCESS = 7;
    public static final int WEB_ORDER_PAY_FAILED = 8;
    public static final int WEB_GO_TO_MAP = 9;
    public static final int WEB_STORE_LIST = 10;
    public static final int WEB_SHOPPING_CART = 11;
    public static final int WEB_PRODUCT_DETAIL = 12;
    public static final int WEB_STORE_PREVIEW = 13;
    public static final int WEB_COUPON_USING = 14;
    public static final int WEB_CATEGARY_SEACHING = 15;
    public static final int WEB_GUIDE_SERVICE_PROTOCOL = 16;    //导购服务协议
    public static final int WEB_COMMON_QUESTION = 17;   //导购常见问题
    public static final int WEB_ABOUT_DG = 18;  //关于导购
    public static final int WEB_INVITE_MEMBER_INTRUDUCTION = 19;  //成单量翻倍
    public static final int WEB_WHOLESALEHOME = 20;
    public static final int WEB_NET_BANK_PAY = 21;
    public static final int WEB_BRAND_LIST = 22;  //品牌列表
    public static final int WEB_PAGE_BUSINESS_HOME = 24;    //商家主页
    public static final int WEB_FACE_SIGNATURE=25;//人脸签约
    public static final int WEB_PAGE_OTHERS = 26;
    public static final int WEB_E_WATER_ORDER_LIST=39;//捷付通电子流量详情


    private String id;
    private String title;
    private String webPageUrl;
    /**
     * Defaults to 0, which matches none of the constants, until setWebPageType is called.
     */
    private int webPageType;
    private String easyPayOrderId;
    private String filterPageUrl;
    private boolean isStore;
    /**
     * isPost and postKeyValue are independent fields; setting one neither sets nor clears the
     * other.
     */
    private boolean isPost;
    private String postKeyValue;
    private boolean isStorePage;
    private boolean isSharePage;
    private boolean isIvBack;
    /**
     * Under JavaBean naming, the boolean accessors here expose properties named ivBack, post,
     * storePage, sharePage and store, without the is prefix that the fields carry.
     */
    public boolean isIvBack() {
        return isIvBack;
    }


    public void setIvBack(boolean ivBack) {
        isIvBack = ivBack;
    }

    public boolean isPost() {
        return isPost;
    }

    public void setPost(boolean post) {
        isPost = post;
    }

    public String getPostKeyValue() {
        return postKeyValue;
    }

    public void setPostKeyValue(String postKeyValue) {
        this.postKeyValue = postKeyValue;
    }

    public boolean isStorePage() {
        return isStorePage;
    }

    public void setStorePage(boolean storePage) {
        isStorePage = storePage;
    }

    public String getFilterPageUrl() {
        return filterPageUrl;
    }

    public boolean isSharePage() {
        return isSharePage;
    }

    public void setSharePage(boolean sharePage) {
        isSharePage = sharePage;
    }

    public void setFilterPageUrl(String filterPageUrl) {
        this.filterPageUrl = filterPageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }

    public int getWebPageType() {
        return webPageType;
    }

    public boolean isStore() {
        return isStore;
    }

    public void setStore(boolean store) {
        isStore = store;
    }

    /**
     * Stores any int as given, with no check against the constants above.
     */
    public void setWebPageType(int webPageType) {
        this.webPageType = webPageType;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    public String getEasyPayOrderId() {
        return easyPayOrderId;
    }

    public void setEasyPayOrderId(String easyPayOrderId) {
        this.easyPayOrderId = easyPayOrderId;
    }

}
