/*
 * Sorts H5 page URLs into page types and decides what leaving such a page does. classifyPage
 * matches the URL against fixed path fragments and the default H5 host, then records the URL, type
 * and share flag on a WebPageBean, and isCloseable and goBack later read that type. goBack either
 * reopens the order list after payment success, hands control to an OnGoBackListener, or finishes
 * the activity with results. Non-closeable pages (order pay, pay failed, order check) only ask the
 * listener to show a cancel prompt. exit finishes the activity and opens the order list.
 */
package app.valrelin.presenter.H5;

import android.content.Intent;

import app.valrelin.center.Navigator;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.H5.WebPageBean;
import app.valrelin.user.UserSession;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.order.OrdersActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.module.base.BaseActivity;

public class WebPageFilterPresenter {

	//服务端与webview通信部分
	private static final String GO_TO_MAP = "goToMap";//进入h5的地图页面
	private static final String ITEM_STORE_LIST = "itemStoreList";//进入h5的门店列表
	public static final String SHOP_CART = "shopCart";
	public static final String BUSINESS_ITEM_DETAIL = "businessItemDetail";
	public static final String WHOLESALE_HOME = "wholeSaleHome";
	public static final String BRAND_ITEM_LIST = "brandItemList";
	public static final String ARTICLE_DETAIL = "articleDetail";
	public static final String DYNAMIC_DETAIL = "dynamicDetail";
	public static final String SHOP_DYNAMIC_LIST = "shop/dynamicList";
	public static final String DYNAMIC_LIST_QUERY = "/dynamicList?";
	public static final String ORDER_CHECK_PATH = "pay/orderCheck?";
	public static final String GEN_ORDER_PATH = "/genOrder?";
	public static final String TRADE_DETAIL = "tradeDetail";
	public static final String REQUEST_REFUND_PATH = "requestRefend?";
	public static final String PAY_SUCCESS_PATH = "/paySuccess?";
	public static final String PAY_FAILED_PATH = "/payFailed?";
	public static final String DOMAIN_95516 = "95516.com";
	public static final String USE_COUPON_PATH = "pay/usecoupon";
	public static final String CLASSIC_NO_SEARCH_PATH = "/classicNoSearch?";

	private BaseActivity activity;
	private OnGoBackListener onGoBackListener;

	public WebPageFilterPresenter(BaseActivity activity) {
		this.activity = activity;
	}

	public void setOnGoBackListener(OnGoBackListener onGoBackListener) {
		this.onGoBackListener = onGoBackListener;
	}

	/**
	 * 判断webpage页面的类型
	 */
	public void classifyPage(WebPageBean pageBean, String url) {
		// The URL is stored and the share flag cleared on every call, so a bean reused across
		// navigations does not keep the previous page's sharing.
		pageBean.setWebPageUrl(url);
		String host = AppSettings.getDefaultH5Url();
		pageBean.setSharePage(false);

		//需要进行关注与分享的页面，本地判断
		if (url.contains(ARTICLE_DETAIL) && url.contains(host)) { //咨询
			pageBean.setSharePage(true);
			pageBean.setWebPageType(WebPageBean.WEB_ARTICLE_PAGE);
		} else if (url.contains(DYNAMIC_LIST_QUERY) && url.contains(host)) {//商家分享
			pageBean.setSharePage(true);
			pageBean.setWebPageType(WebPageBean.WEB_STORE_PREVIEW);
		} else if ((url.contains(DYNAMIC_DETAIL) || url.contains(SHOP_DYNAMIC_LIST)) && url.contains(host)) {//商家分享
			pageBean.setSharePage(true);
			pageBean.setWebPageType(WebPageBean.WEB_DYNAMIC_DETAIL);
		} else if (url.contains(DYNAMIC_LIST_QUERY) && url.contains(host)) {//生活号
			pageBean.setWebPageType(WebPageBean.WEB_STORE_PREVIEW);
		} else if ((url.contains(ORDER_CHECK_PATH)) && (url.contains(host))) {//危险评测
			pageBean.setWebPageType(WebPageBean.WEB_ORDER_CHECK);
		} else if ((url.contains(GEN_ORDER_PATH)) && (url.contains(host))) {//订单支付
			pageBean.setWebPageType(WebPageBean.WEB_ORDER_PAY);
		} else if ((url.contains(TRADE_DETAIL)) && (url.contains(host))) {//订单详情(生活号)
			pageBean.setWebPageType(WebPageBean.WEB_ORDER_DETAIL);
		} else if ((url.contains(REQUEST_REFUND_PATH)) && (url.contains(host))) {//申请退款
			pageBean.setWebPageType(WebPageBean.WEB_APPLY_REFUND);
		} else if ((url.contains(PAY_SUCCESS_PATH)) && url.contains(host)) {//支付成功判断
			pageBean.setWebPageType(WebPageBean.WEB_ORDER_PAY_SUCCESS);
		} else if ((url.contains(PAY_FAILED_PATH)) && url.contains(host)) {//支付失败判断
			pageBean.setWebPageType(WebPageBean.WEB_ORDER_PAY_FAILED);
		} else if ((url.contains(GO_TO_MAP)) && url.contains(host)) {//地图
			pageBean.setWebPageType(WebPageBean.WEB_GO_TO_MAP);
		} else if ((url.contains(ITEM_STORE_LIST)) && url.contains(host)) {//门店列表
			pageBean.setWebPageType(WebPageBean.WEB_STORE_LIST);
		} else if ((url.contains(USE_COUPON_PATH)) && url.contains(host)) {//优惠券
			pageBean.setWebPageType(WebPageBean.WEB_COUPON_USING);
		} else if ((url.contains(CLASSIC_NO_SEARCH_PATH)) && url.contains(host)) {//商品分类
			pageBean.setWebPageType(WebPageBean.WEB_CATEGARY_SEACHING);
		} else if ((url.contains(SHOP_CART)) && url.contains(host)) {//卡包
			pageBean.setWebPageType(WebPageBean.WEB_SHOPPING_CART);
		} else if ((url.contains(BUSINESS_ITEM_DETAIL)) && url.contains(host)) {
			pageBean.setSharePage(true);
			pageBean.setWebPageType(WebPageBean.WEB_PRODUCT_DETAIL);
		} else if ((url.contains(WHOLESALE_HOME)) && url.contains(host)) {
			pageBean.setSharePage(true);
			pageBean.setWebPageType(WebPageBean.WEB_WHOLESALEHOME);
		} else if (url.contains(DOMAIN_95516)) {// 网银支付
			pageBean.setWebPageType(WebPageBean.WEB_NET_BANK_PAY);
		} else if (url.contains(BRAND_ITEM_LIST)) {// 品牌列表
			pageBean.setWebPageType(WebPageBean.WEB_BRAND_LIST);
		} else if (StringUtils.isEmpty(pageBean.getFilterPageUrl())) {
			pageBean.setWebPageType(WebPageBean.WEB_PAGE_OTHERS);
		}
	}

