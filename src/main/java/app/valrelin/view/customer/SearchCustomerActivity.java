/*
 * Runs a customer search screen where the guider either types a keyword or picks one time tag and
 * one type tag, and the matches fill a swipe-menu list. The nested search bar reports typing,
 * clearing, cancelling and tag confirmation through SearchListener. Keyword searches pass through
 * SearchRequestDispatcher, which keeps at most one request in flight and remembers only the newest
 * waiting keyword; tag searches call the screening API directly. Both paths end in searchCallback,
 * which clears the list, fills it, sets the tip and, on zero results, shows an empty footer sized
 * to the visible window. A global layout listener tracks the soft keyboard so that footer can be
 * resized when the keyboard appears or goes away.
 */
package app.valrelin.view.customer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.business.customer.CustomerInfoNewActivity;
import app.valrelin.core.AppSettings;
import app.valrelin.model.goods.CustomerListResponse;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.presenter.GuiderNameHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshSwipeListView;
import com.sylarix.module.util.ViewHolder2;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.LinkedList;

/**
 * The list plumbing used here (getDataList, getDataCount, onDataLoaded, setFooterView,
 * getPageIndex, getAdapter) is not defined in this class, so it comes from the base list activity;
 * loadData and getItemView are overrides of it.
 */
public class SearchCustomerActivity extends com.sylarix.module.base.BaseListActivity<PullToRefreshSwipeListView> {
	/**
	 * Self-reference set in onCreate so the anonymous listeners and swipe-menu callbacks can use
	 * the activity as a Context and finish it.
	 */
	private SearchCustomerActivity activity;

	private LayoutInflater inflater;

	private DisplayImageOptions defaultImageOptions = DisplayOptions.createOptions(R.drawable.img_default_customer);

	/**
	 * True only after the latest search returned a total of zero; the layout listener reads it to
	 * decide whether the empty footer must be rebuilt, and resetSearchState clears it.
	 */
	private boolean emptyShown;

	private LinearLayout searchContainer;

	private TextView tipView;

	private SearchRequestDispatcher requestDispatcher = new SearchRequestDispatcher(this);
	/**
	 * Shared result handler for both keyword and tag searches; requestCustomers forwards to it
	 * directly, while SearchRequestDispatcher calls it through PendingSearch.callback.
	 */
	private ApiRequest searchCallback = new ApiRequest(this) {
		@Override
		public void onSuccess(JsonResult result) throws Exception {
			// The list is cleared again on arrival, so each response replaces the previous results
			// rather than appending to them.
			resetSearchState();
			CustomerListResponse response = new CustomerListResponse(result);
			if (showTip) {
				// The tip is the chosen tag labels followed by the total, so labels A and B with a
				// total of 12 show as "AB12".
				tipView.setText(searchKeyword + response.getTotal());
				tipView.setVisibility(View.VISIBLE);
			} else {
				tipView.setVisibility(View.GONE);
			}
			onDataLoaded(response.getCustomerList(), response.getTotal(), false);
			// A total of 0 sets emptyShown and shows the empty footer; a total of 3 leaves it
			// false and swaps the footer for a blank View.
			emptyShown = response.getTotal() <= 0;
			if (emptyShown) showEmptyView();
			else setFooterView(new View(activity));
		}

		@Override
		public void onFinished(int statusCode) {
		}
	};
	/**
	 * Bridges SearchBarView events to the activity: clearing empties the list, cancel closes the
	 * screen, typed text runs a keyword search and confirmed tags run a screening search.
	 */
	SearchBarView.SearchListener searchListener = new SearchBarView.SearchListener() {
		@Override
		public void onTextCleared(String keyword) {
			resetSearchState();
		}

		@Override
		public void onCancel(String keyword) {
			activity.finish();
		}

		@Override
		public void onSearchSubmitted(String keyword) {// 自定义搜索方式 需隐藏前端tip，不请求标签型数据，
			// Whitespace-only input reaches here as an empty string after the bar trims it, so "
			// " is ignored and no request is made.
			if (keyword != null && !keyword.equals("")) {
				showTip = false;
				tipView.setVisibility(View.GONE);
				searchByKeyword(keyword);
			}
		}

		@Override
		public void onSearchConfirmed(String timeId, String typeId, String timeValue, String typeValue) {// 标签型搜索的方式，需显示，请求标签型数据
			showTip = true;
			// Remembered so searchCallback can prefix it to the result count in the tip.
			searchKeyword = timeValue + "" + typeValue + "";
			requestCustomers(timeId, typeId);
		}
	};
	private String searchKeyword = "";
	private boolean showTip = false;
	/**
	 * Set by the global layout listener on every layout pass; lastKeyboardVisible holds the state
	 * the empty footer was last sized for.
	 */
	private boolean keyboardVisible;
	private boolean lastKeyboardVisible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupContent(savedInstanceState, R.layout.activity_search_customer, 0);

