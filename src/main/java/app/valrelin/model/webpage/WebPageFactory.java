/*
 * Builds WebPageBean descriptors for H5 pages. Each static method sets a page type, an optional id
 * or title, and a URL made from AppSettings.getDefaultH5Url() plus a path and query. Most URLs end
 * with WebUrlHelper.buildCommonParams(), whose text starts with "&", so it is appended only after
 * a query that already opened with "?". Many methods read the static AppSettings.currentGuider,
 * which must be set before they are called. The page type chosen here later steers
 * ShareConfigurator. createWholesalePage also uses buildAuthToken.
 */
package app.valrelin.model.webpage;

import android.app.Activity;

import app.valrelin.core.AppSettings;
import app.valrelin.entity.WebPageBean;

import com.sylarix.androidframe.common.device.AppVersionHelper;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.text.encrypt.EncryptUtils;

public class WebPageFactory {
    /**
     * 生成微小店页面
     */
    public static WebPageBean createDynamicListPage() {
        WebPageBean current = new WebPageBean();
        current.setWebPageType(WebPageBean.WEB_STORE_PREVIEW);
        // Typed as the store preview page, so ShareConfigurator rewrites its share title and logo.
        // microShop=1 opens the query, so the common parameters can follow with "&".
        current.setWebPageUrl(new StringBuffer(AppSettings.getDefaultH5Url()).append("/dynamicList?microShop=1").append(
                WebUrlHelper.buildCommonParams()).toString());
        return current;
    }

    /**
     * 生成商品详情介绍页面
     */
    public static WebPageBean createBusinessItemPage(String itemId, String location) {
        WebPageBean current = new WebPageBean();
        current.setWebPageType(WebPageBean.WEB_PRODUCT_DETAIL);
        current.setId(itemId);
        StringBuffer stringBuffer = new StringBuffer(AppSettings.getDefaultH5Url());
        stringBuffer.append("/businessItemDetail?businessItemId=");
        // The item id passes through StringUtils.toUrlParam before it joins the query, as do the
        // caller-supplied ids in the other factories.
        stringBuffer.append(StringUtils.toUrlParam(itemId));
        stringBuffer.append("&microShop=1");

        // Any value other than exactly "0,0" is appended unchanged; a null location also differs
        // from "0,0" and is appended as the text null.
        if (!"0,0".equals(location)) {//有定位信息时才拼接
            stringBuffer.append("&location=" + location);
        }
        stringBuffer.append(WebUrlHelper.buildCommonParams());
        current.setWebPageUrl(stringBuffer.toString());
        return current;
    }

    /**
     * 生成商城文章页面
     *
     * @param id    文章id
     * @param title 文章标题
     */
    public static WebPageBean createArticlePage(String id, String title) {
        WebPageBean current = new WebPageBean();
        current.setWebPageType(WebPageBean.WEB_ARTICLE_PAGE);
        current.setId(id);
        current.setTitle(title);
        // The title is kept only on the bean; the URL carries just the encoded id.
        current.setWebPageUrl(new StringBuffer(AppSettings.getDefaultH5Url()).append("/articleDetail?id=").append(
                StringUtils.toUrlParam(id)).append(WebUrlHelper.buildCommonParams()).toString());
        return current;
    }

    /**
     * 生成动态详情页
     *
     * @param id    动态id
     */
    public static WebPageBean createDynamicPage(String id) {
        WebPageBean current = new WebPageBean();
        current.setWebPageType(WebPageBean.WEB_DYNAMIC_DETAIL);
        current.setId(id);
        current.setWebPageUrl(new StringBuffer(AppSettings.getDefaultH5Url()).append("/dynamicDetail?id=").append(
                StringUtils.toUrlParam(id)).append(WebUrlHelper.buildCommonParams()).toString());
        return current;
    }

    /**
     * 生成会员页面
     */
    public static WebPageBean createMembersPage() {
        WebPageBean current = new WebPageBean();
        current.setWebPageType(WebPageBean.WEB_INVITE_MEMBER_INTRUDUCTION);
        // Neither a query nor the common parameters are added, so the URL is just the base plus
        // the path.
        current.setWebPageUrl(new StringBuffer(AppSettings.getDefaultH5Url()).append("/toOurMembers").toString());
        return current;
    }

    /**
     * 生成微小店首页Url
     */
    public static WebPageBean createHomePage(String tmallShopId) {
        WebPageBean current = new WebPageBean();
        current.setWebPageType(WebPageBean.WEB_PAGE_BUSINESS_HOME);
        // tmallShopId is concatenated as given, without toUrlParam, before the common parameters.
        current.setWebPageUrl(new StringBuffer(AppSettings.getDefaultH5Url()).append("/home?tmallShopId=" + tmallShopId)
                .append(WebUrlHelper.buildCommonParams()).toString());
        return current;
    }

    /**
     * 生成支付成功页面
     */
    public static WebPageBean createPaySuccessPage(String tradeNo) {
        WebPageBean current = new WebPageBean();
        current.setWebPageType(WebPageBean.WEB_ORDER_PAY_SUCCESS);
        current.setWebPageUrl(
                new StringBuffer(AppSettings.getDefaultH5Url()).append("/pay/wixin/paySuccess?tradeNo=").append(
                        StringUtils.toUrlParam(tradeNo)).append(WebUrlHelper.buildCommonParams()).toString());
        return current;
    }

