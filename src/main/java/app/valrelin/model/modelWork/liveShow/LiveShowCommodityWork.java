/*
 * Declares the operations for choosing goods for a live show and the callback types that report
 * their results. Each request method takes an Activity and a callback. The paged guider list, the
 * category list for a theme, submitting selected goods ids and reading the already selected goods
 * each have their own success and failure callback. cancel is declared alongside them.
 */
package app.valrelin.model.modelWork.liveShow;

import android.app.Activity;

import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;

import java.util.List;

/**
 * 直播商品选择
 */
public interface LiveShowCommodityWork {
	public interface OnGuiderListCallBack {

		public void getGuiderListDataSuccess(List<GoodsBean> data, int totalSize);

		public void getnGuiderListDataFail(String result, int statusCode);
	}

	public interface OnGuiderItemCateroryListCallBack {

		public void getGuiderListDataSuccess(GoodsCategoryBean data);

		public void getnGuiderListDataFail(String result);
	}

	public interface OnGuiderItemSubmitCallBack {

		public void getGuiderListSubmitSuccess(String data);

		public void getnGuiderListSubmitFail(String result);
	}

	public interface OnGuiderSelectedListCallBack {

		public void getGuiderSelectedListDataSuccess(List<GoodsBean> data);

		public void getnGuiderSelectedListDataFail(String result);
	}


	/**
	 * page and pageSize select one page of results, and the success callback also receives
	 * totalSize.
	 */
	public void getGuiderList(Activity activity, String guiderId, String categoryId, int page, int pageSize,
							  String searchKey, OnGuiderListCallBack listCallBack);


	public void getGuiderItemCategoryList(Activity activity, String diyThemeId, String guiderId,
										  OnGuiderItemCateroryListCallBack listCallBack);

	public void submitGuiderList(Activity activity,String diyThemeId ,String goodIds,
								 OnGuiderItemSubmitCallBack listCallBack);

	public void getGuiderSelectedList(Activity activity, String diyThemeId,
									  OnGuiderSelectedListCallBack listCallBack);

	void cancel();
}
