/*
 * Classifies web page URLs and decides what the back action does on the H5 screen.
 * determinePageType stores the URL in the WebPageBean, resets and sets its share flag, and picks a
 * page type by matching fixed substrings; most matches also require the configured H5 domain.
 * handleBack uses that type. Payment-success pages broadcast two close actions and open the order
 * list. Order-pay, pay-failed and order-check pages go to the listener's onPageSkipped. Any other
 * page lets the listener intercept before closing. goHome closes the page and opens the order list
 * tab.
 */
package app.valrelin.presenter.H5;

import android.content.Intent;

import app.valrelin.center.Navigator;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.WebPageBean;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.order.OrdersActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.module.base.BaseActivity;

public class WebPageRouter {
    /**
     * These keys are tested with String.contains, not against parsed URL parts, so a key found
     * anywhere in the URL, including the query, counts as a match.
     */
    public static final String ARTICLE_DETAIL_KEY = "articleDetail";

    public static final String DYNAMIC_DETAIL_KEY = "dynamicDetail";
    public static final String SHOP_DYNAMIC_LIST_KEY = "shop/dynamicList";
    public static final String DYNAMIC_LIST_KEY = "/dynamicList?";

    public static final String ORDER_CHECK_KEY = "pay/orderCheck?";
    public static final String GEN_ORDER_KEY = "/genOrder?";
    public static final String TRADE_DETAIL_KEY = "tradeDetail";
    public static final String REQUEST_REFUND_KEY = "requestRefend?";
    public static final String PAY_SUCCESS_KEY = "/paySuccess?";
    public static final String PAY_FAILED_KEY = "/payFailed?";
    public static final String SERVICE_DOMAIN_KEY = "95516.com";

    public static final String USE_COUPON_KEY = "pay/usecoupon";
    public static final String CLASSIC_NO_SEARCH_KEY = "/classicNoSearch?";
    public static final String SHOP_CART_KEY = "shopCart";
    public static final String BUSINESS_ITEM_DETAIL_KEY = "businessItemDetail";

    public static final String WHOLESALE_HOME_KEY = "wholeSaleHome";
    public static final String BRAND_ITEM_LIST_KEY = "brandItemList";
    public static final String PRIVACY_TEMPLATE_KEY = "privacy_template";
    private static final String GO_TO_MAP_KEY = "goToMap";
    private static final String ITEM_STORE_LIST_KEY = "itemStoreList";
    /**
     * Optional; when null, handleBack closes pages normally and skipped pages do nothing.
     */
    private NavigationListener listener;
    private BaseActivity baseActivity;

    public WebPageRouter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void setListener(NavigationListener listener) {
        this.listener = listener;
    }

    /**
     * Precondition: both the url and the configured H5 domain must be non-null, because contains
     * is called with them directly.
     */
    public void determinePageType(final WebPageBean webPageBean, String url) { //根据不同的web页面来设置页面类型
        webPageBean.setWebPageUrl(url);
        String h5Domain = AppSettings.getDefaultH5Url();
        // Reset first so a reused bean loses a share flag left from an earlier URL; only the
        // branches below that set it to true mark share pages.
        webPageBean.setSharePage(false);

        // When several keys match, the first branch wins. Example: a domain URL containing both
        // "articleDetail" and "shopCart" becomes WEB_ARTICLE_PAGE.
        if (url.contains(ARTICLE_DETAIL_KEY) && url.contains(h5Domain)) {
            webPageBean.setSharePage(true);
            webPageBean.setWebPageType(WebPageBean.WEB_ARTICLE_PAGE);
        } else if (url.contains(DYNAMIC_LIST_KEY) && url.contains(h5Domain)) {
            webPageBean.setSharePage(true);
            webPageBean.setWebPageType(WebPageBean.WEB_STORE_PREVIEW);
        } else if ((url.contains(DYNAMIC_DETAIL_KEY) || url.contains(SHOP_DYNAMIC_LIST_KEY)) && url.contains(h5Domain)) {
            webPageBean.setSharePage(true);
            webPageBean.setWebPageType(WebPageBean.WEB_DYNAMIC_DETAIL);
        } else if (url.contains(DYNAMIC_LIST_KEY) && url.contains(h5Domain)) {
            webPageBean.setWebPageType(WebPageBean.WEB_STORE_PREVIEW);
        } else if (url.contains(ORDER_CHECK_KEY) && url.contains(h5Domain)) {
            webPageBean.setWebPageType(WebPageBean.WEB_ORDER_CHECK);
        } else if (url.contains(GEN_ORDER_KEY) && url.contains(h5Domain)) {
            webPageBean.setWebPageType(WebPageBean.WEB_ORDER_PAY);
        } else if (url.contains(TRADE_DETAIL_KEY) && url.contains(h5Domain)) {
            webPageBean.setWebPageType(WebPageBean.WEB_ORDER_DETAIL);
        } else if (url.contains(REQUEST_REFUND_KEY) && url.contains(h5Domain)) {
            webPageBean.setWebPageType(WebPageBean.WEB_APPLY_REFUND);
        } else if (url.contains(PAY_SUCCESS_KEY) && url.contains(h5Domain)) {
            webPageBean.setWebPageType(WebPageBean.WEB_ORDER_PAY_SUCCESS);
        } else if (url.contains(PAY_FAILED_KEY) && url.contains(h5Domain)) {
            webPageBean.setWebPageType(WebPageBean.WEB_ORDER_PAY_FAILED);
        } else if (url.contains(GO_TO_MAP_KEY) && url.contains(h5Domain)) {
            webPageBean.setWebPageType(WebPageBean.WEB_GO_TO_MAP);
        } else if (url.contains(ITEM_STORE_LIST_KEY) && url.contains(h5Domain)) {
            webPageBean.setWebPageType(WebPageBean.WEB_STORE_LIST);
        } else if (url.contains(USE_COUPON_KEY) && url.contains(h5Domain)) {
            webPageBean.setWebPageType(WebPageBean.WEB_COUPON_USING);
        } else if (url.contains(CLASSIC_NO_SEARCH_KEY) && url.contains(h5Domain)) {
            webPageBean.setWebPageType(WebPageBean.WEB_CATEGARY_SEACHING);
        } else if (url.contains(SHOP_CART_KEY) && url.contains(h5Domain)) {
            webPageBean.setWebPageType(WebPageBean.WEB_SHOPPING_CART);
        } else if (url.contains(BUSINESS_ITEM_DETAIL_KEY) && url.contains(h5Domain)) {
            webPageBean.setSharePage(true);
            webPageBean.setWebPageType(WebPageBean.WEB_PRODUCT_DETAIL);
        } else if (url.contains(WHOLESALE_HOME_KEY) && url.contains(h5Domain)) {
            webPageBean.setSharePage(true);
            webPageBean.setWebPageType(WebPageBean.WEB_WHOLESALEHOME);
        } else if (url.contains(SERVICE_DOMAIN_KEY)) {
            webPageBean.setWebPageType(WebPageBean.WEB_NET_BANK_PAY);
        } else if (url.contains(BRAND_ITEM_LIST_KEY)) {
            webPageBean.setWebPageType(WebPageBean.WEB_BRAND_LIST);
        } else if (url.contains(PRIVACY_TEMPLATE_KEY)) {
            webPageBean.setWebPageType(WebPageBean.WEB_GUIDE_SERVICE_PROTOCOL);
        } else if (StringUtils.isEmpty(webPageBean.getFilterPageUrl())) {
            webPageBean.setWebPageType(WebPageBean.WEB_PAGE_OTHERS);
        }
    }

