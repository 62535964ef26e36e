/*
 * Holds the state of one H5 web page shown in the app: its URL, title, id, a page-type code and
 * whether it may be shared. WebPageFilterPresenter.classifyPage writes the URL, share flag and
 * type into an instance. isCloseable and goBack read the type back to decide how leaving the page
 * behaves. The int constants are the codes stored in webPageType. They run from 1 to 25 with no
 * gaps, so 0, the field's default, matches none of them.
 */
package app.valrelin.model.javabean.H5;

import java.io.Serializable;

@SuppressWarnings({"ALL", "AlibabaPackageNaming"})
public class WebPageBean implements Serializable {
	// Codes for webPageType. Each value is distinct, so a page carries exactly one kind at a time.
	public static final int WEB_ARTICLE_PAGE = 1;//资讯
	public static final int WEB_ORDER_CHECK = 2;//危险评测
	public static final int WEB_DYNAMIC_DETAIL = 3;//商家分享
	public static final int WEB_ORDER_PAY = 4;//订单支付(危险评测页面)
	public static final int WEB_ORDER_DETAIL = 5;//订单详情(生活号)
	public static final int WEB_APPLY_REFUND = 6;//申请退款(生活号)
	public static final int WEB_ORDER_PAY_SUCCESS = 7;//支付成功
	public static final int WEB_ORDER_PAY_FAILED = 8;//支付失败
	public static final int WEB_GO_TO_MAP = 9;//跳至h5地图
	public static final int WEB_STORE_LIST = 10;//跳至h5门店列表
	public static final int WEB_SHOPPING_CART = 11;//跳至h5卡包
	public static final int WEB_PRODUCT_DETAIL = 12;//跳至h5的商品详情
	public static final int WEB_STORE_PREVIEW = 13;//店铺预览
	public static final int WEB_COUPON_USING = 14;//优惠券用于生活号
	public static final int WEB_CATEGARY_SEACHING = 15;//商品分类查询
	public static final int WEB_GUIDE_SERVICE_PROTOCOL = 16;//导购服务协议
	public static final int WEB_COMMON_QUESTION = 17;//常见问题
	public static final int WEB_ABOUT_DG = 18;//关于导购
	public static final int WEB_INVITE_MEMBER_INTRUDUCTION = 19;//邀请会员介绍条例
	public static final int WEB_WHOLESALEHOME = 20;//定向批发主界面
	public static final int WEB_NET_BANK_PAY = 21;// 网银支付页面
	public static final int WEB_BRAND_LIST = 22;// 品牌信息展示

	// classifyPage sets this only when no URL pattern matched and filterPageUrl is empty.
	public static final int WEB_PAGE_OTHERS = 23;
	public static final int WEB_PAGE_BUSINESS_HOME = 24;

	public static final int WEB_FACE_SIGNATURE = 25;//签名界面

	// classifyPage clears this before matching and sets it again for article, dynamic,
	// product-detail and wholesale pages.
	private boolean isSharePage;
	private String title;
	private String id;
	private String filterPageUrl;//原始的url去掉？后面的字符串
	// Holds one of the constants above and stays 0 until set. classifyPage can leave an earlier
	// value in place when no branch matches and filterPageUrl is non-empty.
	private int webPageType; //WebPageBean.WEB_ARTICLE_PAGE
	private String webPageUrl;
	// Raw flag kept as an int, and isStore treats only the value 1 as true.
	private int isStore;
	
	public boolean isSharePage() {
		return isSharePage;
	}

	public void setSharePage(boolean isSharePage) {
		this.isSharePage = isSharePage;
	}

	public String getFilterPageUrl() {
		return filterPageUrl;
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

	public int getIsStore() {
		return isStore;
	}

	public void setIsStore(int isStore) {
		this.isStore = isStore;
	}

	// Any value other than 1, including the default 0, reads as false.
	public boolean isStore() {
		return isStore == 1;
	}

	public void setWebPageType(int webPageType) {
		this.webPageType = webPageType;
	}

	public String getWebPageUrl() {
		return webPageUrl;
	}

	public void setWebPageUrl(String webPageUrl) {
		this.webPageUrl = webPageUrl;
	}
}