	/**
	 * Order-pay, pay-failed and order-check pages count as not closeable, and every other type,
	 * including 0, is closeable.
	 */
	public boolean isCloseable(WebPageBean webPageBean) {
		int webPageType = webPageBean.getWebPageType();
		return webPageType != WebPageBean.WEB_ORDER_PAY && webPageType != WebPageBean.WEB_ORDER_PAY_FAILED && webPageType != WebPageBean.WEB_ORDER_CHECK;
	}

	public void goBack(WebPageBean webPageBean) {
		int webPageType = webPageBean.getWebPageType();
		if (isCloseable(webPageBean)) {
			if (webPageType == WebPageBean.WEB_ORDER_PAY_SUCCESS) {
				// After a successful payment, these broadcasts ask listening order list and order
				// detail screens to close before a fresh OrdersActivity is started and this one
				// finished.
				activity.sendBroadcast(new Intent().setAction("ACTION_CLOSE_ORDER_LIST"));
				activity.sendBroadcast(new Intent().setAction("ACTION_CLOSE_ORDER_DETAIL"));
				Intent intent = new Intent();
				intent.setClass(activity, OrdersActivity.class);
				activity.startActivity(intent);
				activity.exitActivity();
			} else if (webPageType == WebPageBean.WEB_ORDER_CHECK) {
				activity.exitActivity();
			} else {
				// A listener that returns true from onGoBack takes over the back action, and
				// nothing in this block runs.
				if (onGoBackListener == null || !onGoBackListener.onGoBack()) {
					Intent intent = new Intent();
					activity.setResult(6, intent);
					activity.setResult(5, intent);
					activity.setResult(7, intent);
					// The flag is read before exitActivity. When it is set and no user is logged
					// in, MainActivity is started after this screen is finished.
					boolean backFlag = Prefs.getBoolean(activity, "isBack");
					activity.exitActivity();
					if (backFlag && !UserSession.getInstance().isLoggedIn()) {
						intent.setClass(activity, MainActivity.class);
						activity.startActivity(intent);
					}
				}
			}
		} else {
			// Back is not performed for non-closeable pages, and without a listener the press does
			// nothing.
			if (onGoBackListener != null) {
				onGoBackListener.onShowCancelPay();
			}
		}
	}

	public void exit() {
		activity.exitActivity();
		// Finishes first, then opens the order list with tab index 0.
		Navigator.openOrderListTab(activity, 0);
	}

	public interface OnGoBackListener {
		void onShowCancelPay();
		boolean onGoBack();
	}
}
