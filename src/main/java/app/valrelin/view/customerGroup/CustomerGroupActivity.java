/*
 * Shows a paged, pull-to-refresh list of the current guider's customer groups in one of two modes,
 * chosen by the "fromMark" intent extra. When fromMark equals FROM_FEATURE_ANALYSIS, tapping a row
 * asks whether to add the customerIds from the intent to that group, and the title button opens a
 * naming screen. In any other mode, rows get rename and delete swipe actions, and the title button
 * opens a bottom popup that leads to the static or dynamic group creation screens. Each page load
 * goes through loadData, whose per-request wrapper drops stale replies by generation and then
 * passes the result to the shared requestCallback, which replaces or extends groupList. A
 * "refresh_customer_group" broadcast closes the popup and reloads page one; the receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package app.valrelin.view.customerGroup;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customerGroup.CustomerGroupBean;
import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshSwipeListView;
import com.sylarix.module.swipemenu.SwipeMenuListView;
import com.sylarix.module.swipemenu.SwipeMenu;
import com.sylarix.module.swipemenu.SwipeMenuCreator;
import com.sylarix.module.swipemenu.SwipeMenuItem;
import com.sylarix.module.util.ViewHolder2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据特征分析过来,会有加入分组,否则只是纯粹的浏览
 */
