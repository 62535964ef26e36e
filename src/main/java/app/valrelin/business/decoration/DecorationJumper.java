/*
 * Routes taps on decoration content to other screens. jumpByLinkTypeInModule switches on the
 * detail's link type. Some types start a product lookup through a lazily created DecorationApi and
 * then either open product detail or show the buy error. One type opens a web page, and several
 * open DecorationSecondActivity after storing the page id in AppSettings. Every public method that
 * navigates first checks the shared enabled flag, and every intent leaves through launchIntent.
 */
package app.valrelin.business.decoration;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.valrelin.base.BaseObserver;
import app.valrelin.business.decoration.web.WebPageLauncher;
import app.valrelin.business.micro_shop.MicroShopActivity;
import app.valrelin.business.productdetail.ProductDetailActivity;
import app.valrelin.business.search.SearchActivity;
import app.valrelin.center.ToastHelper;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.new_view.fun_life.FunLifeListActivity;
import app.valrelin.new_view.more.MoreProductActivity;
import app.valrelin.user.UserSession;
import app.valrelin.util.HashMapFactory;

import com.google.gson.Gson;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;

import java.util.HashMap;

public class DecorationJumper {
	/**
	 * Single shared instance built with double-checked locking. volatile makes the fully
	 * constructed object visible to other threads before they skip the lock.
	 */
	private static volatile DecorationJumper instance;
	/**
	 * When false, every navigation method here returns at once. It is read again when a product
	 * lookup returns, because openProductDetail checks it too.
	 */
	private boolean enabled = true;
	private String tag = getClass().getSimpleName();
	/**
	 * Created on first use by link type 5 or 27, then reused.
	 */
	private DecorationApi productLoader;
	private Gson gson=new Gson();

