/*
 * Shows the current guider's customer notifications as a paged pull-to-refresh list, opens each
 * item's target when it is tapped, and deletes one item or the whole list after a confirmation
 * dialog. Loading runs from loadData to fetchData, then to GuiderApi.getGuiderTips, and back
 * through requestCallback, which parses the "customerTipsList" field and hands it to the base
 * class's onDataLoaded. A swipe-menu tap or the right title button calls showConfirmDialog, which
 * stores selectedMessage. That field is shared state: the dialog's confirm button reads it to
 * build the delete request, and deleteCallback reads it again to update the adapter. onPreInit
 * must build listView and confirmDialog before any click or delete can be handled.
 */
package app.valrelin.view.message;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.Navigator;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.message.MySysmessageInfoBean;
import app.valrelin.sdk.imry.ImSendHelper;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.order.OrdersActivity;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.businessframe.common.time.TimeUtils;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.swipemenu.SwipeMenu;
import com.sylarix.module.swipemenu.SwipeMenuCreator;
import com.sylarix.module.swipemenu.SwipeMenuItem;
import com.sylarix.module.swipemenu.SwipeMenuListView;
import com.sylarix.module.util.ViewHolder2;
import com.sylarix.module.widget.BaseDialog;
import com.sylarix.module.pulltorefresh.PullToRefreshSwipeListView;

import java.util.List;

/**
 * pullToRefreshView, adapter, pageIndex, getPageSize, onDataLoaded, finishLoading and STATE_FAILED
 * are used here without being declared, so they come from BaseListActivity. Clicks on the back
 * button and the right title button are handled in onClick.
 */
public class CustomerNotificationsActivity extends BaseListActivity<PullToRefreshSwipeListView> implements View.OnClickListener {
    private static final String TAG = "CustomerNotificationsActivity";
    /**
     * Read from the "isBack" extra; it only affects what the back button does.
     */
    private boolean backToMain;
    /**
     * Keeps the flag of the latest fetch so the asynchronous reply can pass it to onDataLoaded; a
     * second fetch made before the first reply arrives overwrites it.
     */
    private boolean loadMore;
    private SwipeMenuListView listView;
    /**
     * Null means the delete targets the whole list. The confirm button reads this field when it
     * sends the request, and deleteCallback reads it again when the reply arrives.
     */
    private MySysmessageInfoBean selectedMessage;
    private BaseDialog confirmDialog;
    private TextView rightButton;
    /**
     * Handles each page reply for the list; onDataLoaded merges or replaces items according to
     * loadMore.
     */
    ApiRequest requestCallback = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            try {
                LogUtils.error("CustomerNotificationsActivity", result.getData());
                JsonHelper jsonHelper = new JsonHelper();
                // When the data is empty, nothing reaches onDataLoaded and only the refresh
                // indicator is stopped.
                if (!StringUtils.isEmpty(result.getData())) {
                    // Only the "customerTipsList" field is parsed; result.getTotal() gives the
                    // base class the total count it uses for paging.
                    List<MySysmessageInfoBean> mMySysmessageInfoBean = jsonHelper.fromJsonList(result.getStringData("customerTipsList"), MySysmessageInfoBean.class);
                    onDataLoaded(mMySysmessageInfoBean, result.getTotal(), loadMore);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFinished(STATE_FAILED);
            }
            // Runs on both the success and the failure path, so the indicator stops once a reply
            // reaches onSuccess.
            pullToRefreshView.onRefreshComplete();
        }

