/*
 * Shows a paged grid of goods for a coupon, with a tab bar for category and sort order and a
 * right-side drawer for brand filtering. initView reads the coupon's categories, terminal,
 * subtitle and record id from the intent. It sets listMode to 0 when a category list was passed
 * and to 1 otherwise, builds the filter strings and asks the presenter for the first page. Tab
 * changes, drawer confirmation and loadData each update the shared filter fields and needReload,
 * then call requestGoodsList, which hands the whole filter state to presenter.loadGoods. Goods
 * come back through showEntries and brands through showOptions.
 */
package app.valrelin.view.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.cache.GoodsListModel;
import app.valrelin.model.cache.GoodsTagModel;
import app.valrelin.model.goods.CouponCategoryJsonBuilder;
import app.valrelin.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.presenter.goods.GoodsListPresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshHeadableGridView;

import java.util.List;

/**
 * 小店商城>商品列表
 */
public class GoodsListActivity extends BaseListActivity<PullToRefreshHeadableGridView> implements GoodsListTabView.OrderListener, GoodsSecondDrawerLayoutView.DrawerCallback, StoreView {

	private static final String	TAG			= "GoodsListActivity";
	@Bind(R.id.pb_loading)
	ProgressBar					loadingBar;

	@Bind(R.id.tv_title)
	TextView					titleTv;
	@Bind(R.id.head_goods_secondary_title_tv)
	TextView					secondTitleTv;

	@Bind(R.id.activity_goods_list_tabs)
	TabLayout					goodsTab;
	@Bind(R.id.activity_goods_list_right_drawer_layout)
	DrawerLayout				drawerLayout;
	@Bind(R.id.activity_goods_list_right_layout)
	RelativeLayout				goodsRightRl;

	private GoodsListAdapter	adapter;

	private GoodsListTabView	tabPresenter;
	private GoodsListPresenter	presenter;
	private GoodsSecondDrawerLayoutView					drawerPresenter;
	@Bind(R.id.ibt_back)
	ImageButton backIb;
	/**
	 * In listMode 1 this value, turned into a string, is sent as the order-type argument on every
	 * request.
	 */
	private int		categoryIndex		= 0;														// 分类
	private int		orderTypeIndex		= 0;														// 排序值
	/**
	 * Passed to onDataLoaded with the next result; filter changes set it to true, and loadData
	 * copies its fromStart flag into it.
	 */
	private boolean	needReload;																			// 是否清空数据

	/**
	 * Decides how orderTypeJson is built and is passed to loadGoods with every request.
	 */
	private int		listMode;

