/*
 * Lists the user's members page by page with pull-to-refresh and load-more, lets a tap open a
 * RongIM private chat and a swipe menu open the member's detail screen, and offers search and
 * invite shortcuts. onRefresh and onLoadMore set pageNum and call onLoadComplete, which asks
 * CustomerListPresenter for that page with 20 rows per page; the reply returns through
 * showCustomerList or onRequestFailed. showCustomerList keeps the adapter and the customers list
 * in step so swipe positions map to the same row. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy, where it also ends tracking and the presenter's requests.
 */
package app.valrelin.new_view.customerlist;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.customer.CustomerInfoNewActivity;
import app.valrelin.callback.ResultCallback;
import app.valrelin.entity.MyCustomerListEntity;
import app.valrelin.model.event.MessageEvent;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.new_view.customerlist.search_customer_list.SearchCustomerActivity;
import app.valrelin.new_view.invite_vip.InviteVipActivity;
import app.valrelin.sdk.rongyun.RongManager;
import app.valrelin.util.ZhugeTracker;
import app.valrelin.view.DecorationFooter;
import app.valrelin.view.DecorationHeader;
import app.valrelin.view.SmoothScrollLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import app.valrelin.util.ScreenUtils;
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

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCustomerListActivity extends BaseActivity implements CustomerListContract2.View2,
        com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.et_search)
    ClearEditText etSearch;
    @Bind(R.id.smrv_customerList)
    SwipeMenuRecyclerView smrvCustomerList;
    @Bind(R.id.srl_refreshCustomer)
    SmartRefreshLayout srlRefreshCustomer;
    @Bind(R.id.cl_customerEmpty)
    RelativeLayout rlEmpty;
    @Bind(R.id.btn_goto)
    TextView gotoBtn;

    /**
     * Page being requested, starting at 1; refresh resets it, load more raises it and a failed
     * load more lowers it again.
     */
    private int pageNum = 1;
    private CustomerListAdapter adapter;
    private CustomerListPresenter customerPresenter;
    /**
     * Rows loaded so far, in adapter order; the swipe menu reads it by adapter position. Null
     * until the first page arrives.
     */
    private List<MyCustomerListEntity.MsgsBean.ListBean> customers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_mycustomerlist, 0);
        EventBus.getDefault().register(this);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        //埋点
        ZhugeSDK.getInstance().startTrack("我的会员页面访问情况");
        srlRefreshCustomer.setOnRefreshLoadMoreListener(this);
        srlRefreshCustomer.setEnableRefresh(true);
        // Load more stays off until a reply shows pageNum below the page count.
        srlRefreshCustomer.setEnableLoadMore(false);
        srlRefreshCustomer.setRefreshFooter((RefreshFooter) new DecorationFooter(this));
        srlRefreshCustomer.setRefreshHeader((RefreshHeader) new DecorationHeader(this));
        SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(this);
        // 纵向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //创建并设置Adapter
        smrvCustomerList.setLayoutManager(layoutManager);
        // Starts with no data; showCustomerList fills it.
        adapter = new CustomerListAdapter(null);
        // The swipe menu creator and its click listener are attached before the adapter is set.
        setupSwipeMenu();
        smrvCustomerList.setAdapter(adapter);
        customerPresenter = new CustomerListPresenter(this);
        // The presenter exists now, so this first call loads page 1.
        onLoadComplete();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final MyCustomerListEntity.MsgsBean.ListBean msgsBean = (MyCustomerListEntity.MsgsBean.ListBean) adapter.getData().get(position);
                // Rows without a customer id do nothing, and helper.isFastClick drops a tap that
                // follows the last one too quickly.
                if (msgsBean != null && !StringUtils.isEmpty(msgsBean.getCustomerId())) {
                    if (!helper.isFastClick()) {
                        // The chat starts only after RongManager reports the user's info fetched;
                        // on failure the tap has no effect.
                        RongManager.getInstance().fetchUserInfo(msgsBean.getCustomerId(), new ResultCallback() {

                            @Override
                            public void onComplete() {
                                ZhugeSDK.getInstance().track(MyCustomerListActivity.this, "我的会员-会员列表_点击");
                                RongIM.getInstance().startPrivateChat(MyCustomerListActivity.this, msgsBean.getCustomerId(), msgsBean.getCustomerName());
                            }

                            @Override
                            public void onFailure(String msg) {
                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * Requests page pageNum, 20 rows per page; it does nothing while customerPresenter is null.
     */
    private void onLoadComplete() {
        if (customerPresenter != null) {
            customerPresenter.loadCustomerList(pageNum, 20);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum++;
        onLoadComplete();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        onLoadComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        //埋点
        ZhugeTracker.getInstance().trackEvent("我的会员页面访问情况");
        if (customerPresenter != null) {
            customerPresenter.execute();
        }
        // The registration check keeps unregister from running for an instance that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void showCustomerList(MyCustomerListEntity list) {
        // Whichever gesture started the request is closed first, before the data is checked, so
        // the spinner stops even on an empty reply.
        if (srlRefreshCustomer != null && srlRefreshCustomer.getState() == RefreshState.Refreshing) {
            srlRefreshCustomer.finishRefresh();
        }
        if (srlRefreshCustomer.getState() == RefreshState.Loading) {
            srlRefreshCustomer.finishLoadMore();
        }
        // A reply missing msgs or its list shows the empty panel and leaves the adapter, customers
        // and pageNum as they were.
        if (list == null || list.getMsgs() == null || list.getMsgs().getList() == null) {
            rlEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // 分页加载时累加，保证与列表位置一致
        if (pageNum > 1 && customers != null) {
            customers.addAll(list.getMsgs().getList());
        } else {
            customers = new ArrayList<>(list.getMsgs().getList());
        }
        if (list.getMsgs().getTotal() > 0) {
            rlEmpty.setVisibility(View.GONE);
            // Example: with pages = 3, pages 1 and 2 enable load more, and page 3 meets pageNum >=
            // pages and marks the list as complete.
            if (pageNum >= list.getMsgs().getPages()) {
                srlRefreshCustomer.finishLoadMoreWithNoMoreData();
            } else {
                srlRefreshCustomer.setEnableLoadMore(true);
            }
            if (pageNum > 1) {
                // Later pages append to the adapter; page 1 replaces its data, as on refresh.
                adapter.addData((Collection) list.getMsgs().getList());
            } else {
                adapter.setNewData(list.getMsgs().getList());
            }
        } else {
            // A total of 0 on page 1 clears the list; on a later page the rows already shown stay.
            if (pageNum <= 1) {
                adapter.setNewData(list.getMsgs().getList());
            }
            // The empty panel's button becomes the invite action, handled by the btn_goto case of
            // onViewClicked.
            gotoBtn.setText("邀请会员");
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestFailed(String s, String s2) {
        if (srlRefreshCustomer != null && srlRefreshCustomer.getState() == RefreshState.Refreshing) {
            srlRefreshCustomer.finishRefresh();
        }
        // A failed load more steps pageNum back, so the next load more asks for the same page
        // again: a failure on page 3 leaves pageNum at 2, and the retry requests 3.
        if (srlRefreshCustomer.getState() == RefreshState.Loading) {
            srlRefreshCustomer.finishLoadMore();
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    @OnClick({R.id.et_search, R.id.iv_back, R.id.btn_goto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                if (helper != null) {
                    // helper.isFastClick drops a second quick tap so the search screen opens once.
                    if (!helper.isFastClick()) {
                        ZhugeSDK.getInstance().track(this, "我的会员-搜索");
                        startActivity(new Intent(this, SearchCustomerActivity.class));
                    }
                }
                break;
            case R.id.iv_back:
                exitActivity();
                break;
            case R.id.btn_goto:
                if (helper != null) {
                    if (!helper.isFastClick()) {
                        Intent intent = new Intent(this, InviteVipActivity.class);
                        intent.putExtra("invite_vip_type", true);
                        startPage(intent, false);
                    }
                }
                break;
        }

    }

    private void setupSwipeMenu() {
        // 创建菜单：
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                // Each row gets this single right-side item; viewType is not consulted, so every
                // row type has the same menu.
                SwipeMenuItem mDateItem = new SwipeMenuItem(MyCustomerListActivity.this);
                mDateItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                mDateItem.setWidth(ScreenUtils.dpToPx(MyCustomerListActivity.this, 90)); // 宽度。
                mDateItem.setText("详细信息");// 文字
                mDateItem.setTextSize(15); // 文字大小。
                mDateItem.setTextColor(Color.WHITE); // 文字颜色。
                mDateItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度。
                rightMenu.addMenuItem(mDateItem);
            }
        };
        smrvCustomerList.setSwipeMenuCreator(mSwipeMenuCreator);
        // 菜单点击监听。
        smrvCustomerList.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();

                menuBridge.getDirection(); // 左侧还是右侧菜单。
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                // adapterPosition indexes customers, which holds the same rows in the same order
                // as the adapter.
                MyCustomerListEntity.MsgsBean.ListBean listBean = customers.get(adapterPosition);
                CustomerBean customerBean = new CustomerBean();
                // Only channel number, customer id and channel id are copied; the detail screen
                // gets them as the Parcelable extra_data in a Bundle.
                customerBean.setChannelNo(listBean.getChannelNo());
                customerBean.setCustomerId(listBean.getCustomerId());
                customerBean.setChannelId(listBean.getChannelId() + "");
                Intent intent = new Intent(MyCustomerListActivity.this, CustomerInfoNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_data", customerBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

}