		// These are assigned after setupContent; getItemView needs inflater before any row is
		// drawn.
		this.activity = this;
		this.inflater = LayoutInflater.from(this);
	}

	@Override
	public void initView() {
		super.initView();
		tipView = (TextView) findViewById(R.id.search_new_show_tip);
		searchContainer = (LinearLayout) findViewById(R.id.activity_search_customer_ll);
		searchContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				Window window = getWindow();
				window.getDecorView().getWindowVisibleDisplayFrame(r);
				// 可视区域比容器矮时视为软键盘已弹出
				int heightDiff = searchContainer.getHeight() - (r.bottom - r.top);
				keyboardVisible = heightDiff > 0;
				// 当为空且visible改变时才显示emptyView
				if (emptyShown) {
					if (keyboardVisible != lastKeyboardVisible) {
						showEmptyView();
						lastKeyboardVisible = keyboardVisible;
					}
				}
			}
		});
		// Pulling is turned off because every list refresh comes from the search bar, not from the
		// base class's loading.
		pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);

		initListView();
		initSearchBar();
		setFooterView(new View(this));
		com.sylarix.module.swipemenu.SwipeMenuListView listView = pullToRefreshView.getRefreshableView();
		listView.setMenuCreator(new com.sylarix.module.swipemenu.SwipeMenuCreator() {

			@Override
			public void create(com.sylarix.module.swipemenu.SwipeMenu menu, int viewType) {
				// The only swipe item, 94 dp wide on a red background; the menu click handler
				// treats index 0 as this item.
				com.sylarix.module.swipemenu.SwipeMenuItem modifyNoteItem = new com.sylarix.module.swipemenu.SwipeMenuItem(activity);
				modifyNoteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
				modifyNoteItem.setWidth(ScreenUtils.dpToPx(activity, 94));
				modifyNoteItem.setTitle("");
				modifyNoteItem.setTitleSize(15);
				modifyNoteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(modifyNoteItem);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards against positions outside the loaded data before casting the row to
				// CustomerBean.
				if (position >= 0 && position < getDataCount()) {
					CustomerBean customer = (CustomerBean) getDataList().get(position);
					if (customer != null) {
					}
				}

			}
		});
		listView.setOnMenuItemClickListener(new com.sylarix.module.swipemenu.SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, com.sylarix.module.swipemenu.SwipeMenu menu, int index) {
				switch (index) {
					case 0:
						CustomerBean customer = (CustomerBean) getDataList().get(position);
						// Customers whose type is "1" are not opened; others go to the detail
						// screen with their nickname and id, and this search screen finishes.
						if (!"1".equals(customer.getType())) {
							Intent intent = new Intent(activity, CustomerInfoNewActivity.class);
							intent.putExtra("nickName", customer.getNickName());
							// Integer.valueOf throws NumberFormatException unless the customer id
							// is a decimal string.
							intent.putExtra("customerId", Integer.valueOf(customer.getCustomerId()));
							startActivity(intent);
							activity.finish();
						}
						break;
				}
				// Returning false lets the swipe list handle the click in its default way after
				// the action.
				return false;
			}
		});
	}

	private void initSearchBar() {
		// The bar is built in code and its listener is attached before it is added to the
		// container, so no event can arrive without a listener.
		FrameLayout searchViewContainer = (FrameLayout) findViewById(R.id.search_view_container);
		SearchBarView searchbar = new SearchBarView(this);
		searchbar.setListener(searchListener);
		searchViewContainer.addView(searchbar);
	}

	private void resetSearchState() {
		// Empties the adapter, replaces any empty-result footer with a blank View and clears
		// emptyShown, so old results vanish while a new request is pending.
		getAdapter().clear();
		setFooterView(new View(this));
		emptyShown = false;
	}

	@Override
	protected void loadData(boolean isloadMore) {
		// Reports an empty, non-loading page so the base class never fetches on its own; all rows
		// come from searchCallback.
		onDataLoaded(null, 0, isloadMore);
	}

	/**
	 * 搜索
	 * 
	 * @param keyword
	 */
	private void searchByKeyword(String keyword) {
		resetSearchState();
		// Keyword searches are queued through the dispatcher, which drops empty keywords and
		// coalesces rapid typing.
		requestDispatcher.submit(keyword, searchCallback);
	}

	/**
	 * 标签型搜索
	 */
	private void requestCustomers(String timeId, String typeId) {
		resetSearchState();
		// Uses the base page index, 100 rows per page and the one-based tag ids;
		// AppSettings.currentGuider must be set, which onResume ensures when it is null. This call
		// bypasses the dispatcher, so it is not queued against keyword requests.
		GuiderApi.getInstance().quickScreeningCustomer(AppSettings.currentGuider.getGuiderId(), getPageIndex(), 100, timeId, typeId, 0,

				new ApiRequest(this) {
					@Override
					public void onSuccess(JsonResult result) throws Exception {
						searchCallback.onSuccess(result);
					}

					@Override
					public void onFinished(int statusCode) {
						searchCallback.onFinished(statusCode);

					}
				});
	}

	private void showEmptyView() {
		// A fresh footer is inflated on every call, so resizing after a keyboard change always
		// starts from a new view.
		View emptyContainer = LayoutInflater.from(this).inflate(R.layout.emptyview_my_customer, null);
		setFooterView(emptyContainer);
		FrameLayout searchViewContainer = (FrameLayout) findViewById(R.id.search_view_container);
		if (keyboardVisible) {
			Rect outRect = new Rect();
			Window window = getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(outRect);
			// Fills the space under the search bar: with the keyboard up, a 1100 px visible frame,
			// a 300 px bar and 21 dp at density 3 (63 px) give 1100 - 300 - 63 = 737 px.
			emptyContainer.getLayoutParams().height = outRect.height() - searchViewContainer.getHeight() - ScreenUtils.dpToPx(this, 21);
			LogUtils.debug(SearchCustomerActivity.class.getSimpleName(), "displayFrame:" + outRect.height() + " -- searchContain:" + searchViewContainer.getHeight());
		} else {

			// Without the keyboard the full container height is used, so a 1800 px container gives
			// 1800 - 300 - 63 = 1437 px.
			emptyContainer.getLayoutParams().height = searchContainer.getHeight() - searchViewContainer.getHeight() - ScreenUtils.dpToPx(this, 21);
			LogUtils.debug(SearchCustomerActivity.class.getSimpleName(), "searchCustomerLl:" + searchContainer.getHeight() + " -- searchContain:" + searchViewContainer.getHeight());
		}
		TextView txtNoneData = (TextView) emptyContainer.findViewById(R.id.textNoneData);
		txtNoneData.setText("没有搜索到任何顾客哦~");
		TextView btnGoto = (TextView) emptyContainer.findViewById(R.id.btn_goto);
		// The empty layout's action button and progress spinner are hidden so only the no-results
		// message shows.
		btnGoto.setVisibility(View.GONE);
		ProgressBar progress = (ProgressBar) emptyContainer.findViewById(R.id.mProgress);
		progress.setVisibility(View.GONE);
	}

	/**
	 * Search bar view: inflates its layout into itself, holds the text input, clear and cancel
	 * buttons, and a panel of two four-tag rows with a confirm button, and reports every action
	 * through SearchListener.
	 */
	final static class SearchBarView extends FrameLayout implements View.OnClickListener {

		/**
		 * Last trimmed input text; it is passed on to onTextCleared and onCancel from the button
		 * handlers.
		 */
		private String keyword = "";
		private View clearButton;

		private View cancelButton;

		private TextView sureButton;
		private EditText inputEdit;

		private SearchListener listener;

		private RelativeLayout tagContainer;
		private TagFlowLayout timeTagLayout;
		private TagFlowLayout typeTagLayout;

		public SearchBarView(Context context) {
			super(context);
			LayoutInflater factory = LayoutInflater.from(context);
			// Passing this as the root attaches the inflated layout directly into this
			// FrameLayout, so container and this hold the same children.
			View container = factory.inflate(R.layout.layout_search_view, this);

			clearButton = container.findViewById(R.id.iv_clear);
			cancelButton = container.findViewById(R.id.tv_cancel);
			inputEdit = (EditText) container.findViewById(R.id.et_search_input);

			sureButton = (TextView) container.findViewById(R.id.search_new_show_sure);
			tagContainer = (RelativeLayout) container.findViewById(R.id.search_new_show_tagflowlayout_all);

			timeTagLayout = (TagFlowLayout) container.findViewById(R.id.already_select_tag_view_time);
			typeTagLayout = (TagFlowLayout) container.findViewById(R.id.already_select_tag_view_type);
			// Must run after both tag layouts are found, since the adapters and click listeners
			// are set on them.
			initTagAdapters();

			sureButton.setOnClickListener(this);

			final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Gaining focus forces the soft keyboard open if the input method is not already
			// active for the field; losing focus hides it.
			inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (v == inputEdit) {
						if (hasFocus) {
							if (!inputMethodManager.isActive(v)) {
								inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
							}
						} else {
							if (inputMethodManager.isActive()) {
								inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							}
						}
					}
				}
			});

			inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Fires on the IME send action or on an Enter key event; returning false lets
					// the editor's default handling continue.
					if (actionId == EditorInfo.IME_ACTION_SEND || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
						keyword = inputEdit.getText().toString().trim();
						if (listener != null) {
							keyword = keyword.trim();
							listener.onSearchSubmitted(keyword);
						}
					}
					return false;
				}
			});

			inputEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (listener != null) {
						// An emptied field reports onTextCleared; any other edit hides the tag
						// panel and submits the trimmed text, so typing searches on every change
						// and the dispatcher coalesces the requests.
						if (s.toString().equals("")) {
							listener.onTextCleared(s.toString());
						} else {

							keyword = s.toString().trim();
							if (keyword != null || !keyword.equals("")) {
								hideTagLayout();
							}
							listener.onSearchSubmitted(keyword);
						}

					}
				}
			});

			clearButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);

		}

		public void setListener(SearchListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.iv_clear:
					// setText("") itself triggers afterTextChanged, which reports onTextCleared,
					// so the listener is told twice and the second call carries the previous
					// keyword.
					inputEdit.setText("");
					if (listener != null) {
						listener.onTextCleared(keyword);
					}
					break;
				case R.id.tv_cancel:
					inputEdit.setText("");
					if (listener != null) {
						// Clearing first and then reporting cancel lets the activity finish with
						// an empty field.
						listener.onCancel(keyword);
					}
					break;
				case R.id.search_new_show_sure:
					// Both a time tag and a type tag must be picked; if either id is still empty a
					// toast is shown and no search runs.
					if (timeId == null || "".equals(timeId)) {
						ToastUtils.show(getContext(), "");
					} else if (typeId == null || "".equals(typeId)) {
						ToastUtils.show(getContext(), "");
					} else {
						// After a confirmed tag search the tag panel is hidden.
						listener.onSearchConfirmed(timeId, typeId, timeValue, typeValue);
						hideTagLayout();
					}

					break;

			}

		}

		/**
		 * One entry per tag in each row, in display order; the click handlers index these lists by
		 * tag position.
		 */
		private LinkedList<CustomerNoteInfo> timeTags = new LinkedList<CustomerNoteInfo>();
		private LinkedList<CustomerNoteInfo> typeTags = new LinkedList<CustomerNoteInfo>();
		private CustomerNoteInfo selectedTime = new CustomerNoteInfo();
		private CustomerNoteInfo selectedType = new CustomerNoteInfo();
		/**
		 * Display labels for the four tags of each row; index i is the tag at position i and is
		 * copied into timeValue or typeValue when picked.
		 */
		private String[] timeLabels = new String[] { "", "", "", "" };
		private String[] typeLabels = new String[] { "", "", "", "" };
		/**
		 * One-based id of the picked tag, empty until a tag is clicked; the confirm button checks
		 * this before searching.
		 */
		private String timeId = "";
		private String typeId = "";
		private TagAdapter<CustomerNoteInfo> timeAdapter;
		private TagAdapter<CustomerNoteInfo> typeAdapter;
		private String timeValue ="";
		private String typeValue ="";

		private void initTagAdapters() {

			initTagData();

			// Each tag shows the label stored in its customerId field; checked tags get the
			// selected text colour and background, others the unselected ones.
			timeAdapter = new TagAdapter<CustomerNoteInfo>(timeTags) {

				@Override
				public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, CustomerNoteInfo customerNoteInfo) {
					View timeview = LayoutInflater.from(getContext()).inflate(R.layout.item_customer_tag, timeTagLayout, false);
					TextView tag = (TextView) timeview.findViewById(R.id.tag_name);
					tag.setText(customerNoteInfo.getCustomerId());
					if (customerNoteInfo.isChecked()) {
						tag.setTextColor(getResources().getColor(R.color.tag_select));
						tag.setBackgroundResource(R.drawable.bg_solid_fde7e6_corners_3);
					} else {
						tag.setTextColor(getResources().getColor(R.color.tag_un_select));
						tag.setBackgroundResource(R.drawable.bg_solid_f4f4f4_corners_3);
					}
					return timeview;
				}

				@Override
				public boolean setSelected(int position, CustomerNoteInfo customerNoteInfo) {
					return true;

				}
			};

			timeTagLayout.setAdapter(timeAdapter);
			timeTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

				@Override
				public boolean onTagClick(View view, int position, FlowLayout parent) {
					// Exactly one time tag is checked after a click; the loop assumes the row has
					// four entries.
					for (int i = 0; i < 4; i++) {
						if (i == position) {
							timeTags.get(i).setChecked(true);
						} else {
							timeTags.get(i).setChecked(false);
						}
					}
					timeAdapter.notifyDataChanged();
					// Position 2 becomes timeId "3", and timeValue takes the label at index 2.
					timeId = (position + 1) + "";
					timeValue = timeLabels[position];
					return false;
				}
			});
			typeAdapter = new TagAdapter<CustomerNoteInfo>(typeTags) {

				@Override
				public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, CustomerNoteInfo customerNoteInfo) {
					View typeview = LayoutInflater.from(getContext()).inflate(R.layout.item_customer_tag, typeTagLayout, false);
					TextView tag = (TextView) typeview.findViewById(R.id.tag_name);
					tag.setText(customerNoteInfo.getCustomerId());
					if (customerNoteInfo.isChecked()) {
						tag.setTextColor(getResources().getColor(R.color.tag_select));
						tag.setBackgroundResource(R.drawable.bg_solid_fde7e6_corners_3);
					} else {
						tag.setTextColor(getResources().getColor(R.color.tag_un_select));
						tag.setBackgroundResource(R.drawable.bg_solid_f4f4f4_corners_3);
					}
					return typeview;
				}

				@Override
				public boolean setSelected(int position, CustomerNoteInfo customerNoteInfo) {
					return true;

				}
			};

			typeTagLayout.setAdapter(typeAdapter);
			typeTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

				@Override
				public boolean onTagClick(View view, int position, FlowLayout parent) {
					// Same single-choice rule for the type row: position 1 gives typeId "2" and
					// the label at index 1.
					for (int i = 0; i < 4; i++) {
						if (i == position) {
							typeTags.get(i).setChecked(true);
						} else {
							typeTags.get(i).setChecked(false);
						}
					}
					typeAdapter.notifyDataChanged();
					typeId = (position + 1) + "";
					typeValue = typeLabels[position];
					return false;
				}
			});

		}

		/**
		 * Fills both tag lists with four unchecked entries each, id equal to the index and label
		 * from the label arrays; it must run before the adapters are built because they take these
		 * lists.
		 */
		private void initTagData() {

			for (int i = 0; i < 4; i++) {
				CustomerNoteInfo timeinfo = new CustomerNoteInfo();
				timeinfo.setId(i + "");
				timeinfo.setCustomerId(timeLabels[i]);
				timeinfo.setChecked(false);
				timeTags.add(timeinfo);
			}
			for (int i = 0; i < 4; i++) {
				CustomerNoteInfo typeinfo = new CustomerNoteInfo();
				typeinfo.setId(i + "");
				typeinfo.setCustomerId(typeLabels[i]);
				typeinfo.setChecked(false);
				typeTags.add(typeinfo);
			}
		}

		/**
		 * Callback contract between the search bar and the activity; the bar calls it from text,
		 * editor, button and tag events.
		 */
		public interface SearchListener {
			public void onTextCleared(String keyword);

			public void onCancel(String keyword);

			public void onSearchSubmitted(String keyword); // 手动搜索，隐藏tip,直接根据搜索内容执行的方法

			public void onSearchConfirmed(String timeId, String typeId, String timeValue, String typeValue); // 已选标签搜索，显示tip执行的方法

		}

		private void hideTagLayout() {
			// Nothing in this file shows the tag panel again once it is hidden.
			tagContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Serialises keyword searches: while one request runs, later submissions overwrite a single
	 * pending slot. Submitting "a", then "ab" and "abc" while "a" is in flight sends "a" and then
	 * "abc"; "ab" is never sent.
	 */
	final static class SearchRequestDispatcher {

		private PendingSearch pendingRequest;
		private boolean requestRunning = false;
		private SearchCustomerActivity activity;

		class PendingSearch {
			ApiRequest callback;
			String keyword;
		}

		public SearchRequestDispatcher(SearchCustomerActivity activity) {
			this.activity = activity;
		}

		public void submit(String keyword, ApiRequest apiCallback) {

			// Empty or null keywords and a null callback are dropped without touching the pending
			// slot.
			if (keyword == null || keyword.equals("") || apiCallback == null) {
				// client do nothing and omit it.
				return;
			}
			pendingRequest = new PendingSearch();
			pendingRequest.callback = apiCallback;
			pendingRequest.keyword = keyword;
			// While a request is in flight the search is only stored; it is sent when the running
			// one finishes.
			if (!requestRunning) {
				sendRequest(pendingRequest);
			}
		}

		/**
		 * Runs from both callbacks of a sent request: a waiting search is sent at once, otherwise
		 * the running flag is cleared.
		 */
		private void onRequestFinished() {
			if (pendingRequest != null) {
				sendRequest(pendingRequest);
			} else {
				requestRunning = false;
			}
		}

		private void sendRequest(final PendingSearch pending) {
			// The slot is emptied before sending so any submit during this request becomes the
			// next pending search.
			this.pendingRequest = null;
			requestRunning = true;
			// Requests page getPageIndex() with 100 rows for the keyword, then forwards each
			// callback to the caller's handler before checking the pending slot.
			GuiderApi.getInstance().getGuiderCustomerList(AppSettings.currentGuider.getGuiderId(), activity.getPageIndex(), 100, pending.keyword, 0,

					new ApiRequest(activity) {
						@Override
						public void onSuccess(JsonResult result) throws Exception {
							pending.callback.onSuccess(result);
							onRequestFinished();
						}

						@Override
						public void onFinished(int statusCode) {
							pending.callback.onFinished(statusCode);
							onRequestFinished();
						}
					});
		}
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// Rows are bound from the loaded CustomerBean at this position; convertView is reused when
		// given, and ViewHolder2 caches the child lookups per row.
		final CustomerBean customer = (CustomerBean) getDataList().get(position);

		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.item_customer_new, null);
		}
		final ImageView iv_portrait = (ImageView) ViewHolder2.findViewCached(view, R.id.iv_portrait);
		ImageView iv_member_leve = (ImageView) ViewHolder2.findViewCached(view, R.id.iv_member_leve);
		TextView tv_name = (TextView) ViewHolder2.findViewCached(view, R.id.tv_name);
		TextView tv_consumption_count = (TextView) ViewHolder2.findViewCached(view, R.id.tv_consumption_count);
		TextView tv_lately_time = (TextView) ViewHolder2.findViewCached(view, R.id.tv_lately_time);
		TextView tv_money_all = (TextView) ViewHolder2.findViewCached(view, R.id.tv_money_all);
		TextView tv_rejister_timw = (TextView) ViewHolder2.findViewCached(view, R.id.tv_rejister_timw);

		String url = customer.getPicUrl();
		// The URL is stored as a view tag only when it is non-empty.
		if (!StringUtils.isEmpty(url)) {
			iv_portrait.setTag(R.id.imageid, url);
		}
		ImageLoader.getInstance().displayImage(url, R.drawable.img_default_customer, iv_portrait);

		// Remark, customer name and nickname are passed in that order to pick the displayed name.
		tv_name.setText(GuiderNameHelper.firstNonEmpty(customer.getRemark(), customer.getCustomerName(), customer.getNickName()));// 重命名

		/*********************** 级别显示 *****************************/
		if ("1".equals(customer.getIsLogin())) {// 线上
			if ("".equals(customer.getVipTypeName())) {
				iv_member_leve.setImageResource(R.drawable.online_menber_blackgold);
			} else if ("".equals(customer.getVipTypeName())) {
				iv_member_leve.setImageResource(R.drawable.online_menber_platinum);
			} else if ("5".equals(customer.getCurrentVIPLevel())) {
				iv_member_leve.setImageResource(R.drawable.online_menber_leve5);
			} else if ("4".equals(customer.getCurrentVIPLevel())) {
				iv_member_leve.setImageResource(R.drawable.online_menber_leve4);
			} else if ("3".equals(customer.getCurrentVIPLevel())) {
				iv_member_leve.setImageResource(R.drawable.online_menber_leve3);
			} else if ("2".equals(customer.getCurrentVIPLevel())) {
				iv_member_leve.setImageResource(R.drawable.online_menber_leve2);
			} else {
				iv_member_leve.setImageResource(R.drawable.online_menber_leve1);
			}
		} else {// 线下
			if ("".equals(customer.getVipTypeName())) {
				iv_member_leve.setImageResource(R.drawable.offline_menber_blackgold);
			} else if ("".equals(customer.getVipTypeName())) {
				iv_member_leve.setImageResource(R.drawable.offline_menber_platinum);
			} else if ("5".equals(customer.getCurrentVIPLevel())) {
				iv_member_leve.setImageResource(R.drawable.offline_menber_leve5);
			} else if ("4".equals(customer.getCurrentVIPLevel())) {
				iv_member_leve.setImageResource(R.drawable.offline_menber_leve4);
			} else if ("3".equals(customer.getCurrentVIPLevel())) {
				iv_member_leve.setImageResource(R.drawable.offline_menber_leve3);
			} else if ("2".equals(customer.getCurrentVIPLevel())) {
				iv_member_leve.setImageResource(R.drawable.offline_menber_leve2);
			} else {
				iv_member_leve.setImageResource(R.drawable.offline_menber_leve1);
			}

		}
		tv_consumption_count.setText(customer.getCountNumber() + "");// 消费次数
		// Most recent time shown is the consumption time, else the last login time, else the
		// creation time; null and empty values both fall through.
		if (!"".equals(customer.getConsumptionTime()) && customer.getConsumptionTime() != null) {// 最近消费时间
			tv_lately_time.setText(customer.getConsumptionTime() + "");
		} else if (!"".equals(customer.getRecentLoginTime()) && customer.getRecentLoginTime() != null) {
			tv_lately_time.setText(customer.getRecentLoginTime() + "");
		} else {
			tv_lately_time.setText(customer.getCustomerCreatedTime() + "");
		}

		tv_money_all.setText(customer.getTotalMoney() + "");// 累积消费金额
		tv_rejister_timw.setText(customer.getCustomerCreatedTime() + "");// 注册时间

		iv_portrait.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same rule as the swipe menu: type "1" customers are not opened, others open the
				// detail screen and this screen finishes.
				if (!"1".equals(customer.getType())) {
					Intent intent = new Intent(activity, CustomerInfoNewActivity.class);
					intent.putExtra("nickName", customer.getNickName());
					intent.putExtra("customerId", Integer.valueOf(customer.getCustomerId()));
					startActivity(intent);
					activity.finish();
				}
			}
		});

		return view;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics pause and resume are paired with the activity lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GuiderApi.getInstance().log(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Search requests read currentGuider's id, so it is reloaded here when it has been
		// cleared.
		if (AppSettings.currentGuider == null) {
			AppSettings.loadCurrentGuider(this);
		}
	}
}