public class CustomerGroupActivity extends BaseActivity implements OnClickListener,
        OnItemClickListener, PullToRefreshBase.OnRefreshListener<SwipeMenuListView> {
    private static final String TAG = "CustomerGroupActivity";
    //用来标识 通过特征分析过来
    public static int FROM_FEATURE_ANALYSIS = 0;
    /**
     * Set to the newest activity in onCreate. onDestroy clears it only while it still points to
     * that activity, so destroying an older instance does not wipe out a newer one.
     */
    public static CustomerGroupActivity instance = null;
    /**
     * Non-null while the create-group popup is showing. Each path that dismisses the popup sets it
     * back to null, and the click handlers test for null so a second popup is not stacked on the
     * first.
     */
    private PopupWindow popupWindow;
    private View shadeLayout; //阴影层
    private RelativeLayout dataNoneLayout;
    private PullToRefreshSwipeListView listView;
    public static final int PAGE_SIZE = 20;
    /**
     * pageIndex is the last page whose result was applied, starting at 1, and totalCount is the
     * server total from the latest non-empty page. For example, with PAGE_SIZE 20 and a total of
     * 45, pages 1 to 3 load; once pageIndex is 3 (60 >= 45), reaching the last row adds the
     * no-data footer instead of requesting more.
     */
    private int pageIndex = 1, totalCount;
    private CustomerGroupAdapter adapter;
    /**
     * Read from the "fromMark" extra with a default of -1, so only an explicit 0 selects
     * feature-analysis mode.
     */
    private int fromMark;
    private List<CustomerGroupBean> groupList = new ArrayList<>();
    /**
     * Holds the join-confirmation dialog in a field rather than a local, because joinGroup's
     * success callback has to dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Tells requestCallback whether a result replaces the list (page 1) or is appended to it.
     */
    private boolean isRefresh;
    /**
     * True while a next-page request is pending, so repeated last-item callbacks do not send
     * duplicate requests.
     */
    private boolean loadingMore;
    /**
     * Bumped by every refresh. A reply whose request was started under an older value is ignored
     * in loadData.
     */
    private int loadGeneration;

    /**
     * One callback holds the list handling for every page request. The isRefresh field, set by the
     * per-request wrapper in loadData just before this runs, decides whether a result replaces or
     * extends the list.
     */
    private ApiRequest requestCallback = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            // Parses the "groupList" array of the reply into beans.
            JsonHelper jsonHelper = new JsonHelper<>();
            List<CustomerGroupBean> tGroupList = new ArrayList<>();
            tGroupList = jsonHelper.fromJsonList(result.getStringData("groupList"), CustomerGroupBean.class);
            // Any empty page switches to the empty-state layout and hides the list, whether it is
            // page 1 or a later page.
            if (tGroupList.size() == 0) {
                dataNoneLayout.setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.img_default_indent);
                ((TextView) findViewById(R.id.textNoneData)).setText("您还没有创建分组");

                // Only normal mode gets the create button here; in feature-analysis mode, new
                // groups are created through the title button instead.
                if (fromMark != FROM_FEATURE_ANALYSIS){
                    Button btnCustomOper = (Button) findViewById(R.id.btnCustomOper);
                    btnCustomOper.setVisibility(View.VISIBLE);
                    btnCustomOper.setText("创建分组");
                    btnCustomOper.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the popup only if none is already showing.
                            if (popupWindow == null) {
                                CustomerGroupActivity.this.shadeLayout.setVisibility(View.VISIBLE); //显示灰度层
                                onLoadComplete();
                            }
                        }
                    });
                }
                listView.setVisibility(View.GONE);
            } else {
                dataNoneLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // The total is read only from non-empty pages, so an empty reply leaves the
                // previous total in place.
                totalCount = result.getTotal();
                // On a refresh, the parsed list becomes groupList and a new adapter wraps that
                // same object. Later appends and removals on groupList therefore reach the screen
                // through notifyDataSetChanged.
                if (isRefresh) {
                    groupList.clear();
                    groupList = tGroupList;
                    adapter = new CustomerGroupAdapter(CustomerGroupActivity.this, R.layout.item_customer_group,
                            groupList);
                    listView.setAdapter(adapter);
                    listView.onRefreshComplete();
                } else {
                    // Appending relies on the adapter from an earlier refresh still wrapping this
                    // same groupList object.
                    groupList.addAll(tGroupList);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFinished(int statusCode) {
            // Stops the pull-to-refresh indicator after every finished page request, whether it
            // succeeded or failed.
            listView.onRefreshComplete();
        }
    };

    // 刷新分组列表
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_customer_group".equals(intent.getAction())) {
                // Closes any open create popup and its shade first. clearFirstTimeFlag then
                // reloads the list from page one.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    shadeLayout.setVisibility(View.GONE);
                }

                showLoadingBar();
                clearFirstTimeFlag();
            }
        }
    };

    /**
     * Set once the no-more-data footer has been added, so the footer is added only once. Nothing
     * in this class resets it.
     */
    public boolean noMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_customer_group, R.layout.title_default_add_line);
        // Paired with the unregister call in onDestroy.
        registerRefreshReceiver();
        instance =  this;
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    /**
     * Looks up the views and wires their listeners. The fromMark branch then either adds swipe
     * menus (normal mode) or adds an instruction header (feature-analysis mode).
     */
    @Override
    public void onPreInit() {
        super.onPreInit();
        ((TextView) findViewById(R.id.tv_title)).setText("会员分组");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ImageView iv_message = (ImageView) findViewById(R.id.iv_message);
        //设置右侧按钮
        iv_message.setImageResource(R.drawable.label_add);
        iv_message.setVisibility(View.VISIBLE);
        iv_message.setOnClickListener(this);
        shadeLayout = findViewById(R.id.layout_shade);
        dataNoneLayout = (RelativeLayout) findViewById(R.id.data_none_layout);
        listView = (PullToRefreshSwipeListView) findViewById(R.id.list_view);

        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // If the pages already loaded cover the total, nothing more is requested; for
                // example, pageIndex 2 × 20 = 40 is at least a totalCount of 35. Otherwise the
                // next page is requested, unless one is already pending.
                if (pageIndex * PAGE_SIZE >= totalCount) {
                    if (!noMoreData) {
                        addNoDataFooter();
                    }
                } else if (!loadingMore) {
                    // Set before the call, so that the next callback sees the request as pending.
                    loadingMore = true;
                    loadData(false);
                }
            }
        });

        listView.setOnItemClickListener(this);
        fromMark = getIntent().getIntExtra("fromMark", -1);


        // The order in which items are added to each row's swipe menu defines the index values
        // handled below: 0 is rename and 1 is delete.
        if (fromMark != FROM_FEATURE_ANALYSIS) {
            //创建菜单：
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu, int viewType) {
                    // create "rename" item
                    SwipeMenuItem openItem = new SwipeMenuItem(CustomerGroupActivity.this);
                    // set item background
                    openItem.setBackground(new ColorDrawable(Color.parseColor("#CECECE")));
                    // set item width
                    openItem.setWidth(dipToPx(90));
                    // set item title
                    openItem.setTitle("修改名称");
                    // set item title fontsize
                    openItem.setTitleSize(15);
                    // set item title font color
                    openItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(openItem);

                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(CustomerGroupActivity.this);
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                    // set item width
                    deleteItem.setWidth(dipToPx(90));
                    // set item title
                    deleteItem.setTitle("删除");
                    // set item title fontsize
                    deleteItem.setTitleSize(15);
                    // set item title font color
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            };
            listView.getRefreshableView().setMenuCreator(creator);
            listView.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                    // position is used directly as an index into groupList; no header view is
                    // added to the list in this mode.
                    CustomerGroupBean group = groupList.get(position);
                    switch (index) {
                        case 0:
                            showModifyDialog(group);
                            break;
                        case 1:
                            showDeleteDialog(group);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        } else {
            // Feature-analysis mode has no swipe menu. Instead, a header line tells the user that
            // customers can be added to an existing group or a new one.
            View headerView = getLayoutInflater().inflate(R.layout.layout_mind_default, null);
            TextView textView = (TextView) headerView.findViewById(R.id.tv_mind_default);
            textView.setText("可以把顾客添加到已有分组，或者添加到新建分组中");
            listView.getRefreshableView().addHeaderView(headerView);
        }

    }

    /**
     * Converts dp to pixels using the display density, truncating to an int; at density 2.0, 90 dp
     * gives 180 px.
     */
    private int dipToPx(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    /**
     * Runs the base-class handling and then loads page one.
     */
    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        loadData(true);
    }

    /**
     * Requests one page of groups for the current guider. A refresh resets to page 1, bumps
     * loadGeneration so that replies to earlier requests are dropped, and clears the pending-more
     * flag; a load-more asks for pageIndex + 1 instead. pageIndex advances only when a reply is
     * applied, so a failed load-more requests the same page again next time.
     */
    protected void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
            loadGeneration++;
            loadingMore = false;
        }
        // Group type 1 is requested in feature-analysis mode, and 0 otherwise.
        int cGroupType = 0;
        if (fromMark == FROM_FEATURE_ANALYSIS) {
            cGroupType = 1;
        } else {
            cGroupType = 0;
        }
        // The field is set here, and the wrapper sets it again from its captured copy just before
        // delegating, since a later loadData call may have changed it in the meantime.
        this.isRefresh = isRefresh;
        final boolean refresh = isRefresh;
        final int generation = loadGeneration;
        // For example, with pageIndex 2 a load-more asks for page 3; a refresh always asks for
        // page 1.
        final int page = isRefresh ? 1 : pageIndex + 1;
        GuiderApi.getInstance().getGuiderGroupList(AppSettings.currentGuider.getGuiderId(), page, PAGE_SIZE, cGroupType, new ApiRequest(this) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                // A refresh started after this request has bumped the generation, so this reply
                // belongs to a list that was already replaced and is dropped.
                if (generation != loadGeneration) {
                    return;
                }
                loadingMore = false;
                pageIndex = page;
                CustomerGroupActivity.this.isRefresh = refresh;
                requestCallback.onSuccess(result);
            }

            @Override
            public void onFinished(int statusCode) {
                // Only the current generation may clear loadingMore, while the shared onFinished
                // stops the indicator either way.
                if (generation == loadGeneration) {
                    loadingMore = false;
                }
                requestCallback.onFinished(statusCode);
            }
        });

    }

    /**
     * Shared click handler for the back button, the title add button and the two rows of the
     * create popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.iv_message:
                // In feature-analysis mode, the title button opens SetCustomerGroupNameActivity
                // with a type marker and the customerIds taken from this activity's intent.
                if (fromMark == FROM_FEATURE_ANALYSIS) {

                    Intent intent = new Intent(this, SetCustomerGroupNameActivity.class);
                    intent.putExtra("type", "staticByFeatureAnalysis");
                    intent.putExtra("customerIds", getIntent().getStringExtra("customerIds"));
                    startPage(intent, false);
                } else if (popupWindow == null) {
                    shadeLayout.setVisibility(View.VISIBLE); //显示灰度层
                    onLoadComplete();
                }
                break;
            case R.id.rl_static_group: // 跳转到静态分组
                MobclickAgent.onEvent(this, "MyClientAddCustomGroupEvent");
                startPage(new Intent(this, CustomersAddActivity.class), false);
                // Clears the field right after dismissing; the dismiss listener also hides the
                // shade and nulls the field.
                popupWindow.dismiss();
                popupWindow = null;
                break;
            case R.id.rl_dynamic_group: //跳转到动态分组
                MobclickAgent.onEvent(this, "MyClientAddIntelligentGroupEvent");
                startPage(new Intent(this, RequirementActivity.class), false);
                popupWindow.dismiss();
                popupWindow = null;
                break;
            default:
                break;
        }
    }

    /**
     * Builds and shows the bottom popup that offers static or dynamic group creation. Its two rows
     * route to onClick. The cancel icon, the back key and the dismiss listener each hide the shade
     * and clear popupWindow. The popup is shown at the bottom centre of the window that
     * data_none_layout belongs to.
     */
    public void onLoadComplete() {
        View popView = LayoutInflater.from(this).inflate(R.layout.item_popupwindow_customer_group, null);
        RelativeLayout rlStatic = (RelativeLayout) popView.findViewById(R.id.rl_static_group);
        rlStatic.setOnClickListener(this);
        RelativeLayout rlDynamic = (RelativeLayout) popView.findViewById(R.id.rl_dynamic_group);
        rlDynamic.setOnClickListener(this);
        ImageView ivCancel = (ImageView) popView.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow = null;
                shadeLayout.setVisibility(View.GONE);
            }
        });

        // Created non-focusable, then made focusable below so that it can receive key events such
        // as back.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                shadeLayout.setVisibility(View.GONE);
            }

        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation((View) findViewById(R.id.data_none_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        popView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key closes the popup, and returning false lets the event continue to
                // other handlers.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    shadeLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * Shows a custom confirm dialog. OK sends operation 0 with an empty name through operateGroup,
     * which dismisses the dialog only on success.
     */
    private void showDeleteDialog(final CustomerGroupBean bean) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        final Window window = dialog.getWindow();
        dialog.show();
        window.setContentView(R.layout.dialog_delete_group);
        (window.findViewById(R.id.btn_cancel)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        (window.findViewById(R.id.btn_ok)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                operateGroup(bean, dialog, 0, "");
            }
        });
    }

    /**
     * Shows an edit dialog prefilled with the current name. OK rejects a blank name and a name
     * that matches the current one after trimming; otherwise it sends operation 1 with the trimmed
     * new name.
     */
    private void showModifyDialog(final CustomerGroupBean bean) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        final Window window = dialog.getWindow();
        dialog.show();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside an AlertDialog bring up the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_modify_group);
        final EditText text = (EditText) window.findViewById(R.id.et_new_group_name);
        text.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        text.setText(bean.getGroupName());
        // setSelection moves the cursor to the end, and selectAll then selects the whole name so
        // that typing replaces it.
        text.setSelection(bean.getGroupName().length());
        text.selectAll();
        (window.findViewById(R.id.btn_cancel)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        (window.findViewById(R.id.btn_ok)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (text.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast(CustomerGroupActivity.this, "请输入分组名");
                } else if (text.getText().toString().trim().equals(bean.getGroupName())) {
                    ToastUtils.showToast(CustomerGroupActivity.this, "分组名已经存在！");
                } else {
                    operateGroup(bean, dialog, 1, text.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Sends a delete (operation 0) or a rename (operation 1) for the group, passing its type as a
     * string. On success the local list is updated without a reload, and the dialog is dismissed
     * only on that path.
     */
    private void operateGroup(final CustomerGroupBean bean, final AlertDialog groupDialog, final int operation,
                              final String groupName) {
        showLoadingBar();
        GuiderApi.getInstance().delModifyGroup(AppSettings.currentGuider.getGuiderId(), bean.getGroupType() + "", operation,
                bean.getGroupId(), groupName, new ApiRequest(this) {

                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        ToastUtils.showToast(CustomerGroupActivity.this, "操作成功！");
                        if (operation == 1) {
                            // bean is the object taken from groupList by the swipe menu, so remove
                            // finds that same entry.
                            groupList.remove(bean);
                            bean.setGroupName(groupName);
                            // A renamed group moves to the top of the list; for example, renaming
                            // the third of five groups leaves five rows with that group first.
                            groupList.add(0, bean);
                            adapter.notifyDataSetChanged();
                        } else if (operation == 0) {
                            groupList.remove(bean);
                            adapter.notifyDataSetChanged();
                        }
                        groupDialog.dismiss();
                    }

                    @Override
                    public void onFinished(int statusCode) {
                    }

                    // When isCodeOne is true the duplicate-name message is shown; any other result
                    // gets the generic failure message.
                    @Override
                    public void onResponseData(JsonResult JResult) {
                        super.onResponseData(JResult);
                        if (JResult.isCodeOne()) {
                            ToastUtils.showToast(CustomerGroupActivity.this, "分组名已经存在！");
                        } else {
                            ToastUtils.showToast(CustomerGroupActivity.this, "操作失败！");
                        }
                    }

                });
    }

    /**
     * Reuses the delete dialog layout with its title replaced by a join prompt. OK sends the
     * "customerIds" extra of this activity's intent to joinGroup.
     */
    private void showJoinDialog(final CustomerGroupBean bean) {
        dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        dialog.show();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_delete_group);

        TextView tv = (TextView) window.findViewById(R.id.tv_title);
        tv.setText("确定加入该分组？");

        (window.findViewById(R.id.btn_cancel)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        (window.findViewById(R.id.btn_ok)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                String customerIds = getIntent().getStringExtra("customerIds");
                joinGroup(bean, customerIds);

            }
        });
    }

    /**
     * Asks the server to add the given customer ids to the group. On success it closes the join
     * dialog, reloads page one, and opens that group's customer list.
     */
    public void joinGroup(final CustomerGroupBean bean, String customerIds) {
        GuiderApi.getInstance().addCustomerToStaticGroup(AppSettings.currentGuider.getGuiderId(), bean.getGroupId(), bean.getGroupName(),
                customerIds, new ApiRequest(this) {

                    @Override
                    public void onFinished(int statusCode) {
                        if (statusCode == STATE_FAILED) {
                            ToastUtils.showToast(CustomerGroupActivity.this, "加入失败，请重新加入");
                        } else {
                            ToastUtils.showError(CustomerGroupActivity.this);
                        }
                    }

                    @Override
                    public void onSuccess(JsonResult jresult) throws Exception {

                        // The "duplicates filtered" message is chosen whenever the group's local
                        // count was above zero before the join; it does not come from the server
                        // reply.
                        if (bean.getGroupCustomerNum() > 0){
                            ToastUtils.showToast(CustomerGroupActivity.this, "加入成功，已过滤重复顾客");
                        } else {
                            ToastUtils.showToast(CustomerGroupActivity.this, "加入成功");
                        }
                        CustomerGroupActivity.this.dialog.dismiss();
                        // Reloads from page one so that the list shows the group after the join.
                        loadData(true);
                        Intent intent = new Intent();
                        // GroupType is passed as a fixed 2 here, whereas onItemClick passes the
                        // group's own type.
                        intent.putExtra("GroupType", 2);
                        intent.putExtra("CustomerGroupBean", bean);
                        intent.setClass(CustomerGroupActivity.this, CustomerListByGroupActivity.class);
                        startPageForResult(intent, 0, false);
                    }

                });
    }

    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_customer_group");
        registerReceiver(refreshReceiver, filter); //注册监听函数
    }

    @Override
    protected void onDestroy() {
        // The null check together with the nulling below means the unregister runs only once.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the tapped group's customer list, passing its type parsed to an int together with the
     * bean itself.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < adapter.getCount() && adapter.getItem(position) != null) {
            Intent intent = new Intent();
            CustomerGroupBean bean = adapter.getItem(position);
            intent.putExtra("GroupType", VersionParser.parseInt(bean.getGroupType() + ""));
            intent.putExtra("CustomerGroupBean", bean);
            intent.setClass(CustomerGroupActivity.this, CustomerListByGroupActivity.class);
            startPageForResult(intent, 0, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Pull-to-refresh sets the current date and time as the last-updated label, then reloads page
     * one.
     */
    @Override
    public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        loadData(true);
    }

    /**
     * Appends a white no-more-data footer under the list; the noMoreData flag keeps it from being
     * added twice.
     */
    private void addNoDataFooter() {
        noMoreData = true;
        View noDatafooter = LayoutInflater.from(this).inflate(R.layout.list_nodata, null);
        noDatafooter.setBackgroundColor(Color.parseColor("#FFFFFF"));
        listView.getRefreshableView().addFooterView(noDatafooter);
    }

    /**
     * ArrayAdapter over the activity's groupList, so edits made to groupList appear after
     * notifyDataSetChanged. Each row shows the name, the customer count and a type label: type 0
     * is a custom group, and any other value is a smart group with a condition icon.
     */
    public class CustomerGroupAdapter extends ArrayAdapter<CustomerGroupBean> {

        private int layoutId;

        public CustomerGroupAdapter(Context context, int resource, List<CustomerGroupBean> objects) {
            super(context, resource, objects);
            this.layoutId = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CustomerGroupBean bean = getItem(position);
            // A recycled row is reused, so every text, visibility and listener below is set again
            // for each bean.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            }
            TextView tvGroup = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_name);
            TextView tvCustomerNum = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_customer_num);
            TextView tvGroupType = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_type);
            ImageView ivDynamicDialog = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_dynamic_dialog);
            if (bean.getGroupType() == 0) {
                tvGroupType.setText("自定义分组");
                ivDynamicDialog.setVisibility(View.GONE);
            } else {
                tvGroupType.setText("智能分组");
                ivDynamicDialog.setVisibility(View.VISIBLE);
            }
            tvGroup.setText(bean.getGroupName());
            tvCustomerNum.setText(bean.getGroupCustomerNum() + "位顾客");

            // In feature-analysis mode the row listener is set again on each bind, so a recycled
            // row joins the group it is now showing.
            if (fromMark == FROM_FEATURE_ANALYSIS) {
                convertView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showJoinDialog(bean);
                    }

                });
            }
            // The bean is stored as the icon's tag, which lets one shared listener serve every
            // row.
            ivDynamicDialog.setTag(bean);
            ivDynamicDialog.setOnClickListener(conditionClickListener);
            return convertView;
        }


        /**
         * Opens the conditions dialog only when the group's condition list is non-null and
         * non-empty.
         */
        private OnClickListener conditionClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomerGroupBean temp = (CustomerGroupBean) v.getTag();
                if (temp.getGroupConditionList() != null && temp.getGroupConditionList().size() > 0){
                    new GroupCustomersDialog(CustomerGroupActivity.this,temp.getGroupConditionList()).show();
                }
            }
        };
    }

}
