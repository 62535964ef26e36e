/*
 * Lists the guider's invited customers page by page, with type 1 customers first and the rest
 * under a divider row, and offers chat, detail, sharing and grouping from the same screen.
 * requestData fetches a page through GuiderApi, and a per-request wrapper records the refresh flag
 * before handing the response to customerCallback. customerCallback splits the page, inserts the
 * divider once, feeds onDataLoaded and switches between the invite and count empty views.
 * CustomerAdapter draws customer rows and the divider row by view type. Reloads come from the
 * search history box, a sticky CustomerRefreshEvent and a successful result for request code 1.
 */
package app.valrelin.view.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.business.customer.CustomerInfoNewActivity;
import app.valrelin.callback.ResultCallback;
import app.valrelin.center.PreferenceHelper;
import app.valrelin.model.goods.CustomerListResponse;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.new_view.customerlist.customer_group.CustomerGroupActivity;
import app.valrelin.new_view.customerlist.search_customer_list.SearchCustomerActivity;
import app.valrelin.presenter.GuiderNameHelper;
import app.valrelin.sdk.rongyun.RongManager;
import app.valrelin.view.SearchHistoryView;
import app.valrelin.view.customerAnalysis.NewCustomerFeatureAnalysisActivity;
import app.valrelin.view.customerDevelop.DownShareActivity;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.ClearEditText;
import app.valrelin.dialog.LoadingDialog;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.base.RefreshListFragment;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.swipemenu.SwipeMenu;
import com.sylarix.module.swipemenu.SwipeMenuCreator;
import com.sylarix.module.swipemenu.SwipeMenuItem;
import com.sylarix.module.swipemenu.SwipeMenuListView;
import com.sylarix.module.util.ViewHolder2;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshSwipeListView;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的顾客
 */

public class MyCustomerFragment extends RefreshListFragment<PullToRefreshSwipeListView> implements View.OnClickListener {