    /**
     * Returns false for the order-pay, pay-failed and order-check types, which makes handleBack
     * call onPageSkipped instead of closing the page.
     */
    public boolean shouldHandleClose(WebPageBean webPageBean) {
        int pageType = webPageBean.getWebPageType();
        if (pageType == WebPageBean.WEB_ORDER_PAY || pageType == WebPageBean.WEB_ORDER_PAY_FAILED || pageType == WebPageBean.WEB_ORDER_CHECK) {
            return false;
        }
        return true;
    }

    public void handleBack(WebPageBean webPageBean) {
        int pageType = webPageBean.getWebPageType();
        if (shouldHandleClose(webPageBean)) {
            if (pageType == WebPageBean.WEB_ORDER_PAY_SUCCESS) {//支付成功的封装业务页面
                // Both close actions are sent, then OrdersActivity is started, and this page
                // exits, leaving the order list on top.
                baseActivity.sendBroadcast(new Intent().setAction("ACTION_CLOSE_ORDER_LIST"));
                baseActivity.sendBroadcast(new Intent().setAction("ACTION_CLOSE_ORDER_DETAIL"));

                Intent intent = new Intent();
                intent.setClass(baseActivity, OrdersActivity.class);
                baseActivity.startActivity(intent);
                baseActivity.exitActivity();
            } else if (pageType == WebPageBean.WEB_ORDER_CHECK) {//在页面是订单页面的时候，点击返回就直接关闭web页面
                baseActivity.exitActivity();
            } else if (listener == null || !listener.interceptBack()) {
                Intent intent = new Intent();
                baseActivity.setResult(6, intent);
                baseActivity.setResult(5, intent);
                baseActivity.setResult(7, intent);

                // The flag is read before exitActivity. MainActivity is started, reusing the
                // result intent, only when the flag is true and App reports that notifications are
                // disabled.
                boolean isBackFlag = Prefs.getBoolean(baseActivity, "isBack");

                baseActivity.exitActivity();
                if (isBackFlag && !App.getInstance().isNotificationsEnabled()) {
                    intent.setClass(baseActivity, MainActivity.class);
                    baseActivity.startActivity(intent);
                }
            }
        } else {
            // With no listener set, back presses on these payment pages are ignored.
            if (listener != null) {
                listener.onPageSkipped();
            }
        }
    }

    public void goHome() {
        // Closes the web page, then opens the order list at tab index 0, using the same activity
        // as the context.
        baseActivity.exitActivity();
        Navigator.openOrderListTab(baseActivity, 0);
    }

    /**
     * onPageSkipped handles back on the pages that shouldHandleClose rejects; interceptBack may
     * consume the back press on all other pages.
     */
    public interface NavigationListener {
        void onPageSkipped();

        boolean interceptBack();
    }
}