        @Override
        public void onFinished(int statusCode) {
            pullToRefreshView.onRefreshComplete();
        }
    };
    /**
     * Handles the delete reply and updates the local list to match the request that was sent.
     */
    private ApiRequest deleteCallback = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            // A null selection comes from the right-button path, which sent record id 0, so every
            // local row is removed.
            if (selectedMessage == null) {
                adapter.getOrCreateItems().clear();
            } else {
                // List.remove(Object) removes the first element equal to the stored bean, so only
                // that row goes.
                adapter.getOrCreateItems().remove(selectedMessage);
            }

            adapter.notifyDataSetChanged();
            finishLoading();
            // Shows the server's "Message" text as the result of the delete.
            ToastUtils.showToast(activity, result.getString("Message"));
        }

        // Left empty, so the list stays unchanged when the delete does not succeed.
        @Override
        public void onFinished(int statusCode) {

        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position <= adapter.getCount()) {
                MySysmessageInfoBean mMySysmessageInfoBean = (MySysmessageInfoBean) adapter.getItem(position);
                if (mMySysmessageInfoBean != null) {
                    // Marks the item read only in memory; no request is sent. The
                    // notifyDataSetChanged call below then hides the unread dot in getItemView.
                    mMySysmessageInfoBean.setIsRead(1);
                    // Type 1 opens the orders page. Type 4 does nothing. Type 5 opens a voucher
                    // when a coupon id is present, type 6 opens the message detail, and type 7
                    // opens the announcement list. Every other type, including 0, 2 and 3, falls
                    // to default. Java matches case labels regardless of the order they are
                    // written in, and the break keeps default from running into case 1.
                    switch (mMySysmessageInfoBean.getTipsType()) {
                        default:
                            // Builds a customer from the notification's fields and hands it to
                            // ImSendHelper.rememberCustomer.
                            CustomerBean mCustomerBean = new CustomerBean();
                            int customerId = mMySysmessageInfoBean.getCustomerId();
                            mCustomerBean.setId(customerId);
                            // The id is stored both as an int and as a string; for example, 42
                            // becomes "42".
                            mCustomerBean.setCustomerId("" + customerId);
                            mCustomerBean.setPortrait(mMySysmessageInfoBean.getLogo());
                            // The nickname prefers nick, then messageFrom. If both are empty, the
                            // nickname is left unset.
                            if (!StringUtils.isEmpty(mMySysmessageInfoBean.getNick())) {
                                mCustomerBean.setNickName(mMySysmessageInfoBean.getNick());
                            } else {
                                if (!StringUtils.isEmpty(mMySysmessageInfoBean.getMessageFrom()))
                                    mCustomerBean.setNickName(mMySysmessageInfoBean.getMessageFrom());
                            }

                            mCustomerBean.setDistance(mMySysmessageInfoBean.getDistance());
                            mCustomerBean.setMobile(mMySysmessageInfoBean.getMobile());
                            ImSendHelper.rememberCustomer(mCustomerBean, CustomerNotificationsActivity.this);
                            break;
                        case 1:
                            // Opens the orders screen with tab id 1 passed in the
                            // "EXTRA_ORDER_TAB_ID" extra.
                            startPage(new Intent(CustomerNotificationsActivity.this, OrdersActivity.class).putExtra("EXTRA_ORDER_TAB_ID", 1), false);
                            break;
                        case 4:
                            break;
                        case 5:
                            if (!StringUtils.isEmpty(mMySysmessageInfoBean.getCouponId())) {
                                Navigator.openVoucherDetail(CustomerNotificationsActivity.this, mMySysmessageInfoBean.getCouponId());
                            }

                            break;
                        case 6:
                            // A messageId of -1 means there is no linked message; getItemView
                            // applies the same test to hide the detail label.
                            if (mMySysmessageInfoBean.getMessageId() != -1) {
                                Intent intent = new Intent();
                                // The id is passed as a string extra, so 17 becomes "17".
                                intent.putExtra("messageId", "" + mMySysmessageInfoBean.getMessageId());
                                intent.setClass(CustomerNotificationsActivity.this, MymessageDetailActivity.class);
                                startPage(intent, false);
                            }
                            break;
                        case 7:
                            Navigator.openAnnouncementList(CustomerNotificationsActivity.this);
                            break;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the swipe-list content layout and the default title-bar layout to the base
        // activity.
        super.setupContent(savedInstanceState, R.layout.activity_simple_swipe_list, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Defaults to false when the launching intent has no "isBack" extra.
        backToMain = getIntent().getBooleanExtra("isBack", false);

        ((TextView) findViewById(R.id.tv_title)).setText("");
        // The back button and the right button both route to this activity's onClick.
        findViewById(R.id.ibt_back).setOnClickListener(this);
        rightButton = (TextView) findViewById(R.id.tv_rightBtn);
        rightButton.setText("");
        rightButton.setTextSize(15.0f);
        rightButton.setTextColor(Color.parseColor(""));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        //设置侧滑菜单创建器
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu, int position) {
                // Each row gets exactly one menu item, at index 0, which is the only index
                // onMenuItemClick handles. Its background is rgb(249, 63, 37) and its width is
                // 90dp.
                SwipeMenuItem openItem = new SwipeMenuItem(
                        CustomerNotificationsActivity.this);
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                openItem.setWidth(dp2px(90));
                openItem.setTitle("");
                openItem.setTitleSize(15);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);

            }
        };
        // Both the item-click listener and the menu listener attach to the inner
        // SwipeMenuListView, not to the pull-to-refresh wrapper.
        listView = pullToRefreshView.getRefreshableView();
        listView.setMenuCreator(menuCreator);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        if (position <= adapter.getOrCreateItems().size()) {
                            MySysmessageInfoBean mMySysmessageInfoBean = (MySysmessageInfoBean) adapter.getOrCreateItems().get(position);
                            if (mMySysmessageInfoBean != null) {
                                // Only opens the dialog; the delete request is sent after the user
                                // confirms.
                                showConfirmDialog(mMySysmessageInfoBean);
                            }
                        }
                        break;
                }
                return false;
            }
        });
        // initConfirmDialog has to run before any menu or button click, because showConfirmDialog
        // calls show() on confirmDialog.
        initListView();
        initConfirmDialog();
        setBackgroundColorRes(R.color.white);
    }

    /**
     * Builds the dialog once; every later delete reuses it.
     */
    private void initConfirmDialog() {
        confirmDialog = new BaseDialog(this, R.layout.dialog_modify_confirm, R.style.dialog_common) {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.keepBtn:
                        confirmDialog.dismiss();
                        break;
                    case R.id.confirmBtn:
                        confirmDialog.dismiss();
                        // Sends record id 0 when nothing is selected. The reply goes to
                        // deleteCallback, which reads selectedMessage again.
                        // AppSettings.currentGuider must be set at this point.
                        GuiderApi.getInstance().delGuiderTips(AppSettings.currentGuider.getGuiderId(), selectedMessage == null ? 0 : selectedMessage.getRecordId(), deleteCallback);
                        break;
                }
            }

            @Override
            public void createContent() {
                super.createContent();
                // Listeners are attached after the base content is created; both buttons route to
                // onClick above.
                findViewById(R.id.confirmBtn).setOnClickListener(this);
                findViewById(R.id.keepBtn).setOnClickListener(this);
            }
        };
        confirmDialog.initDialog();
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    protected void loadData(boolean refreshOrLoadMore) {
        // Called by the base list activity for both refresh and load-more; the flag ends up in
        // loadMore.
        fetchData(refreshOrLoadMore);
    }

    private void fetchData(boolean refreshOrLoadMore) {
        loadMore = refreshOrLoadMore;
        int guiderId = AppSettings.currentGuider.getGuiderId();
        // pageIndex and the page size come from the base class, and the guider id from
        // AppSettings.currentGuider.
        GuiderApi.getInstance().getGuiderTips(guiderId, pageIndex, getPageSize(), requestCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                Intent intent = new Intent();
                // The result is set to RESULT_OK before exiting, so the caller always receives an
                // OK result from the back button.
                setResult(RESULT_OK, intent);
                // MainActivity is started as well only when the screen was launched with isBack
                // true and App reports notifications as disabled.
                if (backToMain && !App.getInstance().isNotificationsEnabled()) {
                    intent.setClass(CustomerNotificationsActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                exitActivity();
                break;
            case R.id.tv_rightBtn:
                // With rows present, opens the dialog with a null selection, which deletes all
                // rows; otherwise it only shows a message.
                if (adapter.getCount() > 0) {
                    showConfirmDialog((MySysmessageInfoBean) null);
                } else {
                    ToastUtils.showMessage(this, "");
                }

                break;
        }
    }

    /**
     * 显示确认对话框
     */
    private void showConfirmDialog(MySysmessageInfoBean selectedMessage) {
        // The selection stays stored until the next call, because the delete reply reads it later.
        this.selectedMessage = selectedMessage;
        confirmDialog.show();
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_customer_notifications, null);
        }

        // Reads the bean directly from the adapter's backing list by position.
        MySysmessageInfoBean mMySysmessageInfoBean = (MySysmessageInfoBean) adapter.getOrCreateItems().get(position);

        ImageView iv_pic = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_pic);
        TextView tvName = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_name);
        TextView tv_time = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_time);
        TextView tv_message = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_message);
        ImageView iv_type = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_type);
        TextView tv_level = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_level);
        TextView tv_type_label = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_type_label);
        final TextView tv_message_detail = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_message_detail);
        ImageView msg_is_read_iv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.msg_is_read_iv);
        if (mMySysmessageInfoBean != null) {
            ImageLoader.getInstance().displayImage(mMySysmessageInfoBean.getLogo(), R.drawable.img_default_customer, iv_pic);
        }

        // The display name uses remark first, then nick, then title.
        if (!StringUtils.isEmpty(mMySysmessageInfoBean.getRemark())) {
            tvName.setText(mMySysmessageInfoBean.getRemark());
        } else {
            if (!StringUtils.isEmpty(mMySysmessageInfoBean.getNick())) {
                tvName.setText(mMySysmessageInfoBean.getNick());
            } else {
                tvName.setText(mMySysmessageInfoBean.getTitle());
            }
        }
        tv_message.setText(mMySysmessageInfoBean.getSummary());
        // An isRead value of 0 shows the unread dot; tapping the row sets it to 1, which hides the
        // dot on the next redraw.
        if (mMySysmessageInfoBean.isRead() == 0) {
            msg_is_read_iv.setVisibility(View.VISIBLE);
        } else {
            msg_is_read_iv.setVisibility(View.GONE);
        }
        // The type selects the icon, the label and whether the detail label is visible. Types 1
        // and 5 show the detail label only when an order id or coupon id is present. Types 6 and 7
        // show it only when messageId is not -1.
        switch (mMySysmessageInfoBean.getTipsType()) {
            case 0:
                iv_type.setImageResource(R.drawable.ic_birthday);
                tv_type_label.setText("会员生日提醒");
                tv_message_detail.setText("");
                tv_message_detail.setVisibility(View.VISIBLE);
                break;
            case 1:
                iv_type.setImageResource(R.drawable.ic_pay);
                tv_type_label.setText("会员下单提醒");
                tv_message_detail.setText("");
                if (StringUtils.isEmpty(mMySysmessageInfoBean.getOrderId())) {
                    tv_message_detail.setVisibility(View.GONE);
                } else {
                    tv_message_detail.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                iv_type.setImageResource(R.drawable.ic_increase);
                tv_type_label.setText("新增会员提醒");
                tv_message_detail.setText("");
                tv_message_detail.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_type.setImageResource(R.drawable.ic_upgrade);
                tv_type_label.setText("会员升级提醒");
                tv_message_detail.setText("");
                tv_message_detail.setVisibility(View.VISIBLE);
                break;
            case 4:
                iv_type.setImageResource(R.drawable.ic_increase);
                tv_type_label.setText("");
                tv_message_detail.setText("");
                tv_message_detail.setVisibility(View.GONE);
                break;
            case 5:
                iv_type.setImageResource(R.drawable.ic_vouchers_noti);
                tv_type_label.setText(AppSettings.getGuiderAlias(this) + "");
                tv_message_detail.setText("");
                if (StringUtils.isEmpty(mMySysmessageInfoBean.getCouponId())) {
                    tv_message_detail.setVisibility(View.GONE);
                } else {
                    tv_message_detail.setVisibility(View.VISIBLE);
                }

                break;
            case 6:
                iv_type.setImageResource(R.drawable.ic_notice_noti);
                tv_type_label.setText("");
                tv_message_detail.setText("");
                if (mMySysmessageInfoBean.getMessageId() == -1) {
                    tv_message_detail.setVisibility(View.GONE);
                } else {
                    tv_message_detail.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                iv_type.setImageResource(R.drawable.ic_notice_noti);
                tv_type_label.setText("");
                tv_message_detail.setText("");
                if (mMySysmessageInfoBean.getMessageId() == -1) {
                    tv_message_detail.setVisibility(View.GONE);
                } else {
                    tv_message_detail.setVisibility(View.VISIBLE);
                }
                break;
        }
        // The member type number is shown as text; for example, 2 becomes "2".
        tv_level.setText("" + mMySysmessageInfoBean.getMemberType());

        String time = mMySysmessageInfoBean.getTime();
        if (!StringUtils.isEmpty(time)) {
            // Only time strings longer than ten characters are formatted by TimeUtils. A string of
            // exactly ten characters leaves tv_time unchanged.
            if (time.length() > 10) {
                TimeUtils.setTimeText(time, tv_time);
            }
        }

        return convertView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the rows when another screen returns, so changes such as the read flag set on
        // click are shown.
        adapter.notifyDataSetChanged();

    }

    /**
     * applyDimension multiplies dp by the screen density and the cast truncates the result; for
     * example, 90dp at density 2.75 gives 247.5, which becomes 247 pixels.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }
}
