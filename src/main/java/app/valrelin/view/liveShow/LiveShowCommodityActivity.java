/*
 * Lets the user pick up to 99 goods for a live show from a paged, searchable grid, keeping the
 * choice in selectedGoods and mirroring it in a horizontal strip and a count bar. onPreInit binds
 * views and builds the goods presenter and adapters, and clearFirstTimeFlag then wires the search
 * box, the category drawer and the first loads. Goods pages arrive through showGoodsPage, which
 * appends or replaces depending on page, while showGoodsList seeds the earlier selection and
 * unlocks taps. Leaving compares the selection with that seeded copy and asks for confirmation
 * when they differ, and submitting hands the list to the presenter.
 */
package app.valrelin.view.liveShow;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.store.GoodsDataSourceImpl;
import app.valrelin.presenter.category.CategoryPresenter;
import app.valrelin.presenter.category.CategorySelectContract;
import app.valrelin.presenter.live.goods.GoodsListContract;
import app.valrelin.presenter.live.goods.GoodsListPresenter;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.liveShow.addcommodity.LiveShowCommodityRecyclerAdapter;
import app.valrelin.view.liveShow.addcommodity.LiveShowSelectedCommodityActivity;
import app.valrelin.view.liveShow.addcommodity.brand.CategoryView;
import app.valrelin.view.liveShow.addcommodity.brand.CategoryViewImpl;
import app.valrelin.view.liveShow.addcommodity.common.SpaceItemDecoration;
import app.valrelin.view.liveShow.addcommodity.helpers.MyItemTouchCallback;
import app.valrelin.view.liveShow.addcommodity.helpers.OnRecyclerItemClickListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.ClearEditText;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveShowCommodityActivity extends BaseActivity implements GoodsListContract.View2, MyItemTouchCallback.OnDragListener {
	@Bind(R.id.bg)
	View bg;
	@Bind(R.id.tv_title)
	TextView mTvTitle;
	@Bind(R.id.et_search_input)
	ClearEditText mEtSearchInput;
	@Bind(R.id.tv_type)
	TextView mTvType;
	@Bind(R.id.commodity_recycler)
	RecyclerView mCommodityRecycler;
	@Bind(R.id.tv_choose_num)
	TextView mTvChooseNum;
	@Bind(R.id.layout_chooseview)
	LinearLayout mLayoutChooseview;
	@Bind(R.id.small_recycler)
	RecyclerView mSmallRecycler;
	@Bind(R.id.drawer_layout)
	DrawerLayout mDrawerLayout;
	@Bind(R.id.activity_brand_prefecture_right_layout)
	RelativeLayout mRelativeLayout;

	private LiveShowCommodityRecyclerAdapter commodityAdapter;
	private LiveShowCommodityRecyclerAdapter selectedAdapter;
	private GoodsListContract.Presenter presenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupContent(savedInstanceState, R.layout.activity_liveshow_commodity, 0);
	}
	@Override
	public void clearFirstTimeFlag() {
		super.clearFirstTimeFlag();
		// A missing liveId extra falls back to 0, so the id sent to the presenter is then the
		// string "0".
		liveId = String.valueOf(getIntent().getIntExtra("liveId", 0));
		selectedGoods = new ArrayList<>();
		mEtSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard search action is consumed. A blank or whitespace-only query is
				// swallowed without a request, and a real one resets page to 1 so showGoodsPage
				// replaces the grid instead of appending.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchText = v.getText().toString();
					boolean empty = StringUtils.isEmpty(searchText.trim());
					if (!empty) {
						page = 1;
						loadCommodities(searchText);
						bg.setVisibility(View.GONE);
						mTvType.setText("取消");
					}
					return true;
				}
				return false;
			}
		});

		mEtSearchInput.setOnClearListener(new ClearEditText.OnClearListener() {
			@Override
			public void onClear() {
				// Clearing the box only forgets the query; the grid keeps its current results
				// until the next load.
				searchText = "";
			}
		});
		mEtSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Log.e(TAG, "onFocusChange: "+hasFocus );
				// Focus shows the bg overlay and switches the label, so the next tap on tv_type
				// cancels the search rather than opening the drawer.
				if (hasFocus) {
					mTvType.setText("取消");
					bg.setVisibility(View.VISIBLE);
				} else {
					bg.setVisibility(View.GONE);
				}
			}
		});
		hideLoading();
		// initPresenters must run before the calls below because it creates searchPresenter; the
		// goods presenter already exists from onPreInit.
		initPresenters();
		loadCommodities("");
		searchPresenter.loadCategories(this, 0);
		presenter.loadCategory(liveId);
	}

	private AlertDialog dialog;
	private List<GoodsBean> selectedGoods;
	private void confirmExit() {
		// List.equals compares size, order and each element, so removing and re-adding the same
		// goods in another order still counts as a change and brings up the dialog.
		if (!selectedGoods.equals(originalSelectedGoods)) {
				dialog = new AlertDialog.Builder(this).create();
				dialog.show();
				dialog.setCanceledOnTouchOutside(true);
				// The content layout is put on the dialog window after show(), and the buttons are
				// then looked up in that layout.
				Window window = dialog.getWindow();
				window.setContentView(R.layout.dialog_confirm_and_cancel);
				TextView textView = (TextView) window.findViewById(R.id.tv_content);
				textView.setText(getString(R.string.dialog_liveshow_quite));
				TextView confim = (TextView) window.findViewById(R.id.confirm);
				TextView cancel = (TextView) window.findViewById(R.id.cancel);
				confim.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LiveShowCommodityActivity.this.finish();
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
		} else {
			this.finish();
		}
	}

	private CategoryView commodityView;
	private CategorySelectContract searchPresenter;
	private String liveId;

	/**
	 * Creates the category side panel inside mRelativeLayout and links panel and presenter both
	 * ways. An applied category value comes back through onKeywordSelected.
	 */
	private void initPresenters() {
		searchPresenter = new CategoryPresenter();
		commodityView = new CategoryViewImpl();
		commodityView.setCategoryPresenter(searchPresenter);
		commodityView.onCreateView(this, mRelativeLayout);
		searchPresenter.setView(commodityView);
		searchPresenter.setApplyCallback(new CategorySelectContract.ApplyCallback()
		{
			@Override
			public void onApplied(String value) {
				onKeywordSelected(value);
			}
		});
	}

	@Override
	public void onPreInit() {
		super.onPreInit();
		// Binding has to happen before any field below is touched, because the view fields stay
		// null until then.
		ButterKnife.bind(this);
		presenter = new GoodsListPresenter(this, this, GoodsDataSourceImpl.getInstance(this));
		mTvTitle.setText(getString(R.string.title_liveshow_commodity));
		commodityAdapter = new LiveShowCommodityRecyclerAdapter();
		selectedAdapter = new LiveShowCommodityRecyclerAdapter(LiveShowCommodityRecyclerAdapter.TYPE_SMALL);
		mSmallRecycler.setAdapter(selectedAdapter);
		mSmallRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
		mCommodityRecycler.addOnScrollListener(loadMoreListener);
		mCommodityRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
		mCommodityRecycler.setHasFixedSize(true);
		mCommodityRecycler.setAdapter(commodityAdapter);
		mCommodityRecycler.addItemDecoration(new SpaceItemDecoration(3, 0));
		itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(commodityAdapter).setOnDragListener(this));
		itemTouchHelper.attachToRecyclerView(mCommodityRecycler);
		mCommodityRecycler.addOnItemTouchListener(new OnRecyclerItemClickListener(mCommodityRecycler) {
			@Override
			public void onLongClick(RecyclerView.ViewHolder vh) {

			}
			@Override
			public void onItemClick(RecyclerView.ViewHolder vh) {
				// Taps are ignored while selectionReady is true, which holds until showGoodsList
				// delivers the saved selection.
				if(!selectionReady){
					// The layout position indexes both commodities and the adapter's checked
					// state, so the two must stay in step. showGoodsPage keeps them parallel by
					// rebuilding or appending both together.
					if (selectedGoods.contains(commodities.get(vh.getLayoutPosition())) && commodityAdapter.isChecked(vh.getLayoutPosition())) {
						selectedGoods.remove(commodities.get(vh.getLayoutPosition()));
						commodityAdapter.removeChecked(vh.getLayoutPosition());
					} else if (selectedGoods.contains(commodities.get(vh.getLayoutPosition())) && !commodityAdapter.isChecked(vh.getLayoutPosition())) {
						showErrorMessage("该商品已经选择");
						commodityAdapter.addChecked(vh.getLayoutPosition());
						return;
					} else if (selectedGoods.size() < 99) {
						selectedGoods.add(commodities.get(vh.getLayoutPosition()));
						commodityAdapter.addChecked(vh.getLayoutPosition());
					} else {
						showErrorMessage("最多选择99件商品");
					}
					selectedAdapter.replaceGoods(selectedGoods);
					if (selectedGoods.size() > 0) {
						mTvChooseNum.setText(getString(R.string.selected_nums, selectedGoods.size()));
						mLayoutChooseview.setVisibility(View.VISIBLE);
					} else {
						mLayoutChooseview.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		presenter.stop();
	}
	@OnClick({R.id.ibt_back, R.id.btn_submit, R.id.tv_type, R.id.layout_chooseview})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_submit:
			submitSelected();
			break;
		case R.id.tv_type:
			if (loading) {
				break;
			}
			String s = mTvType.getText().toString();
			// The label doubles as a mode flag: "分类" toggles the category drawer. Any other label
			// cancels the search, empties the query and reloads from page 1 while keeping the
			// chosen keyword. Taps are ignored while a page request is in flight.
			if(s.equals("分类")){
				toggleDrawer();
			}else{
				page = 1;
				mEtSearchInput.setText("");
				mTvType.setText("分类");
				mEtSearchInput.clearFocus();
				searchText = "";
				loadCommodities(searchText);
			}
			break;
		case R.id.layout_chooseview:
			Intent too = new Intent();
			too.setClass(this, LiveShowSelectedCommodityActivity.class);
			// selectedGoods is an ArrayList, so the cast to Serializable holds. The selected-goods
			// screen can answer with result code 2 to close this one too; see onActivityResult.
			too.putExtra("datas", (Serializable) selectedGoods);
			too.putExtra("liveId", liveId);
			startPageForResult(too, REQUEST_SELECTED_COMMODITY, false);
			break;
		case R.id.ibt_back:
			confirmExit();
			break;
		}
	}

	/**
	 * Sends the current list for this liveId in the order shown in the strip.
	 */
	private void submitSelected() {
		presenter.saveRecommendItems(liveId, selectedGoods);
	}
	private int total;
	private String searchText;
	private List<GoodsBean> commodities = new ArrayList<>();
	private String keyword = "";
	private int page = 1;
	/**
	 * Snapshot of the selection delivered by showGoodsList, read only by confirmExit to detect
	 * edits.
	 */
	private List<GoodsBean> originalSelectedGoods = new ArrayList<>();
	@Override
	public void onFinishDrag() {

	}

	@Override
	public void setData(GoodsListContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public com.sylarix.module.base.BaseActivity getLoadingHelper() {
		return LiveShowCommodityActivity.this;
	}

	/**
	 * Set by loadCommodities and cleared only by showGoodsPage. It gates both the load-more
	 * listener and the tv_type button.
	 */
	private boolean loading = false;
	private boolean firstLoad = true;
	@Override
	public void showGoodsPage(List<GoodsBean> items, int total) {
		loading = false;
		this.total = total;
		// Page 1 means a fresh query, so the list is rebuilt. Later pages come from the scroll
		// listener and are appended to both the list and the adapter.
		if (page > 1) {
			commodities.addAll(items);
			commodityAdapter.addGoods(items);
		} else {
			commodities.clear();
			commodities.addAll(items);
			commodityAdapter.setGoods(commodities);
		}
	}

	@Override
	public void showCategory(GoodsCategoryBean category) {

	}
	private boolean selectionReady = true;
	@Override
	public void showGoodsList(List<GoodsBean> list) {
		// Unlocks grid taps and seeds both the working selection and the snapshot that confirmExit
		// compares against. The count bar is shown only if something was already selected and the
		// views are bound.
		selectionReady = false;
		selectedGoods.addAll(list);
		originalSelectedGoods.addAll(list);
		if(selectedGoods.size()>0 && mTvChooseNum!=null){
			mTvChooseNum.setText(getString(R.string.selected_nums, selectedGoods.size()));
			selectedAdapter.addGoods(selectedGoods);
			mLayoutChooseview.setVisibility(View.VISIBLE);
		}

	}
	@Override
	public void showEmptyView() {
	}

	@Override
	public void showCategoryError() {
		this.finish();
	}

	private void toggleDrawer() {
		if(mDrawerLayout.isDrawerOpen(mRelativeLayout)){
			mDrawerLayout.closeDrawer(mRelativeLayout);
		}else{
			mDrawerLayout.openDrawer(mRelativeLayout);
		}
	}
	private ItemTouchHelper itemTouchHelper;
	/**
	 * The drawer is toggled first. An empty keyword clears the filter and reloads from page 1.
	 */
	private void onKeywordSelected(String link) {
		toggleDrawer();
		boolean isEmpty = StringUtils.isEmpty(link);
		if (!isEmpty) {
			this.keyword = link;
			page = 1;
			// The text query in searchText is kept, so a keyword narrows the current search rather
			// than replacing it.
			loadCommodities(searchText);
		} else {
			this.keyword = "";
			page = 1;
			loadCommodities(searchText);
		}
	}
	private void loadCommodities(String searchcontext) {
		loading = true;
		// Page size is fixed at 12. searchcontext, page and keyword together select the slice
		// requested.
		presenter.loadGoodsList(searchcontext, liveId, page, 12, keyword);
	}

	private RecyclerView.OnScrollListener loadMoreListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			// canScrollVertically(1) returning false means the grid hit its bottom. For example,
			// with total 30, pages bring 12, then 24, then 30 items, after which size equals total
			// and no request follows.
			if (!recyclerView.canScrollVertically(1)) {
				if (commodities.size() > 0 && commodities.size() < total && !loading) {
					page++;
					loadCommodities(searchText);
				}
			}
		}
	};
	private static final int REQUEST_SELECTED_COMMODITY = 1;

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_SELECTED_COMMODITY:
			// Result code 2 from the selected-goods screen finishes this screen as well; other
			// results leave it open.
			if (resultCode == 2) {
				finish();
			}
			break;
		}
	}
}