	private String	recordId			= "";
	private String	categoryJson		= "";														// 分类条件
	private String	orderTypeJson		= "";
	private String	secondTitle;
	/**
	 * Stays -1 when the extra is absent; only 0 selects the in-store wording in showSecondTitle.
	 */
	private int couponTerminal;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		super.setupContent(b, R.layout.activity_goods_list, R.layout.title_default2);
	}

	@Override
	public void initView() {
		super.initView();
		// Must come before any bound field is read, starting with titleTv on the next line.
		ButterKnife.bind(this);
		titleTv.setText("商品列表");

		Intent intent = getIntent();
		// 传入优惠券本身品类列表
		List<?> categoryList = (List<?>) intent.getSerializableExtra("applicableCategoryList");
		couponTerminal = intent.getIntExtra("useCouponTerminal", -1);
		secondTitle = intent.getStringExtra("secondTitle");
		recordId = intent.getStringExtra("recordId");

		listMode = categoryList != null ? 0 : 1;

		if (tabPresenter == null) {
			tabPresenter = new GoodsListTabView(this, goodsTab, this);
		}
		if (drawerPresenter == null) {
			drawerPresenter = new GoodsSecondDrawerLayoutView(this, goodsRightRl, this);
		}
		if (adapter == null) {
			adapter = new GoodsListAdapter(this);
		}
		setAdapter(adapter);
		setBackgroundColorRes(R.color.white);

		if (presenter == null) {
			presenter = new GoodsListPresenter();
		}

		// Mode 0 takes the order JSON from the tab view; mode 1 sends categoryIndex as text, "0"
		// at first.
		if (listMode == 0) {
			orderTypeJson = tabPresenter.toOrderJson();
		} else {
			orderTypeJson = categoryIndex + "";
		}
		CouponCategoryJsonBuilder cb = new CouponCategoryJsonBuilder();
		categoryJson = cb.toCategoryInfoJson((List) categoryList);
		// The view is attached before start and before the first request, so results have
		// somewhere to be delivered.
		presenter.attachView(this);
		presenter.start();
		requestGoodsList();
		showSecondTitle(secondTitleTv);

	}


	private void showSecondTitle(TextView tv) {// 二级标题
		if (StringUtils.isEmpty(secondTitle)) {
			tv.setVisibility(View.GONE);
		} else {
			// Any value other than 0, including the default -1, gets the "goods applicable to"
			// wording.
			if (couponTerminal == 0) {
				StringUtils.setText(tv, "该" + secondTitle + "可在指定门店线下消费使用");
			} else {
				StringUtils.setText(tv, "以下商品适用于" + secondTitle);
			}
			tv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GoodsTagModel.getInstance(this).clearContext();
		GoodsListModel.getInstance(this).clearActivity();
		ButterKnife.unbind(this);
	}

	@Override
	public View getItemView(int position,View contentView, ViewGroup parent) {
		return null;
	}

	/**
	 * An empty string means no brand filter; otherwise it holds the JSON from buildBrandJson.
	 */
	private String	jsonBrandId			= "";														// 品牌条件

	// 右侧抽屉确定
	@Override
	public void onBrandFilterConfirmed() {
		needReload = true;
		// When the drawer reports it can reset, the brand filter is dropped; otherwise it is
		// rebuilt from the checked brands.
		if (drawerPresenter.getCanReset()) {
			jsonBrandId = "";
		} else {
			jsonBrandId = buildBrandJson();
		}
		toggleDrawer();
		requestGoodsList();
	}

	/**
	 * Builds the brand filter from checked drawer items. For checked ids 7 and 9 the buffer
	 * becomes {"BrandId":"7"},{"BrandId":"9"}, and the result is {"BrandInfo":
	 * [{"BrandId":"7"},{"BrandId":"9"}]}. It returns "" when nothing is checked.
	 */
	private String buildBrandJson() {
		String returnValue = "";
		if (!drawerPresenter.getCanReset()) {
			StringBuffer secondaryBuffer = new StringBuffer();
			GoodsSecondDrawerLayoutView.BrandAdapter brandAdapter = drawerPresenter.getAdapter();
			if (brandAdapter != null) {
				for (int i = 0, n = brandAdapter.getCount(); i < n; i++) {
					GoodsAllBrandBean gab = (GoodsAllBrandBean) brandAdapter.getItem(i);
					if (drawerPresenter.getCanReset()) {
						gab.setChecked(true);
					}
					if (gab.isChecked()) {
						secondaryBuffer.append("{\"BrandId\":\"" + gab.getBrandId() + "\"},");
					}
					if (drawerPresenter.getCanReset()) {
						gab.setChecked(false);
					}
				}
			}
			// The last comma is the separator after the final entry; when there is none, no brand
			// was checked.
			int lastCommaIndex = secondaryBuffer.lastIndexOf(",");
			if (-1 != lastCommaIndex) {
				secondaryBuffer.replace(lastCommaIndex, lastCommaIndex + 1, "]}");
				returnValue = "{\"BrandInfo\": [" + secondaryBuffer.toString();
			} else {
				returnValue = "";
			}
			LogUtils.debug(TAG, "secondaryBuffer={\"BrandInfo\": [" + secondaryBuffer.toString());
		}
		return returnValue;
	}

	/**
	 * Locking the drawer closed after closing it stops a swipe from reopening it. It is unlocked
	 * only while open, so onMoreRequested is the way in.
	 */
	public void toggleDrawer() {
		if (drawerLayout.isDrawerOpen(goodsRightRl)) {
			drawerLayout.closeDrawer(goodsRightRl);
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		} else {
			drawerLayout.openDrawer(goodsRightRl);
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}

	private void requestGoodsList() {
		// Recomputed on each call so that a categoryIndex changed by onOrderChanged reaches the
		// request.
		if (listMode == 1) {
			orderTypeJson = categoryIndex + "";
		}
		LogUtils.debug(TAG, "GetGuiderProductList GetGuiderItemListByCouponRecordId Activity =;jsonBrandId=" + jsonBrandId + ";jsonItemCategoryId=" + categoryJson
				+ ";keyJsonOrderType=" + orderTypeJson + ";secondTitle=" + secondTitle + ";orderTypeIndex=" + orderTypeIndex + ";recordId=" + recordId + ";tagUrl="
				+ listMode);
		// Page index and size come from the base list activity's paging state.
		presenter.loadGoods(listMode, recordId, getPageIndex(), getPageSize(), orderTypeJson, orderTypeIndex, jsonBrandId, categoryJson);
	}

	@Override
	protected void loadData(boolean fromStart) {
		needReload = fromStart;
		requestGoodsList();
	}

	@Override
	public void showEntry(Object goods) {
		// Callers must pass a GoodsBean, or the cast throws ClassCastException.
		onGoodsClick((GoodsBean) goods);
	}

	public void onGoodsClick(GoodsBean goods) {
	}

	@Override
	public void showOption(Object result) {
		onVoidResult((Void) result);
	}

	public void onVoidResult(Void v) {
	}

	@Override
	public void showOptions(List dataList) {
		LogUtils.debug(TAG, "GetGuiderProductList GetGuiderItemListByCouponRecordId dataList-->GoodsAllBrandBean=" + dataList);
		// A null list leaves the drawer's current brands in place.
		if (dataList != null) {
			drawerPresenter.setData(dataList);
		}
	}

	@Override
	public void showEntries(List dataList) {
		// The loading bar is hidden even when the list is null.
		loadingBar.setVisibility(View.GONE);
		LogUtils.debug(TAG, "GetGuiderProductList GetGuiderItemListByCouponRecordId dataList-->GoodsListBean=" + dataList);
		if (dataList != null) {
			// presenter.getTotal supplies the total count used to page the grid.
			onDataLoaded(dataList, presenter.getTotal(), needReload);
		}
	}

	@Override
	public void showCount(int count) {
	}

	@Override
	public void onOrderChanged(int keyCategory, int keyOrderType) {
		// Changing either index restarts the list from fresh data.
		needReload = true;
		categoryIndex = keyCategory;
		orderTypeIndex = keyOrderType;
		requestGoodsList();
	}

	@Override
	public void onOrderJsonReady(String orderJson) {
		needReload = true;
		// In listMode 1, requestGoodsList overwrites this with categoryIndex, so the value here
		// only reaches the request in mode 0.
		orderTypeJson = orderJson;
		requestGoodsList();
	}

	@Override
	public void onMoreRequested() {
		toggleDrawer();
	}

	@OnClick({ R.id.ibt_back })
	void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibt_back:
			exitActivity();
			break;
		}
	}
}