    private static final String TAG = "MyCustomerFragment";
    /**
     * 头部布局相关
     */
    private View headView, emptyView;
    private SearchHistoryView searchHistoryView;
    /**
     * 顾客列表相关
     */
    private ImageView shareButton;
    private int displayWidth = 0;
    private LayoutInflater inflater;
    private TextView emptyTipView;
    private Boolean firstLoad = true;
    /**
     * Server count of customers who are not logged in. Each response overwrites it, and the
     * divider row shows it in its text.
     */
    private int notLoginCount = 0;
    private CustomerAdapter adapter;
    private int pageOffset = 0;
    private String searchKeyword = "";
    private boolean searchActive = false;
    private ClearEditText searchEdit;
    private View borderView;
    private SwipeMenuListView listView;
    private int listType;
    private LoadingDialog loadingDialog;
    private DisplayImageOptions defaultImageOptions = DisplayOptions.createOptions(R.drawable.img_default_customer);

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy. Because onRefreshEvent is sticky, the
        // most recent CustomerRefreshEvent is delivered as soon as registration happens.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, R.layout.fragment_my_customer, true, true);
    }

    @Override public void initView() {
        super.initView();
        ButterKnife.bind(getActivity());
        inflater = LayoutInflater.from(getActivity());
        initTitleBar();
        initHeadView();
        initListView();

        setPageSize(20);
        searchHistoryView = (SearchHistoryView) findViewById(R.id.searchHisView);
        searchHistoryView.setHistoryData(2);
        searchHistoryView.setEditText(searchEdit);
        // Picking a history entry stores it as the keyword and reloads with the refresh flag set.
        searchHistoryView.setListener(new SearchHistoryView.OnSearchListener() {
            @Override public void onSearch(String kwd) {
                searchKeyword = kwd;
                loadData(true);
            }
        });
        // This field is the adapter that customerCallback and onReceiveBroadCast notify.
        adapter = new CustomerAdapter();
        setAdapter(adapter);
    }

    /**
     * Set by the wrapper in requestData just before customerCallback reads it. On a refresh it
     * also clears noLoginDividerShown.
     */
    private boolean isRefresh;

    /**
     * Any posted refresh event reloads the list with the refresh flag set.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) public void onRefreshEvent(CustomerRefreshEvent event) {
        loadData(true);
    }

    private void initListView() {
        initAdapter();
        listView = pullView.getRefreshableView();

        // 左滑菜单
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            // Only customer rows get a menu item, the detail entry at index 0. Divider rows get an
            // empty menu.
            @Override public void create(SwipeMenu menu, final int position) {

                switch (menu.getViewType()) {
                    case CustomerAdapter.TYPE_CUSTOMER:
                        // 详细资料
                        SwipeMenuItem detailItem = new SwipeMenuItem(getActivity());
                        // 背景色
                        detailItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                        // 宽度。可以用来控制menu位置
                        detailItem.setWidth(ScreenUtils.dpToPx(getActivity(), 94));
                        detailItem.setTitle("详细资料");
                        detailItem.setTitleSize(15);
                        detailItem.setTitleColor(0xFFFFFFFF);
                        menu.addMenuItem(detailItem);
                        break;
                }
            }
        };

        // set creator
        listView.setMenuCreator(mSwipeMenuCreator);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // click item go to onLine chat
                if ((position - 1 >= 0 && position - 1 < getItemCount())) {
                    final CustomerBean customer = (CustomerBean) getAdapterItems().get(position - 1);
                    // The divider placeholder carries isLogin -1 and opens no chat.
                    if (customer == null || customer.getIsLogin() == -1) {
                        return;
                    }

                    // The chat opens only after the user info has been fetched. On failure nothing
                    // happens.
                    RongManager.getInstance().fetchUserInfo(customer.getCustomerId(), new ResultCallback() {
                        @Override public void onComplete() {
                            RongIM.getInstance().startPrivateChat(getActivity(), customer.getCustomerId(), customer.getCustomerName());
                        }

                        @Override public void onFailure(String message) {
                        }
                    });
                }
            }
        });
        // set MenuItemClickListener
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Index 0 is the only item the creator adds. Divider rows and null items
                        // return false without doing anything.
                        final CustomerBean customer = (CustomerBean) getAdapterItems().get(position);
                        if (customer == null || customer.getIsLogin() == -1) {
                            return false;
                        }
                        // With no fastClickAvoider, or on a repeated fast tap, no screen opens.
                        if (fastClickAvoider != null && !fastClickAvoider.isFastClick()) {// 防二次点击
                            Intent intent = new Intent(getActivity(), CustomerInfoNewActivity.class);
                            Bundle bundle = new Bundle();
                            // The whole customer goes across as a Parcelable under "extra_data",
                            // the same key the portrait tap uses.
                            bundle.putParcelable("extra_data", customer);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                }

                return false;
            }
        });
    }

    private void initHeadView() {
        headView = inflater.inflate(R.layout.head_my_customer, null);
        // Adding the header shifts every ListView position by one, which the item click handler
        // subtracts.
        pullView.getRefreshableView().addHeaderView(headView);
        headView.findViewById(R.id.fragment_my_customer_customer_coupon_ll).setOnClickListener(this);
        headView.findViewById(R.id.fragment_my_customer_customer_feature_ll).setOnClickListener(this);
        headView.findViewById(R.id.fragment_my_customer_customer_group_ll).setOnClickListener(this);
        searchEdit = (ClearEditText) headView.findViewById(R.id.et_search);
        borderView = headView.findViewById(R.id.fragment_my_customer_border_view);
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchCustomerActivity.class));
            }
        });
    }

    private void initTitleBar() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("我的顾客");
        tvTitle.setTextSize(20);
        // 返回按钮
        findViewById(R.id.ibt_back).setVisibility(View.GONE);

        shareButton = (ImageView) findViewById(R.id.iv_share);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.invite_customer);
        shareButton.setOnClickListener(this);
    }

    /**
     * Comes from the last response and is 0 before any arrives. Both the share icon and the invite
     * button pass it as "haveWX" to DownShareActivity.
     */
    private int haveWx;
    /**
     * Kept across pages so that the divider appears once in the whole list. A refresh clears it
     * before the new page is sorted.
     */
    private boolean noLoginDividerShown = false;
    private ApiRequest customerCallback = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult content) throws Exception {
            // Loading UI is cleared before any parsing starts.
            stopLoading();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            Log.e("getGuiderCustomerList", "---" + content.getJson());
            CustomerListResponse customerListResponse = new CustomerListResponse(content);
            haveWx = customerListResponse.getHaveWx();
            notLoginCount = customerListResponse.getNotLoginCount();
            customerListResponse.getLoginCount();
            List<CustomerBean> list = customerListResponse.getCustomerList();
            int totalCount = customerListResponse.getTotal();

            List<CustomerBean> items = new ArrayList<CustomerBean>();
            List<CustomerBean> customerList = new ArrayList<CustomerBean>();
            List<CustomerBean> noLoginList = new ArrayList<CustomerBean>();
            // Customers of type 1 go first and every other type goes after them, each group in
            // server order. If no divider has been shown yet, a page [A type 1, B type 0, C type
            // 1] becomes [A, C, divider, B].
            for (int i = 0; i < list.size(); i++) {
                CustomerBean customer = list.get(i);
                if (customer.getType() == 1) {
                    customerList.add(customer);
                } else {
                    // 未登录
                    noLoginList.add(customer);
                }
            }
            items.addAll(customerList);
            if (isRefresh) {
                noLoginDividerShown = false;
            }
            if (noLoginList != null && noLoginList.size() > 0) {
                if (!noLoginDividerShown) {
                    // The divider is a blank CustomerBean whose isLogin of -1 makes the adapter
                    // draw it as the no-login header.
                    CustomerBean noLogin = new CustomerBean();
                    noLogin.setIsLogin(-1);
                    items.add(noLogin);
                    noLoginDividerShown = true;
                }
                items.addAll(noLoginList);
            }
            if (noLoginDividerShown) {
                // The divider counts as an item, so onDataLoaded gets the server total plus one.
                // Only the first page that holds such customers gets the divider.
                totalCount += 1;
            }

            onDataLoaded(items, totalCount, isRefresh);

            // The branch follows the server total, not the size of this page. A total of zero or
            // less shows the invite view and hides the share icon and the border.
            if (customerListResponse.getTotal() <= 0) {
                borderView.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                showInviteEmptyView();
            } else {
                shareButton.setVisibility(View.VISIBLE);
                // showEmptyView must run before the setText below, because it creates the
                // emptyTipView that receives the count. A total of 35 reads "你一共邀请了35名顾客".
                showEmptyView();
                borderView.setVisibility(View.VISIBLE);
                int size = customerListResponse.getTotal();
                emptyTipView.setText("你一共邀请了" + size + "名顾客");
            }

            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFinished(int statusCode) {
            // Closes the loading dialog if it is still up and ends the pull-to-refresh indicator.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            pullView.onRefreshComplete();
        }
    };

    /**
     * Draws two kinds of row from one list, customers and the divider placeholder, which
     * getItemViewType tells apart only by isLogin.
     */
    class CustomerAdapter extends BaseListAdapter<CustomerBean> {

        private static final int TYPE_NO_LOGIN = -1;

        private static final int TYPE_CUSTOMER = 1;

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            switch (getItemViewType(position)) {

                case TYPE_CUSTOMER:
                    view = buildCustomerItem(position, view, parent);
                    break;

                case TYPE_NO_LOGIN:
                    view = buildNoLoginItem(view, parent);
                    break;
            }

            return view;
        }

        private View buildCustomerItem(int position, View view, final ViewGroup parent) {

            // Adapter positions have no header offset, unlike the ListView positions in the item
            // click handler.
            final CustomerBean customer = (CustomerBean) getItem(position);

            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_new, null);
            }

            ImageView ivPortrait = (ImageView) ViewHolder2.findViewCached(view, R.id.iv_portrait);
            ImageView ivLabel = (ImageView) ViewHolder2.findViewCached(view, R.id.iv_member_leve);
            TextView tvName = (TextView) ViewHolder2.findViewCached(view, R.id.tv_name);
            TextView tvCount = (TextView) ViewHolder2.findViewCached(view, R.id.tv_consumption_count);
            TextView tvTime = (TextView) ViewHolder2.findViewCached(view, R.id.tv_lately_time);
            TextView tvMoneyAll = (TextView) ViewHolder2.findViewCached(view, R.id.tv_money_all);
            TextView tvRegisterTime = (TextView) ViewHolder2.findViewCached(view, R.id.tv_rejister_timw);

            String customerLogo = customer.getCustomerLogo();
            // The image tag is set only for a non-empty logo. displayImage is called either way,
            // with the default customer drawable as its fallback argument.
            if (!StringUtils.isEmpty(customerLogo)) {
                ivPortrait.setTag(R.id.imageid, customerLogo);
            }
            ImageLoader.getInstance().displayImage(customerLogo, R.drawable.img_default_customer, ivPortrait);

            // The label passes remark, customer name and nickname to firstNonEmpty in that order.
            tvName.setText(
                    GuiderNameHelper.firstNonEmpty(customer.getRemark(), customer.getCustomerName(), customer.getNickName()));
            tvCount.setText(customer.getConsumeCount() + "次");
            // Shows the last login time, or the creation time when that is empty.
            tvTime.setText(!StringUtils.isEmpty(customer.getRecentLoginTime()) ? customer.getRecentLoginTime() :
                    customer.getCreateTime());
            tvMoneyAll.setText(customer.getConsumeAmount() + "元");
            tvRegisterTime.setText(customer.getCreateTime());

            // A new listener is set on each bind so that the portrait opens whichever customer the
            // row holds now.
            ivPortrait.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (fastClickAvoider != null && !fastClickAvoider.isFastClick()) {// 防二次点击
                        Intent intent = new Intent(getActivity(), CustomerInfoNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("extra_data", customer);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
            return view;
        }

        private View buildNoLoginItem(View view, final ViewGroup parent) {

            if (view == null) {

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_nologin, null);

            }

            TextView tvTips = (TextView) ViewHolder2.findViewCached(view, R.id.no_login_tips);
            // The count comes from the latest response, not from the rows loaded so far. A
            // notLoginCount of 7 reads "以下为未登录App会员(7)".
            tvTips.setText(String.format("以下为未登录App会员(%s)", "" + notLoginCount));
            tvTips.setVisibility(View.VISIBLE);

            return view;
        }

        @Override public int getItemViewType(int position) {

            // getItem is used without a null check, so every list entry must be non-null here.
            CustomerBean customerBean = (CustomerBean) getItem(position);
            if (customerBean.getIsLogin() == -1) {
                return TYPE_NO_LOGIN;
            } else {
                return TYPE_CUSTOMER;
            }
        }

        @Override public int getViewTypeCount() {
            return 2;
        }
    }


    @Override public void initData() {
        super.initData();
        this.displayWidth = VersionParser.toInt(PreferenceHelper.getUserId(getActivity()));
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Registers the two broadcast actions that onReceiveBroadCast handles.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLOSE_DRAWER");
        intentFilter.addAction("REFRESH_IM_PUSH");
        setIntentFilter(intentFilter);
    }

    private void showEmptyView() {
        // Each call inflates a fresh empty view with cleared tip text, and emptyTipView is pointed
        // at that new view's text field.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_nodata, null);
        setEmptyView(emptyView);
        emptyView.setBackgroundResource(R.color.background_color);
        emptyTipView = (TextView) emptyView.findViewById(R.id.textView1);
        emptyTipView.setText("");
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override public void onDetach() {
        super.onDetach();

    }

    @Override public void onRefresh() {
        initData();

    }

    @Override public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(getActivity());
        // Balances the register in onCreateView. RongManager is released as well.
        EventBus.getDefault().unregister(this);
        GuiderApi.getInstance().log(this);
        RongManager.getInstance().release();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            // The back button shares the coupon case and shows the same feature tip.
            case R.id.ibt_back: // 点击返回
            case R.id.fragment_my_customer_customer_coupon_ll: // 优惠券
                ToastUtils.showFeatureTip(getActivity());
                break;
            case R.id.iv_share: // 分享
                Intent intent = new Intent(getActivity(), DownShareActivity.class);
                intent.putExtra("haveWX", haveWx);
                startActivity(intent, false);
                break;
            // This is the invite button of the view built in showInviteEmptyView. It logs an
            // analytics event before opening the share screen.
            case R.id.btn_goto:
                MobclickAgent.onEvent(getActivity(), "MyCustomersInviteCustomerEvent");
                Intent downShareIntent = new Intent(getActivity(), DownShareActivity.class);
                downShareIntent.putExtra("haveWX", haveWx);
                startActivity(downShareIntent, false);
                break;
            case R.id.fragment_my_customer_customer_group_ll: // 分组管理
                startActivity(new Intent(getActivity(), CustomerGroupActivity.class), false);
                break;
            case R.id.fragment_my_customer_customer_feature_ll: // 顾客特征分析
                startActivity(new Intent(getActivity(), NewCustomerFeatureAnalysisActivity.class), false);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 with RESULT_OK clears the search field and reloads with the refresh
            // flag set. Any other result is ignored.
            case 1:
                Activity context = getActivity();
                if (resultCode == Activity.RESULT_OK) {
                    searchEdit.setText("");
                    loadData(true);
                }
                break;
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override
    public View provideView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Needs at least 10 characters or it returns "". It takes characters 5–6 and 8–9, so a string
     * starting "yyyy-MM-dd" becomes "MM-dd".
     */
    private String formatMonthDay(String time) {
        String arrivedTime = "";
        if (time != null && time.length() >= 10) {
            arrivedTime = time.substring(5, 7) + "-" + time.substring(8, 10);
        }
        return arrivedTime;
    }

    private void showInviteEmptyView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.emptyview_my_customer, null);

        setEmptyView(view);
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Inflating with no parent leaves the view without layout params, so this height is set
        // only after setEmptyView has placed the view. headView.getHeight() is 0 until the header
        // is laid out. For example, a 1800 px frame, a 400 px header and 105 dp at 3x density (315
        // px) give 1085 px.
        view.getLayoutParams().height =
                rect.height() - headView.getHeight() - ScreenUtils.dpToPx(getActivity(), 105);
        LogUtils.debug(MyCustomerFragment.class.getSimpleName(),
                "displayFrame:" + rect.height() + " -- headView:" + headView.getHeight());
        TextView btn = (TextView) view.findViewById(R.id.btn_goto);
        btn.setText("邀请顾客");
        btn.setOnClickListener(this);
    }

    @Override protected void requestData(final boolean isRefresh) {
        // stopLoading runs here before the request and again when customerCallback gets a
        // response.
        stopLoading();
        // Uses the pageIndex field and a fixed page size of 20. The search keyword is not sent.
        // Each request stores its own flag just before customerCallback reads it.
        app.valrelin.api.GuiderApi.getInstance().getInviteCustomerList(pageIndex, 20, new ApiRequest(this) {
            @Override public void onSuccess(JsonResult content) throws Exception {
                MyCustomerFragment.this.isRefresh = isRefresh;
                customerCallback.onSuccess(content);
            }

            @Override public void onFinished(int statusCode) {
                customerCallback.onFinished(statusCode);
            }
        });
    }

    @Override public void onReceiveBroadCast(Context context, Intent intent) {
        String action = intent.getAction();
        // ACTION_CLOSE_DRAWER only redraws the current rows, and REFRESH_IM_PUSH reruns initData.
        if (action.equals("ACTION_CLOSE_DRAWER")) {
            adapter.notifyDataSetChanged();
        } else if (action.equals("REFRESH_IM_PUSH")) {
            initData();
        }
    }

    @Override public void onRefresh(PullToRefreshBase refreshView) {
        // Takes the keyword from the search field and resets pageOffset before the base class
        // handles the pull.
        searchKeyword = searchEdit.getText().toString();
        pageOffset = 0;
        super.onRefresh(refreshView);
    }
}
