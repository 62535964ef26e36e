/*
 * Lets a user find customers either by typing a keyword or by picking one time tag and one
 * membership-type tag. The query goes through SearchCustomerPresenter, and pages of results appear
 * in a swipeable list. onPreInit binds the views and builds the adapter, the swipe menu, the input
 * listeners and the filter tags. Text edits, the keyboard action, the confirm button and pull-up
 * paging all lead to searchCustomers, and the presenter answers through showResult. Callers set
 * loadingMore and keywordSearch before calling searchCustomers, which uses them to choose the
 * page, whether to clear the list and which parameters to send.
 */
package app.valrelin.new_view.customerlist.search_customer_list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.customer.CustomerInfoNewActivity;
import app.valrelin.callback.ResultCallback;
import app.valrelin.entity.SearchCustomerEntity;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.sdk.rongyun.RongManager;
import app.valrelin.user.UserSession;
import app.valrelin.view.DecorationFooter;
import app.valrelin.view.SmoothScrollLayoutManager;
import app.valrelin.view.customer.CustomerNoteInfo;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.module.base.BaseActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zhuge.analysis.stat.ZhugeSDK;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.rong.imkit.RongIM;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements SearchView so the presenter can deliver results to showResult, and OnLoadMoreListener
 * so pull-up paging reaches onLoadMore.
 */
