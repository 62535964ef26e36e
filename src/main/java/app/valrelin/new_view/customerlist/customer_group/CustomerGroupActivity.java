/*
 * Shows a paged, pull-to-refresh list of customer groups and drives a
 * CustomerGroupManagePresenterImpl through its loadGroups, renameGroup, deleteGroup and
 * addCustomers calls. Results come back through showGroups and the onGroup.../onCustomersAdded
 * callbacks. The mode is read from the launching Intent: in normal mode, rows open the group
 * detail screen and swipe menus offer rename and delete; in analysis mode, a tap confirms adding
 * the passed customer ids to that group. pageIndex and isLoadingMore are shared between the
 * refresh/load-more handlers and showGroups, which uses them to replace or append rows. A
 * GroupChangedEvent posted on EventBus reloads the first page.
 */
package app.valrelin.new_view.customerlist.customer_group;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.CustomerGroupEntity;
import app.valrelin.model.event.GroupChangedEvent;
import app.valrelin.new_view.customerlist.customer_characteristics_analysis.AddCusToGroupFromAnalasisActivity;
import app.valrelin.view.DecorationFooter;
import app.valrelin.view.DecorationHeader;
import app.valrelin.view.SmoothScrollLayoutManager;
import app.valrelin.view.customerGroup.RequirementActivity;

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
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员分组管理
 */