    /**
     * 生成支付失败页面
     */
    public static WebPageBean createPayFailedPage(String tradeNo) {
        WebPageBean current = new WebPageBean();
        current.setWebPageType(WebPageBean.WEB_ORDER_PAY_FAILED);
        current.setWebPageUrl(
                new StringBuffer(AppSettings.getDefaultH5Url()).append("/pay/wixin/payFailed?tradeNo=").append(
                        StringUtils.toUrlParam(tradeNo)).append(WebUrlHelper.buildCommonParams()).toString());
        return current;
    }

    /**
     * 生成地图页面
     */
    public static WebPageBean createMapPage(String location, String name) {
        WebPageBean current = new WebPageBean();
        current.setWebPageType(WebPageBean.WEB_GO_TO_MAP);
        StringBuffer stringBuffer = new StringBuffer(AppSettings.getDefaultH5Url());
        stringBuffer.append("/goToMap?location=");
        // With "0,0" the parameter stays present but empty, for example
        // .../goToMap?location=&name=..., because name is always appended after it.
        if (!"0,0".equals(location)) {//有定位信息时才拼接
            stringBuffer.append(location);
        }
        stringBuffer.append("&name=").append(StringUtils.toUrlParam(name)).append(WebUrlHelper.buildCommonParams());
        current.setWebPageUrl(stringBuffer.toString());
        return current;
    }

    /**
     * 生成问答页面
     */
    public static WebPageBean createQuestionPage(String id) {
        WebPageBean current = new WebPageBean();
        current.setWebPageType(WebPageBean.WEB_COMMON_QUESTION);
        current.setWebPageUrl(
                new StringBuffer(AppSettings.getDefaultH5Url()).append("/question?id=").append(StringUtils.toUrlParam(id))
                        .toString());
        return current;
    }

    /**
     * 生成关于我们页面
     */
    public static WebPageBean createAboutPage(Activity context) {
        WebPageBean current = new WebPageBean();
        current.setWebPageType(WebPageBean.WEB_ABOUT_DG);
        // The version name comes from AppVersionHelper for the given activity. Both query values
        // are encoded, and no common parameters follow.
        current.setWebPageUrl(new StringBuffer(AppSettings.getDefaultH5Url()).append(
                "/aboutGuideUs?version=" + StringUtils.toUrlParam(new AppVersionHelper().getVersionName(context)))
                .append("&tmallShopId=" + StringUtils.toUrlParam(AppSettings.currentGuider.getBusinessId())).toString());
        return current;
    }

    /**
     * 生成服务条款页面
     */
    public static WebPageBean createAgreementPage() {
        WebPageBean current = new WebPageBean();
        current.setWebPageType(WebPageBean.WEB_GUIDE_SERVICE_PROTOCOL);
        // The business id is appended without encoding, and no common parameters are added.
        current.setWebPageUrl(new StringBuffer(AppSettings.getDefaultH5Url()).append(
                "/guideServiceAgreement?tmallShopId=" + AppSettings.currentGuider.getBusinessId()).toString());
        return current;
    }

    /**
     * 生成批发首页页面
     */
    public static WebPageBean createWholesalePage() {
        WebPageBean current = new WebPageBean();
        current.setWebPageType(WebPageBean.WEB_WHOLESALEHOME);
        // Marked shareable; ShareConfigurator later replaces its share target with the wholesale
        // login URL.
        current.setSharePage(true);
        // guideId here comes from getGuiderId, while buildCommonParams uses getId. The token is
        // encoded, and app=1 is added directly instead of through the common parameters.
        current.setWebPageUrl(new StringBuffer(AppSettings.getDefaultH5Url()).append(
                "/wholeSaleHome/wholesaleHome?tmallShopId=")
                .append(StringUtils.toUrlParam(AppSettings.currentGuider.getBusinessId())).append("&guideId=")
                .append(AppSettings.currentGuider.getGuiderId()).append("&token=").append(
                        StringUtils.toUrlParam(buildAuthToken())).append("&app=1")
                .toString());
        return current;
    }

    /**
     * 生成授权token
     */
    public static String buildAuthToken() {
        // Requires a non-null mobile of at least four characters; a shorter one makes substring
        // throw StringIndexOutOfBoundsException. Example: guider id 12 and mobile 13800001234 give
        // the first argument 121234 and the second 12ldy13800001234.
        String mobile = AppSettings.currentGuider.getMobile();
        return EncryptUtils.encrypt(AppSettings.currentGuider.getGuiderId() + mobile.substring(mobile.length() - 4),
                AppSettings.currentGuider.getGuiderId() + "ldy" + AppSettings.currentGuider.getMobile(),
                0);
    }

    /**
     * 生成可分享的普通链接页面
     */
    public static WebPageBean createPlainPage(String webPageUrl) {
        WebPageBean current = new WebPageBean();
        // The URL is stored exactly as given, with no base URL or parameters added, and the page
        // is marked shareable.
        current.setWebPageType(WebPageBean.WEB_FACE_SIGNATURE);
        current.setSharePage(true);
        current.setWebPageUrl(webPageUrl);
        return current;
    }
}