public class SearchCustomerActivity extends BaseActivity implements SearchCustomerContract.SearchView,
        com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    @Bind(R.id.et_search_input)
    ClearEditText etSearchInput;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.already_select_tag_view_time)
    TagFlowLayout alreadySelectTagViewTime;
    @Bind(R.id.already_select_tag_view_type)
    TagFlowLayout alreadySelectTagViewType;
    @Bind(R.id.search_new_show_empty)
    View searchNewShowEmpty;
    @Bind(R.id.search_new_show_sure)
    TextView searchNewShowSure;
    @Bind(R.id.search_new_show_tagflowlayout_all)
    RelativeLayout searchNewShowTagflowlayoutAll;
    @Bind(R.id.rv_searchCus)
    SwipeMenuRecyclerView rvSearchCus;
    @Bind(R.id.srl_refreshLoadMore)
    SmartRefreshLayout srlRefreshLoadMore;
    @Bind(R.id.fl_searchByKeyWord)
    LinearLayout flSearchByKeyWord;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @Bind(R.id.textNoneData)
    TextView tvNoData;
    @Bind(R.id.btn_goto)
    TextView tvGoto;
    @Bind(R.id.mProgress)
    ProgressBar myBar;

    /**
     * The page number sent to the presenter starts at 1. A fresh search resets it to 1 and each
     * load-more adds one.
     */
    private int pageIndex = 1;
    /**
     * Only onLoadMore sets this to true. While it is true, searchCustomers moves to the next page
     * and keeps the list, and showResult appends instead of replacing.
     */
    private boolean loadingMore = false;
    private SearchCustomerPresenter presenter;
    private String[] timeOptions = {"今日", "昨日", "近三日", "近七日"};
    private String[] typeOptions = {"所有顾客", "普通会员", "白金会员"};
    /**
     * Filled once by initFilterTags, one entry per option. The click loops below assume exactly 4 time
     * tags and 3 type tags.
     */
    private LinkedList<CustomerNoteInfo> timeTags = new LinkedList<CustomerNoteInfo>();
    private LinkedList<CustomerNoteInfo> typeTags = new LinkedList<CustomerNoteInfo>();
    /**
     * Stays empty until a time tag is tapped, then holds "1" to "4" (position + 1), while
     * typeFilter holds "0" to "2" (the position itself). The two label fields hold the matching
     * option text for the total line in showResult.
     */
    private String timeFilter = "";
    private String typeFilter = "";
    private String timeLabel = "";
    private String typeLabel = "";
    /**
     * Holds the last trimmed input and is reused by onLoadMore, so later pages follow the same
     * query.
     */
    private String keyword;
    /**
     * Chooses between sending the keyword and sending the two filters. Typing and the keyboard
     * action set it to true; the confirm button sets it to false.
     */
    private boolean keywordSearch = false;
    private SearchCustomerAdapter customerAdapter;
    /**
     * Holds the last non-empty response; the swipe-menu click reads rows from its list.
     */
    SearchCustomerEntity searchResult;
    private TagAdapter<CustomerNoteInfo> timeTagAdapter;
    private TagAdapter<CustomerNoteInfo> typeTagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_search_customer_list, 0);

        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding must come first, because every later line uses bound fields that stay null until
        // bind runs.
        ButterKnife.bind(this);
        // Pull-to-refresh is turned off, so the only gesture left is pull-up load-more, which this
        // activity handles in onLoadMore.
        srlRefreshLoadMore.setEnableRefresh(false);
        srlRefreshLoadMore.setOnLoadMoreListener(this);
        srlRefreshLoadMore.setRefreshFooter((RefreshFooter) new DecorationFooter(this));
        presenter = new SearchCustomerPresenter(this);
        // The adapter starts with no data; searchCustomers and showResult fill it.
        customerAdapter = new SearchCustomerAdapter(this, null);
        SmoothScrollLayoutManager manager = new SmoothScrollLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearchCus.setLayoutManager(manager);
        // The swipe-menu creator and its click listener are installed before setAdapter, so both
        // are in place when the list gets its adapter.
        initSwipeMenu();
        rvSearchCus.setAdapter(customerAdapter);
        // In the starting state the tag filter panel is shown and the result area is hidden until
        // a keyword is typed.
        searchNewShowTagflowlayoutAll.setVisibility(View.VISIBLE);
        flSearchByKeyWord.setVisibility(View.GONE);

        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 得到InputMethodManager的实例
        etSearchInput.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                // When the input gains focus, the soft keyboard is shown unless it is already
                // active for this view; when focus leaves, the keyboard is hidden.
                if (v == etSearchInput) {
                    if (hasFocus) {
                        // 获得焦点
                        if (!inputMethodManager.isActive(v)) {
                            inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                        }
                    } else {
                        // 失去焦点
                        if (inputMethodManager.isActive()) {
                            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
            }
        });

        etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the IME send action or on an Enter key event. The event can be null for
                // IME actions, so it is checked before its key code is read.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    keyword = etSearchInput.getText().toString().trim();
                    loadingMore = false;
                    keywordSearch = true;
                    searchCustomers(keyword);
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });

        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText("") from the clear and cancel buttons.
                // In that case the page resets, the list is cleared, and because the keyword is
                // empty searchCustomers only shows the empty view and sends no request.
                keyword = s.toString().trim();

                // The panels swap only for non-empty text; emptying the field does not bring the
                // tag panel back.
                if (keyword != null && !keyword.equals("")) {
                    searchNewShowTagflowlayoutAll.setVisibility(View.GONE);
                    flSearchByKeyWord.setVisibility(View.VISIBLE);
                }
                loadingMore = false;
                keywordSearch = true;
                searchCustomers(keyword);
            }
        });
        // The empty-state text is fixed, and the go-to button and progress bar stay hidden on this
        // screen.
        tvNoData.setText("没有搜索到任何顾客哦~");
        tvGoto.setVisibility(View.GONE);
        myBar.setVisibility(View.GONE);

        // Must run only once. initFilterTags appends to the tag lists, so a second call would
        // duplicate every tag.
        onLoadComplete();
        customerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row comes from the adapter's data. The chat opens only after
                // RongManager's fetch calls onComplete; if the fetch fails, onFailure does nothing
                // and the screen stays as it is.
                final SearchCustomerEntity.ListBean mData = (SearchCustomerEntity.ListBean) adapter.getData().get(position);
                if (mData != null && !helper.isFastClick()) {
                    RongManager.getInstance().fetchUserInfo(mData.getCustomerId() + "", new ResultCallback() {
                        @Override
                        public void onComplete() {
                            // The customer id is turned into a string both for the fetch and for
                            // the chat target, and the customer name is passed as the chat title.
                            RongIM.getInstance().startPrivateChat(SearchCustomerActivity.this, mData.getCustomerId() + "", mData.getCustomerName());
                        }

                        @Override
                        public void onFailure(String message) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the tag lists, then a time adapter and a type adapter with the same view logic. Each
     * adapter inflates its tags into its own flow layout and colours them by checked state.
     */
    private void onLoadComplete() {
        initFilterTags();
        timeTagAdapter = new TagAdapter<CustomerNoteInfo>(timeTags) {
            @Override
            public View getView(FlowLayout parent, int position, CustomerNoteInfo t) {
                return createTagView(parent, position, t);
            }

            @Override
            public boolean setSelected(int position, CustomerNoteInfo bean) {
                return canSelect(position, bean);
            }

            public View createTagView(FlowLayout parent, int position, CustomerNoteInfo selectHobbyInfo) {
                View view = LayoutInflater.from(SearchCustomerActivity.this).inflate(R.layout.item_customer_tag, alreadySelectTagViewTime, false);
                TextView tvTag = (TextView) view.findViewById(R.id.tag_name);
                // The tag's text comes from customerId, because initFilterTags stores the option
                // string there.
                tvTag.setText(selectHobbyInfo.getCustomerId());
                if (selectHobbyInfo.isChecked()) {
                    tvTag.setTextColor(getResources().getColor(R.color.tag_select));
                    tvTag.setBackgroundResource(R.drawable.bg_solid_fde7e6_corners_3);
                } else {
                    tvTag.setTextColor(getResources().getColor(R.color.tag_un_select));
                    tvTag.setBackgroundResource(R.drawable.bg_solid_f4f4f4_corners_3);
                }
                return view;

            }

            // Always returns true, so setSelected lets any tag be selected.
            public boolean canSelect(int position, CustomerNoteInfo bean) {
                return true;
            }

        };
        alreadySelectTagViewTime.setAdapter(timeTagAdapter);
        alreadySelectTagViewTime.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Makes the tags a single choice: only the tapped position stays checked.
                // notifyDataChanged then redraws, so createTagView repaints the colours. For
                // example, tapping position 2 sets timeFilter to "3" and timeLabel to "近三日".
                for (int i = 0; i < 4; i++) {
                    if (i == position) {
                        timeTags.get(i).setChecked(true);
                    } else {
                        timeTags.get(i).setChecked(false);
                    }
                }
                timeTagAdapter.notifyDataChanged();
                // Evaluated left to right, position + 1 is added as numbers before the string is
                // joined, so position 2 gives "3" and not "21".
                timeFilter = position + 1 + "";
                timeLabel = timeOptions[position];
                return false;
            }
        });

        typeTagAdapter = new TagAdapter<CustomerNoteInfo>(typeTags) {
            @Override
            public View getView(FlowLayout parent, int position, CustomerNoteInfo t) {
                return createTagView(parent, position, t);
            }

            @Override
            public boolean setSelected(int position, CustomerNoteInfo bean) {
                return canSelect(position, bean);
            }

            public View createTagView(FlowLayout parent, int position, CustomerNoteInfo selectHobbyInfo) {
                View view = LayoutInflater.from(SearchCustomerActivity.this).inflate(R.layout.item_customer_tag, alreadySelectTagViewType, false);
                TextView tvTag = (TextView) view.findViewById(R.id.tag_name);
                tvTag.setText(selectHobbyInfo.getCustomerId());
                if (selectHobbyInfo.isChecked()) {
                    tvTag.setTextColor(getResources().getColor(R.color.tag_select));
                    tvTag.setBackgroundResource(R.drawable.bg_solid_fde7e6_corners_3);

                } else {
                    tvTag.setTextColor(getResources().getColor(R.color.tag_un_select));
                    tvTag.setBackgroundResource(R.drawable.bg_solid_f4f4f4_corners_3);

                }
                return view;

            }

            public boolean canSelect(int position, CustomerNoteInfo bean) {
                return true;
            }

        };
        alreadySelectTagViewType.setAdapter(typeTagAdapter);
        alreadySelectTagViewType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // The same single-choice rule holds for the three type tags, but the filter is not
                // offset. For example, position 1 gives typeFilter "1" and typeLabel "普通会员".
                for (int i = 0; i < 3; i++) {
                    if (i == position) {
                        typeTags.get(i).setChecked(true);
                    } else {
                        typeTags.get(i).setChecked(false);
                    }
                }
                typeTagAdapter.notifyDataChanged();
                typeFilter = position + "";
                typeLabel = typeOptions[position];
                return false;
            }
        });
    }

    /**
     * Each tag gets its index as its id and its option text in customerId, and starts unchecked,
     * so no tag looks selected until it is tapped. New tags are appended; nothing clears the lists
     * first.
     */
    private void initFilterTags() {
        for (int i = 0; i < 4; i++) {
            CustomerNoteInfo customerNoteInfo = new CustomerNoteInfo();
            customerNoteInfo.setId(i + "");
            customerNoteInfo.setCustomerId(timeOptions[i]);
            customerNoteInfo.setChecked(false);
            timeTags.add(customerNoteInfo);
        }

        for (int i = 0; i < 3; i++) {
            CustomerNoteInfo customerNoteInfo = new CustomerNoteInfo();
            customerNoteInfo.setId(i + "");
            customerNoteInfo.setCustomerId(typeOptions[i]);
            customerNoteInfo.setChecked(false);
            typeTags.add(customerNoteInfo);
        }
    }


    /**
     * The keyword parameter is used only when keywordSearch is set. The list is emptied before
     * a request only when the page is reset.
     */
    private void searchCustomers(String keyword) {
        // Nothing happens until onPreInit has created the presenter.
        if (presenter != null) {
            // For example, after the first page (pageIndex 1), a load-more makes it 2. Any fresh
            // search sets it back to 1 and clears the list so old rows disappear.
            if (loadingMore) {
                pageIndex++;
            } else {
                pageIndex = 1;
                customerAdapter.setNewData((List) null);
                customerAdapter.notifyDataSetChanged();
            }
            String findType;
            String firTime;
            String subDate;
            // Keyword mode sends the keyword as subDate with both filters blank. Filter mode sends
            // a blank keyword, with timeFilter as findType and typeFilter as firTime.
            if (keywordSearch) {
                findType = "";
                firTime = "";
                subDate = keyword;
            } else {
                subDate = "";
                findType = timeFilter;
                firTime = typeFilter;
            }
            // When all three values are empty, only the empty view is shown and no request is
            // sent. This happens when the keyword is blank; the confirm button requires both
            // filters, so it never takes this path.
            if (StringUtils.isEmpty(subDate) && StringUtils.isEmpty(findType) && StringUtils.isEmpty(firTime)) {
                rlEmpty.setVisibility(View.VISIBLE);
            } else {
                // The channel id comes from the current user session and is sent as a string,
                // together with the 1-based page.
                presenter.search(subDate, UserSession.getInstance().getUser().getChannelId() + "", findType, firTime, pageIndex);
            }
        }
    }

    @Override
    public void showResult(SearchCustomerEntity result) {
        // The result area is shown for every response, including an empty one.
        flSearchByKeyWord.setVisibility(View.VISIBLE);
        // The footer's loading state is closed only if a load-more was in progress.
        if (srlRefreshLoadMore.getState() == RefreshState.Loading) {
            srlRefreshLoadMore.finishLoadMore();
        }
        // A response counts as non-empty when it is present and its total is non-zero. Otherwise
        // paging is marked finished and the empty view is shown, while the rows already in the
        // list stay.
        if (result != null && result.getTotal() != 0) {
            srlRefreshLoadMore.resetNoMoreData();
            rlEmpty.setVisibility(View.GONE);
            searchResult = result;
            if (!keywordSearch) {
                tvTips.setVisibility(View.VISIBLE);
                // For example, timeLabel "今日", typeLabel "所有顾客" and a total of 12 give
                // "今日新增所有顾客总数：12". This line appears only for filter searches.
                tvTips.setText(timeLabel + "新增" + typeLabel + "总数：" + result.getTotal());
            } else {
                tvTips.setVisibility(View.GONE);
            }
            searchNewShowEmpty.setVisibility(View.GONE);
            int totalPage = result.getPages();
            // For example, with 3 pages, pageNum 1 or 2 resets the footer so it can load more,
            // while pageNum 3 marks no more data and stops further onLoadMore calls.
            if (result.getPageNum() >= totalPage) {
                if (srlRefreshLoadMore != null) {
                    srlRefreshLoadMore.finishLoadMoreWithNoMoreData();
                }
            } else {
                srlRefreshLoadMore.resetNoMoreData();
            }
            // Appends for a load-more and replaces otherwise, which matches the clearing done in
            // searchCustomers.
            if (loadingMore) {
                customerAdapter.addData((Collection) result.getList());
            } else {
                customerAdapter.setNewData(result.getList());
            }
        } else {
            srlRefreshLoadMore.finishLoadMoreWithNoMoreData();
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestFailed(String tipMessageWhenNoData, String defaultMessageWhenDataError) {

    }

    /**
     * Asks for the next page in the same mode, reusing the stored keyword.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadingMore = true;
        searchCustomers(keyword);
    }

    @OnClick({R.id.iv_clear, R.id.tv_cancel, R.id.search_new_show_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // This setText triggers afterTextChanged, which clears the list and runs a blank
                // keyword search.
                etSearchInput.setText("");
                break;
            case R.id.tv_cancel:
                etSearchInput.setText("");
                exitActivity();
                break;
            case R.id.search_new_show_sure:
                // Both filters are required, and time is checked first, so with neither one chosen
                // only the time prompt appears.
                if (StringUtils.isEmpty(timeFilter)) {
                    FToastUtils.init().show("请选择时间");
                } else if (StringUtils.isEmpty(typeFilter)) {
                    FToastUtils.init().show("请选择范围");
                } else {
                    // Starts a fresh filter search at page 1. The empty argument is ignored
                    // because keywordSearch is false. The tag panel is then hidden and an
                    // analytics event is recorded.
                    loadingMore = false;
                    keywordSearch = false;
                    searchCustomers("");
                    searchNewShowTagflowlayoutAll.setVisibility(View.GONE);
                    ZhugeSDK.getInstance().track(this, "我的会员-搜索-确定按钮_点击");
                }
                break;
        }
    }

    /**
     * Gives every row one right-side swipe item that is 94dp wide, as tall as the row and labelled
     * for details. Its click opens the customer's detail screen.
     */
    private void initSwipeMenu() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                SwipeMenuItem deleteItem;

                deleteItem = new SwipeMenuItem(SearchCustomerActivity.this)
                        .setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)))
                        .setWidth(app.valrelin.util.ScreenUtils.dpToPx(SearchCustomerActivity.this, 94))
                        .setText("详细资料")
                        .setTextSize(15)
                        .setTextColor(Color.WHITE)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);

            }
        };
        rvSearchCus.setSwipeMenuCreator(swipeMenuCreator);

        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {

            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed before any action, so it does not stay open behind the detail
                // screen.
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection();// 左侧还是右侧菜单。
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                if (!helper.isFastClick()) {
                    // The row is read from searchResult's list at the tapped adapter position, and
                    // only when helper.isFastClick() returns false.
                    SearchCustomerEntity.ListBean customerInfo = searchResult.getList().get(adapterPosition);
                    int custType = customerInfo.getCusType();
                    // Only customers with cusType 0 open CustomerInfoNewActivity; other types do
                    // nothing. The bean carries the channel id, the channel number and the
                    // customer id as a string, under the key "extra_data".
                    if (custType == 0) {
                        CustomerBean customerBean = new CustomerBean();
                        customerBean.setChannelId(customerInfo.getChannelId());
                        customerBean.setChannelNo(customerInfo.getChannelNo());
                        customerBean.setCustomerId(customerInfo.getCustomerId() + "");
                        Intent intent = new Intent(SearchCustomerActivity.this, CustomerInfoNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("extra_data", customerBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }


            }
        };
        rvSearchCus.setSwipeMenuItemClickListener(mMenuItemClickListener);
    }
}