public class CustomerGroupActivity extends BaseActivity implements CustomerGroupManageContract.CustomerGroupManageView, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
    @Bind(R.id.image_nogoods)
    ImageView imageNogoods;
    @Bind(R.id.textNoneData)
    TextView textNoneData;
    @Bind(R.id.btnCustomOper)
    Button btnCustomOper;
    @Bind(R.id.btn_goto)
    Button btnGoto;
    @Bind(R.id.data_none_layout)
    RelativeLayout rlytNodata;
    @Bind(R.id.layout_shade)
    View layoutShade;
    @Bind(R.id.smrv_customerGroupList)
    SwipeMenuRecyclerView smrvCustomerGroupList;
    @Bind(R.id.srl_groupList)
    SmartRefreshLayout srlGroupList;
    @Bind(R.id.ibt_back)
    ImageButton ibtBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_message)
    ImageView ivMessage;
    /**
     * 1-based page number sent with each load; showGroups compares it with the reported page count
     * to decide whether load-more stays enabled.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    /**
     * loadGroups recomputes this from isFromAnalysis before every request: "1" when picking a
     * group for analysis customers, "0" otherwise.
     */
    private String groupType = "0";
    /**
     * True from onLoadMore until the next reloadFirstPage; it tells showGroups to append the
     * response instead of replacing the list.
     */
    private boolean isLoadingMore = false;
    CustomerGroupEntity groupListEntity;
    CustomerGroupManagePresenterImpl groupPresenter;
    CustomerGroupAdapter adapter;
    /**
     * Each field keeps the most recently shown dialog of its kind so the success callbacks can
     * dismiss it; onGroupDeleted and onGroupRenamed expect their dialog to have been created
     * first.
     */
    AlertDialog modifyDialog, deleteDialog,addToGroupDialog;
    /**
     * Non-null while the create-group popup is up; the button handlers build a new one only when
     * it is null, and every dismiss path sets it back to null.
     */
    private PopupWindow popupWindow;
    private boolean isFromAnalysis = false;
    /**
     * Customer ids handed over by the launching screen in analysis mode; null when the extra is
     * absent.
     */
    private ArrayList<String> analysisCustomerIds;
    /**
     * Set when the add-to-group confirmation is accepted and read again by onCustomersAdded to
     * open that group.
     */
    private String selectedGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_customer_group_list, R.layout.title_default_add_line);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding must come first, because every @Bind field used below stays null until
        // ButterKnife.bind runs.
        ButterKnife.bind(this);
        // Registration here is undone in onDestroy, which checks isRegistered before
        // unregistering.
        EventBus.getDefault().register(this);

        Intent i = getIntent();
        // Without an Intent both mode fields keep their defaults: normal mode and no customer ids.
        if (i!=null){
            isFromAnalysis = i.getBooleanExtra("go_group_list_type_from_analysis", false);
            analysisCustomerIds = i.getStringArrayListExtra("go_group_list_type_from_analysis_list");
        }
        tvTitle.setText("会员分组");
        ivMessage.setImageResource(R.drawable.ic_customer_add_group);
        ivMessage.setVisibility(View.VISIBLE);

        srlGroupList.setEnableRefresh(true);

        srlGroupList.setOnRefreshLoadMoreListener(this);
        //设置 Footer
        srlGroupList.setRefreshFooter(new DecorationFooter(this));
        //设置 Header
        srlGroupList.setRefreshHeader(new DecorationHeader(this));

        // The adapter starts with no rows; the first showGroups call fills it.
        adapter = new CustomerGroupAdapter(null, CustomerGroupActivity.this);

        SmoothScrollLayoutManager manager = new SmoothScrollLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        //设置布局管理器
        smrvCustomerGroupList.setLayoutManager(manager);
        // Swipe menus are installed only in normal mode, so analysis mode offers no rename or
        // delete.
        if (!isFromAnalysis) {
            initSwipeMenu();
        }
        smrvCustomerGroupList.setAdapter(adapter);

        // The presenter must exist before loadGroups, which skips the request while groupPresenter
        // is null.
        groupPresenter = new CustomerGroupManagePresenterImpl(this);
        loadGroups();
        // Tap handling branches on the mode: analysis mode asks for confirmation to add the
        // customers, and normal mode opens the group detail screen.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                ZhugeSDK.getInstance().track(CustomerGroupActivity.this, "会员分组-列表_点击");
                CustomerGroupEntity.RecordsBean listBean = (CustomerGroupEntity.RecordsBean) baseAdapter.getData().get(position);
                if (isFromAnalysis) {
                    showAddToGroupDialog(listBean);
                } else {
                    // The fast-click guard is applied only on the normal-mode path.
                    if (helper.isFastClick()){
                        return;
                    }
                    // Rows with an empty group type do nothing. Any type other than "0" is passed
                    // on as "1", so a type of "2" opens the detail screen with group_type "1".
                    if (!StringUtils.isEmpty(listBean.getGroupType())) {

                        Intent intent = new Intent(CustomerGroupActivity.this, CustomerGroupManagerActivity.class);
                        if (listBean.getGroupType().equals("0")) {
                            intent.putExtra("group_type", "0");
                        } else {
                            intent.putExtra("group_type", "1");
                        }
                        intent.putExtra("customer_manager_id", listBean.getStoreUserGroupId() + "");
                        startActivity(intent);
                    }
                }
            }
        });
    }
    /**
     * Reuses the delete-group layout with a new title. OK stores the chosen id and asks the
     * presenter to add analysisCustomerIds. The dialog stays open until onCustomersAdded closes
     * it.
     */
    private void showAddToGroupDialog(final CustomerGroupEntity.RecordsBean listBean) {
        addToGroupDialog = new AlertDialog.Builder(this).create();
        Window window = addToGroupDialog.getWindow();
        // show() comes before setContentView because AlertDialog installs its own content when
        // shown, which would replace a layout set earlier.
        addToGroupDialog.show();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_delete_group);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvTitle.setText("确定加入该分组？");
        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToGroupDialog.dismiss();
            }
        });

        window.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appending "" turns the id into a String, and this String is kept for
                // onCustomersAdded.
                selectedGroupId = listBean.getStoreUserGroupId() + "";
                // 再调用加入接口
                if (groupPresenter != null && !StringUtils.isEmpty(selectedGroupId)) {
                    groupPresenter.addCustomers(selectedGroupId, analysisCustomerIds);
                }
            }
        });
    }

    /**
     * Sends one page request with the current pageIndex and pageSize, so callers set those fields
     * before calling.
     */
    private void loadGroups() {
        if (isFromAnalysis) {
            groupType = "1";
        } else {
            groupType = "0";
        }
        if (groupPresenter != null) {
            groupPresenter.loadGroups(groupType, pageIndex, pageSize);
        }
    }

    /**
     * Every row gets the same two right-side items. The order of the addMenuItem calls fixes their
     * positions, so in the click listener below menuPosition 0 means rename and 1 means delete.
     */
    private void initSwipeMenu() {
        SwipeMenuCreator mMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {

                // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
                // 2. 指定具体的高，比如80;
                // 3. WRAP_CONTENT，自身高度，不推荐;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;

                SwipeMenuItem editItem = new SwipeMenuItem(CustomerGroupActivity.this);
                editItem.setBackground(new ColorDrawable(Color.parseColor("#CECECE")));
                // Both items are 90dp wide, converted to pixels by ScreenUtils for the current
                // screen.
                editItem.setWidth(ScreenUtils.dpToPx(CustomerGroupActivity.this, 90.0F));
                editItem.setText("修改名称");
                editItem.setTextSize(15);
                editItem.setTextColor(Color.WHITE);
                editItem.setHeight(height);
                swipeRightMenu.addMenuItem(editItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(CustomerGroupActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                deleteItem.setWidth(ScreenUtils.dpToPx(CustomerGroupActivity.this, 90.0F));
                deleteItem.setText("删除");
                deleteItem.setTextSize(15);
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setHeight(height);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };

        smrvCustomerGroupList.setSwipeMenuCreator(mMenuCreator);

        // 为RecyclerView的Item的菜单点击设置监听。
        smrvCustomerGroupList.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
                menuBridge.closeMenu();

                // 左侧还是右侧菜单：
                int direction = menuBridge.getDirection();
                // RecyclerView的Item的position：
                int adapterPosition = menuBridge.getAdapterPosition();
                // 菜单在RecyclerView的Item中的Position：
                int menuPosition = menuBridge.getPosition();
                // The row is looked up by the adapter position reported for the swiped item, after
                // the menu has been closed.
                CustomerGroupEntity.RecordsBean listBean = adapter.getData().get(adapterPosition);
                if (menuPosition == 0) {
                    showModifyDialog(listBean);
                } else if (menuPosition == 1) {
                    showDeleteDialog(listBean);
                }
            }

        });
    }

    /* 修改分组名称的 dialog */
    private void showModifyDialog(final CustomerGroupEntity.RecordsBean listBean) {
        modifyDialog = new AlertDialog.Builder(this).create();
        final Window window = modifyDialog.getWindow();

        modifyDialog.show();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in this custom layout raise the soft
        // keyboard, which AlertDialog otherwise keeps hidden.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_modify_group);

        final EditText text = (EditText) window.findViewById(R.id.et_new_group_name);

        // The keyboard is forced visible only once the name field gains focus.
        text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        text.setText(listBean.getGroupName());
        // The cursor placed at the end is immediately replaced by selectAll, so the whole current
        // name ends up selected for overwriting.
        text.setSelection(listBean.getGroupName().length());
        text.selectAll();

        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                modifyDialog.dismiss();
            }
        });

        window.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Input is trimmed before both checks. A blank name is rejected, and so is the
                // unchanged name; for a group named "VIP", the input " VIP " is refused. Any other
                // name goes to the presenter, and onGroupRenamed dismisses the dialog on success.
                if (text.getText().toString().trim().length() == 0) {
                    ToastUtils.show(CustomerGroupActivity.this, "请输入分组名");
                } else if (text.getText().toString().trim().equals(listBean.getGroupName())) {
                    ToastUtils.show(CustomerGroupActivity.this, "分组名已经存在！");
                } else {
                    groupPresenter.renameGroup(listBean.getStoreUserGroupId() + "", text.getText().toString().trim());
                }
            }
        });
    }

    /**
     * The OK button only sends the delete and leaves dismissal to onGroupDeleted, so the dialog
     * stays open if that callback never comes.
     */
    private void showDeleteDialog(final CustomerGroupEntity.RecordsBean listBean) {
        deleteDialog = new AlertDialog.Builder(this).create();
        final Window window = deleteDialog.getWindow();

        deleteDialog.show();
        window.setContentView(R.layout.dialog_delete_group);
        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });

        window.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupPresenter.deleteGroup(listBean.getStoreUserGroupId() + "");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销事件监听
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * btn_goto, btnCustomOper and, in normal mode, iv_message all open the same create-group
     * popup; the null check stops a second tap from stacking another popup.
     */
    @OnClick({R.id.btn_goto, R.id.ibt_back, R.id.iv_message, R.id.btnCustomOper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.btn_goto:
            case R.id.btnCustomOper:
                if (popupWindow == null) {
                    // The shade goes up before the popup is built, and each popup dismiss path
                    // hides it again.
                    layoutShade.setVisibility(View.VISIBLE);
                    onLoadComplete();
                }
                break;
            case R.id.iv_message:
                if (helper.isFastClick()){
                    return;
                }
                ZhugeSDK.getInstance().track(this, "会员分组-新增分组按钮_点击");
                if (isFromAnalysis) {
                    Intent intent = new Intent(this, AddCusToGroupFromAnalasisActivity.class);
                    intent.putExtra("go_group_list_type_from_analysis_list", analysisCustomerIds);
                    // Request code 1 is matched in onActivityResult, which closes this screen when
                    // the opened activity returns RESULT_OK.
                    startPageForResult(intent, 1, false);
                } else {
                    if (popupWindow == null) {
                        layoutShade.setVisibility(View.VISIBLE);
                        onLoadComplete();
                    }
                }
                break;
        }
    }

    /**
     * Closes the confirmation dialog, then opens the group picked in showAddToGroupDialog with
     * group_type "999", a value the normal-mode row taps never send.
     */
    @Override
    public void onCustomersAdded() {
        // 先关掉dialog
        if (addToGroupDialog != null && addToGroupDialog.isShowing()) {
            addToGroupDialog.dismiss();
            addToGroupDialog = null;
        }
        // 添加完成之后打开所加入的分组
        Intent intent = new Intent(this, CustomerGroupManagerActivity.class);
        intent.putExtra("group_type", "999");
        intent.putExtra("customer_manager_id", selectedGroupId);
        startPage(intent, true);
    }

    /**
     * Ends any running refresh or load-more animation, then shows either the empty state or the
     * rows. When pageIndex reaches getPages(), load-more is switched off and marked finished;
     * otherwise it is re-enabled. In both cases isLoadingMore chooses append or replace. For
     * example, with getPages() = 3, loading page 3 appends its rows and disables load-more, while
     * page 2 keeps it enabled.
     */
    @Override
    public void showGroups(CustomerGroupEntity groupList) {
        groupListEntity = groupList;
        // 关闭正在刷新
        if (srlGroupList != null && srlGroupList.getState() == RefreshState.Refreshing) {
            srlGroupList.finishRefresh();
        }
        // 关闭正在加载更多
        if (srlGroupList.getState() == RefreshState.Loading) {
            srlGroupList.finishLoadMore();
        }
        // A null response and a total of 0 both show the empty layout and clear the list; the
        // create button there gets its label but stays hidden.
        if (groupList == null || groupList.getTotal() == 0) {
            rlytNodata.setVisibility(View.VISIBLE);
            imageNogoods.setImageResource(R.drawable.img_default_indent);
            textNoneData.setText("您还没有创建分组");
            btnCustomOper.setVisibility(View.GONE);
            btnCustomOper.setText("创建分组");
            adapter.setNewData((List<CustomerGroupEntity.RecordsBean>) null);
        } else {
            rlytNodata.setVisibility(View.GONE);
            int pages = groupList.getPages();
            if (pageIndex >= pages) {
                if (srlGroupList != null) {
                    srlGroupList.setEnableLoadMore(false);
                    srlGroupList.finishLoadMoreWithNoMoreData();
                }
                if (isLoadingMore) {
                    adapter.addData((Collection) groupList.getRecords());
                } else {
                    adapter.setNewData(groupList.getRecords());
                }
            } else {
                if (srlGroupList != null) {
                    srlGroupList.setEnableLoadMore(true);
                    srlGroupList.resetNoMoreData();
                }
                if (isLoadingMore) {
                    adapter.addData((Collection) groupList.getRecords());
                } else {
                    adapter.setNewData(groupList.getRecords());
                }
            }
        }
    }

    /**
     * Reloads from page 1 so the list and the paging restart, then closes the dialog stored by
     * showDeleteDialog.
     */
    @Override
    public void onGroupDeleted() {
        FToastUtils.init().show("操作成功");
        reloadFirstPage();
        deleteDialog.dismiss();
    }

    /**
     * Same pattern as deletion: a fresh first page, then the dialog stored by showModifyDialog is
     * closed.
     */
    @Override
    public void onGroupRenamed() {
        FToastUtils.init().show("操作成功");
        reloadFirstPage();
        modifyDialog.dismiss();
    }

    /**
     * Left empty, so a failure from any presenter call leaves open dialogs and running refresh
     * indicators unchanged.
     */
    @Override
    public void onRequestFailed(String status, String msg) {

    }

    /**
     * isLoadingMore is set before the page advances so showGroups appends; after page 1, this
     * requests page 2.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isLoadingMore = true;
        pageIndex++;
        loadGroups();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadFirstPage();
    }

    /* 从第一页重新获取会员分组列表 */
    private void reloadFirstPage() {
        pageIndex = 1;
        isLoadingMore = false;
        loadGroups();

    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread whichever thread posted it, so the
     * reload always starts there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupChanged(GroupChangedEvent event) {
        reloadFirstPage();
    }

    /**
     * Builds and shows the bottom popup that offers a static or a dynamic group; each choice opens
     * its screen and clears popupWindow. Cancel, the back key and dismissal also hide the shade.
     */
    public void onLoadComplete() {
        ViewGroup menuView = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.item_popupwindow_customer_group, null);
        RelativeLayout rl_static_group = (RelativeLayout) menuView.findViewById(R.id.rl_static_group);
        rl_static_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomerGroupActivity.this, CustomerGroupAddCustomerActivity.class);
                startPage(intent, false);
                // dismiss() also runs the OnDismissListener set below, which nulls the field and
                // hides the shade.
                popupWindow.dismiss();
                popupWindow = null;
            }
        });

        RelativeLayout rl_dynamic_group = (RelativeLayout) menuView.findViewById(R.id.rl_dynamic_group);
        rl_dynamic_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomerGroupActivity.this, RequirementActivity.class);
                startPage(intent, false);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });

        ImageView iv_cancel = (ImageView) menuView.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                popupWindow = null;
                layoutShade.setVisibility(View.GONE);
            }
        });

        // The false focusable flag passed here is overridden by setFocusable(true) below, and the
        // popup must be focusable for the key listener to receive the back key.
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                layoutShade.setVisibility(View.GONE);
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // data_none_layout serves only as the anchor supplying the window token; the gravity
        // places the popup at the bottom center of the window.
        popupWindow.showAtLocation((View) findViewById(R.id.data_none_layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        menuView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    layoutShade.setVisibility(View.GONE);

                }

                // Returning false leaves the key event unconsumed, so it still reaches other
                // handlers.
                return false;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultValue) {

        super.onActivityResult(requestCode, resultCode, resultValue);

        // Only request code 1 with RESULT_OK closes this screen; any other result leaves it open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            exitActivity();
        }

    }
}