	public static DecorationJumper getInstance() {
		if (instance == null) {
			synchronized (DecorationJumper.class) {
				if (instance == null)
					instance = new DecorationJumper();
			}
		}
		return instance;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * 根据装修内容的 link_type 跳转
	 *
	 * @param detail 装修内容
	 */
	public void jumpByLinkType(final Context context, DecorationEntity.DecorationDetail detail) {
		jumpFromModule(context, detail, null);
	}

	/**
	 * @param context 上下文
	 * @param detail  内容
	 * @param module  模块
	 */
	public void jumpFromModule(Context context, DecorationEntity.DecorationDetail detail, DecorationEntity.DecorationModule module) {
		jumpByLinkTypeInModule(context, detail, module, -1);
	}

	/**
	 * @param context 上下文
	 * @param detail  内容
	 * @param module  模块
	 */
	public void jumpByLinkTypeInModule(final Context context, DecorationEntity.DecorationDetail detail, DecorationEntity.DecorationModule module, int c2mProductId) {
		if (!enabled) {
			return;
		}
		if (detail == null) {
			return;
		}
		// A null detail returns before any intent is built. Types not listed fall to the default
		// case and do nothing.
		int type = detail.getLinkType();
		Log.e(tag, "jumpByLinkType：" + type + "，" + detail.getLinkValue());
		Intent intent = new Intent();
		switch (type) {
			case 5:
				// Type 5 looks up a non-empty link value as a commodity, using the user token. An
				// available item opens product detail by its storeCommodityId; otherwise the
				// item's buy error is shown as a toast. A null item does nothing, and an empty
				// value returns without a request.
				if (!StringUtils.isEmpty(detail.getLinkValue())) {
					if (productLoader == null) {
						productLoader = new DecorationApi();
					}
					productLoader.loadCommodityData(context, detail.getLinkValue(), AppSettings.getUserToken(), new BaseObserver() {
						@Override
						public void onNext(Object o) {
							super.onNext(o);
							CategoryCommoditiesResult.ListBean item = (CategoryCommoditiesResult.ListBean) o;
							if (item != null) {
								if (item.isAvailable()) {
									openProductDetail(context, item.getStoreCommodityId());
								} else {
									showToast(item.getBuyError());
								}
							}
						}
					});
					return;
				} else {
					return;
				}
			case 2: {
				String url = detail.getLinkValue();
				// Type 2 treats the link value as a URL for WebPageLauncher.
				new WebPageLauncher(context).openUrl(url);
				return;
			}

			case 38:
				// Type 38 differs from types 8, 9 and 10 only by the link_type extra. All of them
				// pass the page id to DecorationSecondActivity through AppSettings, not through
				// the intent.
				intent.setClass(context, DecorationSecondActivity.class);
				intent.putExtra("link_type", 38);
				AppSettings.setPageId(detail.getLinkValue());
				launchIntent(context, intent);
				return;
			case 10:
			case 9:
			case 8:
				intent.setClass(context, DecorationSecondActivity.class);
				AppSettings.setPageId(detail.getLinkValue());
				launchIntent(context, intent);
				return;
			case 27:
				// Type 27 follows type 5 but queries loadC2mData, which takes no context.
				if (!StringUtils.isEmpty(detail.getLinkValue())) {
					if (productLoader == null) {
						productLoader = new DecorationApi();
					}
					productLoader.loadC2mData(detail.getLinkValue(), AppSettings.getUserToken(), new BaseObserver() {
						@Override
						public void onNext(Object o) {
							super.onNext(o);
							CategoryCommoditiesResult.ListBean item = (CategoryCommoditiesResult.ListBean) o;
							if (item != null) {
								if (item.isAvailable()) {
									openProductDetail(context, item.getStoreCommodityId());
								} else {
									showToast(item.getBuyError());
								}
							}
						}
					});
					return;
				} else {
					return;
				}
			default:
				break;
		}

	}
	private void showToast(String errorMsg) {
		ToastHelper.getInstance().showToast(errorMsg);
	}

	public void handleDisabledExtra(Context context, int type, String extra, boolean hadFilter) {
		if (!enabled)
			return;
	}

	public void handleDisabledNotice(Context context, int productID, String productName) {
		if (!enabled)
			return;
	}

	/**
	 * Opens MoreProductActivity with the products string. With a module it also passes pageType
	 * and reads the module's extend JSON. The look-more image URL goes in extra_data, and the
	 * look-more link, if present, is copied into a new DecorationDetail under extra_data_other.
	 */
	public void openMoreProducts(Context context, String products, DecorationEntity.DecorationModule module) {
		if (!enabled)
			return;
		if (module != null) {
			HashMap<String, Object> map = HashMapFactory.newObjectMap();
			map.put("storeID", AppSettings.getUserToken());
			map.put("pageID", module.getPageId());
			map.put("sort", module.getSort());
			map.put("模块ID", module.getModuleType());
			map.put("styleID", module.getStyle());
			map.put("title", module.getTitle());
		}
		Intent intent = new Intent();
		intent.setClass(context, MoreProductActivity.class);
		intent.putExtra("products", products);
		if(module!=null){
			intent.putExtra("pageType", module.getPageType());
			String moduleExtend=module.getExtend();
			// Gson returns null for a null or empty extend, which skips both extras. Malformed
			// JSON throws JsonSyntaxException here.
			DecorationExtendEntity entity=gson.fromJson(moduleExtend,DecorationExtendEntity.class);
			if(entity!=null){
				intent.putExtra("extra_data", entity.getLookMoreImgUrl());
				DecorationExtendEntity.LookMoreLinkInfo lookMoreLinkInfo=entity.getLookMoreLinkInfo();
				if(lookMoreLinkInfo!=null){
					DecorationEntity.DecorationDetail decorationDetail=new DecorationEntity.DecorationDetail();
					decorationDetail.setLinkType(lookMoreLinkInfo.getLinkType());
					decorationDetail.setLinkValue(lookMoreLinkInfo.getLinkValue());
					intent.putExtra("extra_data_other",decorationDetail);
				}
			}

		}
		launchIntent(context, intent);
	}

	/**
	 * A BaseActivity starts the page through its own startPage with false. Any other context needs
	 * FLAG_ACTIVITY_NEW_TASK, because Android refuses to start an activity from outside an
	 * activity without it.
	 */
	private void launchIntent(Context context, Intent intent) {
		if (context instanceof BaseActivity) {
			((BaseActivity) context).startPage(intent, false);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Also the success target of the type 5 and type 27 lookups, so its enabled check runs when
	 * the response arrives.
	 */
	public void openProductDetail(Context context, String storeCommodityId) {
		if (!enabled)
			return;
		Intent intent = new Intent();
		intent.setClass(context, ProductDetailActivity.class);
		intent.putExtra("storeCommodityId", storeCommodityId);
		launchIntent(context, intent);
	}

	public void openLinkStubC(Context context, String url) {
		if (!enabled)
			return;
	}

	public void openLinkStubB(Context context, String url) {
		if (!enabled)
			return;
	}

	/**
	 * 打开装修页：页面id经AppSettings传递，linkTo作为page_tag（1为趣生活详情）
	 */
	public void recordLinkClick(Context context, String name, int linkTo) {
		if (!enabled)
			return;

		AppSettings.setPageId(name);
		Intent intent = new Intent(context, DecorationSecondActivity.class);
		intent.putExtra("page_tag", linkTo);
		launchIntent(context, intent);
	}

	/**
	 * 食疗模块查看更多：打开趣生活列表（按当前导购的渠道和门店查询）
	 */
	public void openEatList(Context context, String title) {
		if (!enabled)
			return;
		UserEntity user = UserSession.getInstance().getUser();
		// Without a signed-in user, the channel id is sent as an empty string. The other argument
		// is the user token from AppSettings.
		FunLifeListActivity.start(context, user != null ? String.valueOf(user.getChannelId()) : "", AppSettings.getUserToken());
	}

	/**
	 * 查看更多：按关键字查找商品
	 */
	public void startCommodityList(Context context, String keyword, int keywordType, DecorationEntity.DecorationModule module) {
		if (!enabled)
			return;
		launchIntent(context, new Intent(context, SearchActivity.class));
	}

	/**
	 * 查看更多：打开小店商品页，pageFrom为空时显示推荐和分类两个tab
	 */
	public void startCommodityPage(Context context, String pageFrom) {
		if (!enabled)
			return;
		Intent intent = new Intent(context, MicroShopActivity.class);
		// pageFrom is passed under page_FROM as it is, including null.
		intent.putExtra("page_FROM", pageFrom);
		launchIntent(context, intent);
	}
}
