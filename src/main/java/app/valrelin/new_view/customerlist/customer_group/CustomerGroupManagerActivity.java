/*
 * Shows the customers of one group in a paged, pull-to-refresh swipe list and lets the user add
 * members, start a chat, open a customer profile, or remove members. The group id and type come
 * from the launching Intent; the type decides whether the add and remove-mode controls appear and
 * which swipe actions each row offers. Loading and removal go through a presenter, which answers
 * via showGroupDetail, onCustomersRemoved or onRequestFailed. pageNo and loadingMore decide
 * whether a result replaces or extends the list. A successful removal posts GroupChangedEvent,
 * which this activity also subscribes to, so the list reloads from page 1.
 */
package app.valrelin.new_view.customerlist.customer_group;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.customer.CustomerInfoNewActivity;
import app.valrelin.callback.ResultCallback;
import app.valrelin.entity.AddCustomerListEntity;
import app.valrelin.model.event.GroupChangedEvent;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.sdk.rongyun.RongManager;
import app.valrelin.util.ZhugeTracker;
import app.valrelin.view.DecorationFooter;
import app.valrelin.view.DecorationHeader;
import app.valrelin.view.SmoothScrollLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.text.StringUtils;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 组详情
 */
public class CustomerGroupManagerActivity extends BaseActivity implements CustomerGroupRemoveContract.CustomerGroupRemoveView,
        com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {


    /**
     * Filled by ButterKnife.bind in onPreInit and nulled by ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.textView1)
    TextView   textView1;
    @Bind(R.id.ll_addcustomer)
    LinearLayout        llAddcustomer;
    @Bind(R.id.image_nogoods)
    ImageView           imageNogoods;
    @Bind(R.id.textNoneData)
    TextView            textNoneData;
    @Bind(R.id.btnCustomOper)
    Button              btnCustomOper;
    @Bind(R.id.btn_goto)
    Button              btnGoto;
    @Bind(R.id.custom_empty_view)
    RelativeLayout      rlytNodata;
    @Bind(R.id.rv_customerGroupManager)
    SwipeMenuRecyclerView rvCustomerGroupManager;
    @Bind(R.id.srl_groupMangerList)
    SmartRefreshLayout  srlGroupMangerList;
    @Bind(R.id.iv_send_all)
    ImageView           ivSendAll;
    @Bind(R.id.tv_removeCus)
    TextView            tvRemoveCus;
    @Bind(R.id.ll_removecustomer)
    LinearLayout        llRemovecustomer;
    @Bind(R.id.ibt_back)
    ImageButton         ibtBack;
    @Bind(R.id.tv_title)
    TextView            tvTitle;
    @Bind(R.id.tv_rightBtn)
    TextView            tvRightBtn;



    /**
     * True only after onLoadMore; makes showGroupDetail append the page instead of replacing the
     * list. Refresh and onGroupChanged reset it to false.
     */
    private boolean loadingMore = false;
    /**
     * One-based page requested from the presenter. It is incremented before a load-more request
     * and reset to 1 on refresh or group change.
     */
    private int     pageNo      = 1;
    /**
     * Group id sent with every load and remove request. It stays empty unless the Intent carries a
     * non-empty customer_manager_id.
     */
    private String  customerManagerId="";

    CustomerGroupCustomerAdapter         adapter;
    AlertDialog                          dialog;
    private AddCustomerListEntity        customerListData;
    /**
     * Toggled by tvRightBtn; while true the llRemovecustomer bar is shown and the adapter is in
     * edit mode.
     */
    private boolean removeMode=false;
    CustomerGroupRemovePresenterImpl presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_customer_group_manager, R.layout.title_default_add_line);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Must run before any bound field is touched, since tvTitle and the other views are null
        // until bind fills them.
        ButterKnife.bind(this);
        // Registration lets onGroupChanged receive events, including the one this activity posts
        // after a removal.
        EventBus.getDefault().register(this);
        tvTitle.setText("");

        ZhugeSDK.getInstance().startTrack("会员分组-列表-顾客管理-页面访问情况");


        String groupType="";
        Intent intent=getIntent();
        // group_type is read only when customer_manager_id is non-empty. Without an id the type
        // stays empty and the screen behaves as for type "0".
        if (intent!=null&& !StringUtils.isEmpty(intent.getStringExtra("customer_manager_id"))){
            groupType=intent.getStringExtra("group_type");
            customerManagerId=intent.getStringExtra("customer_manager_id");
        }

        // Example: type "0" or no type shows the right button and the add row; type "999" or any
        // other value hides both.
        if (StringUtils.isEmpty(groupType)||groupType.equals("0")) {
            tvRightBtn.setText("");
            tvRightBtn.setVisibility(View.VISIBLE);
            llAddcustomer.setVisibility(View.VISIBLE);
        }else {
            tvRightBtn.setVisibility(View.GONE);
            llAddcustomer.setVisibility(View.GONE);
        }
        srlGroupMangerList.setEnableRefresh(true);
        srlGroupMangerList.setOnRefreshLoadMoreListener(this);//刷新监听
        srlGroupMangerList.setRefreshFooter(new DecorationFooter(this));//底部设置
        srlGroupMangerList.setRefreshHeader(new DecorationHeader(this));//头部设置
        SmoothScrollLayoutManager manager= new SmoothScrollLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCustomerGroupManager.setLayoutManager(manager);
        adapter = new CustomerGroupCustomerAdapter(null);
        // The swipe menu is configured with the same group type before the adapter is attached.
        initSwipeMenu(groupType);
        rvCustomerGroupManager.setAdapter(adapter);
        presenter=new CustomerGroupRemovePresenterImpl(this);

        //请求数据
        presenter.loadGroupDetail(customerManagerId,pageNo);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Reads the row's record from the adapter passed to the callback. Clicks that
                // helper.isFastClick() flags are dropped.
                final AddCustomerListEntity.RecordsBean recordsBean = (AddCustomerListEntity.RecordsBean) adapter.getData().get(position);
            if(helper.isFastClick()) {return;}
                        // The chat opens only after the user info fetch completes, using cusId as
                        // the chat target id and the record's name as the title. A failed fetch
                        // does nothing.
                        RongManager.getInstance().fetchUserInfo("" + recordsBean.getCusId(), new ResultCallback() {
                                @Override
                                public void onComplete() {
                                    RongIM.getInstance().startPrivateChat(CustomerGroupManagerActivity.this, "" + recordsBean.getCusId(), recordsBean.getName());
                            }

                            @Override
                                public void onFailure(String errorMsg) {
                            }
                        });
            }
        });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

        // Guarded because unregistering an object that is not registered is an error in EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        ZhugeTracker.getInstance().trackEvent("会员分组-列表-顾客管理-页面访问情况");

        if(presenter!=null){ presenter.execute();}

    }

    /**
     * 移除会员成功
     */
    @Override
    public void onCustomersRemoved() {
        // Closes the stored dialog, leaves the remove-mode UI, turns off adapter edit mode, then
        // broadcasts the change.
        FToastUtils.init().show("");
        //关闭对话框
        if (dialog!=null){
            dialog.dismiss();
            dialog=null;
        }
        if (removeMode){
            tvRightBtn.setText("");
            llRemovecustomer.setVisibility(View.GONE);
        }
        adapter.setEditMode(false);

        // This activity's own onGroupChanged receives the event and reloads page 1, so removed
        // customers disappear from the list.
        EventBus.getDefault().post(new GroupChangedEvent());
    }


    /**
     * 显示组成员
     */
    @Override
    public void showGroupDetail(AddCustomerListEntity cus) {
        // Pending refresh or load-more animations are finished first, so they stop even when the
        // response is empty.
        if (srlGroupMangerList != null && srlGroupMangerList.getState() == RefreshState.Refreshing) {
            srlGroupMangerList.finishRefresh();
        }
        if (srlGroupMangerList.getState() == RefreshState.Loading) {
            srlGroupMangerList.finishLoadMore();
        }

        // A null response or a total of 0 shows the empty view and clears the list, then returns
        // before paging state is touched.
        if (cus==null || cus.getTotal()==0) {
            rlytNodata.setVisibility(View.VISIBLE);
            imageNogoods.setImageResource(R.drawable.img_default_indent);
            textNoneData.setText("分组还没有任何顾客\n赶紧去添加吧");
            adapter.setNewData(null);
            return;
        }
        //保存
        customerListData =cus;

        rlytNodata.setVisibility(View.GONE);
        // Example with pages = 3: page 1 enables load more and replaces the list; load more asks
        // for page 2 and appends; page 3 reaches pageNo >= pages, so load more is disabled and
        // that page is appended. The two branches differ only in the load-more footer state.
        int pages=cus.getPages();
        /**
         * 下拉刷新加载更多
         */
        if (pageNo >= pages) {
            if (srlGroupMangerList != null) {
                srlGroupMangerList.setEnableLoadMore(false);
                srlGroupMangerList.finishLoadMoreWithNoMoreData();
            }
            if (loadingMore) {
                adapter.addData(cus.getRecords());
            } else {
                adapter.setNewData(cus.getRecords());
            }
        } else {
            if (srlGroupMangerList != null) {
                srlGroupMangerList.setEnableLoadMore(true);
                srlGroupMangerList.resetNoMoreData();
            }
            if (loadingMore) {
                adapter.addData(cus.getRecords());
            } else {
                adapter.setNewData(cus.getRecords());
            }
        }

    }

    @Override
    public void onRequestFailed(String msg, String code) {

    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // pageNo advances before the request, so showGroupDetail compares the page just fetched
        // with the total pages.
        pageNo++;
        loadingMore = true;
        presenter.loadGroupDetail(customerManagerId,pageNo);
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Back to page 1 with loadingMore false, so the next response replaces the whole list.
        pageNo=1;
        loadingMore=false;
        presenter.loadGroupDetail(customerManagerId,pageNo);
    }

    @OnClick({R.id.ibt_back, R.id.tv_rightBtn,R.id.ll_addcustomer, R.id.tv_removeCus,R.id.ll_removecustomer,R.id.btnCustomOper ,R.id.btn_goto,R.id.iv_send_all})
    public void onViewClicked(View view) {
        // Receives clicks from every view wired in the binder; an id without a case reaches
        // default and does nothing.
        switch (view.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;

            case R.id.ll_addcustomer:
                if (helper.isFastClick()) {return;
                }
                ZhugeSDK.getInstance().track(this, "");
                Intent intent=new Intent(this,CustomerGroupAddCustomerActivity.class);
                // Passes this group's id so the add screen knows which group to add customers to.
                intent.putExtra("add_customer_from_manager",customerManagerId);
                startActivity(intent);
                break;
            case R.id.tv_rightBtn:
                ZhugeSDK.getInstance().track(this,"");
                // Each tap flips the mode, and the adapter's edit mode follows it.
                removeMode=!removeMode;
                if (removeMode){
                    tvRightBtn.setText("");
                    llRemovecustomer.setVisibility(View.VISIBLE);
                }else {
                    tvRightBtn.setText("");
                    llRemovecustomer.setVisibility(View.GONE);
                }
                adapter.setEditMode(removeMode);
                break;

            case R.id.ll_removecustomer:
            case R.id.tv_removeCus:
                if (!helper.isFastClick()) {
                    // Collects the ids of every checked record across all loaded pages, as
                    // strings. An empty selection shows the no-choice dialog instead of the
                    // confirmation.
                    List gIDs =new ArrayList();

                    // 遍历所有已加载的顾客，而不只是最后一页
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        AddCustomerListEntity.RecordsBean rb= adapter.getData().get(i);
                        if (rb.isCheck()){
                            gIDs.add(""+rb.getCusId());
                        }
                    }

                    if(gIDs.size()<=0){
                        onLoadComplete();
                    }else {
                        showDeleteDialog(gIDs);
                    }

                }
                break;

            default:
                break;

        }
    }

    private void onLoadComplete() {
        // The custom view is set after show(), because AlertDialog builds its own content when
        // first shown and would replace a view set earlier. Tapping outside or the OK view
        // dismisses the dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_no_choose, null);
        TextView btnOk = (TextView) view.findViewById(R.id.ok);
        btnOk.setTextColor(Color.parseColor(""));
        alertDialog.getWindow().setContentView(view);
        alertDialog.setCanceledOnTouchOutside(true);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the row swipe actions from the group type: empty or "0" gives a grey item at position
     * 0 and a red item at position 1, "999" gives only the red item at position 0, and any other
     * type gives only the grey item.
     */
    private void initSwipeMenu(final String groupType) {
        //创建一个菜单
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                if(StringUtils.isEmpty(groupType)||!groupType.equals("999")) {
                    SwipeMenuItem updateItem = new SwipeMenuItem(CustomerGroupManagerActivity.this);

                    updateItem.setBackground(new ColorDrawable(Color.parseColor("#CECECE")));
                    // Both items are 90 dp wide, converted to pixels for this screen.
                    updateItem.setWidth(ScreenUtils.dpToPx(CustomerGroupManagerActivity.this, 90));
                    updateItem.setText("");
                    updateItem.setTextSize(15);
                    updateItem.setTextColor(Color.WHITE);
                    updateItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//set item height
                    rightMenu.addMenuItem(updateItem); // 添加一个按钮到右侧侧菜单。
                }

                if (StringUtils.isEmpty(groupType)
                        || groupType.equals("0")||groupType.equals("999"))
                {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(CustomerGroupManagerActivity.this);
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 63, 0x25)));
                    deleteItem.setWidth(ScreenUtils.dpToPx(CustomerGroupManagerActivity.this, 90));
                    deleteItem.setText("");
                    deleteItem.setTextSize(15);
                    deleteItem.setTextColor(Color.WHITE);
                    deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//set item height
                    rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
                }
            }
        };
        // 设置创建器。
        rvCustomerGroupManager.setSwipeMenuCreator(swipeMenuCreator);

        // 设置Item的点击监听事件。
        rvCustomerGroupManager.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu closes before the fast-click check, so it closes even when the tap is
                // ignored.
                menuBridge.closeMenu();//关闭菜单。
                if(!helper.isFastClick()) {
                    int direction = menuBridge.getDirection();//获取左侧或者右侧菜单。
                    int adapterPosition = menuBridge.getAdapterPosition();//获取RecyclerView的Item的position。
                    int menuPosition = menuBridge.getPosition();//获取菜单在Item中的position。
                    // The menu's adapter position indexes straight into the adapter data.
                    AddCustomerListEntity.RecordsBean rb= adapter.getData().get(adapterPosition);
                    // Position 0 is the red item for "999", so it asks to remove the customer; for
                    // other types it is the grey item and opens the profile. Position 1 exists
                    // only when both items are present and is always removal.
                    if (menuPosition == 0) {
                        if(!StringUtils.isEmpty(groupType)&&groupType.equals("999")){
                            List gIDs =new ArrayList();
                            gIDs.add(""+rb.getCusId());
                            showDeleteDialog(gIDs);
                        }else {
                            CustomerBean customerBean=new CustomerBean();
                            customerBean.setCustomerId(rb.getCusId()+"");
                            customerBean.setChannelNo(rb.getChannelNo());
                            customerBean.setChannelId(rb.getChannelId());

                            Intent intent=new Intent(CustomerGroupManagerActivity.this, CustomerInfoNewActivity.class);
                            Bundle bundle=new Bundle();
                            // The profile screen receives the customer id and channel fields in a
                            // CustomerBean stored under "extra_data".
                            bundle.putParcelable("extra_data", customerBean);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else if (menuPosition == 1) {
                        List gIDs =new ArrayList();
                        gIDs.add(""+rb.getCusId());
                        showDeleteDialog(gIDs);
                    }
                }
            }
        });
    }


    /**
     * 提示是否移除会员
     */
    public void showDeleteDialog(final List<String> cusIDs) {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        View view= getLayoutInflater().inflate(R.layout.dialog_del, null);
        view.findViewById(R.id.tv_cancle_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        view.findViewById(R.id.tv_del_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求后台
                presenter.removeCustomers(customerManagerId,cusIDs);
                builder.dismiss();
            }
        });
        builder.getWindow().setContentView(view);
    }


    /**
     * Runs on the main thread because it can be posted from anywhere. It restarts paging from page
     * 1 with replace semantics, as a pull-to-refresh does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupChanged(GroupChangedEvent event) {
        pageNo=1;
        loadingMore=false;
        presenter.loadGroupDetail(customerManagerId,pageNo);
    }

}
