/*
 * Shows one customer's profile for a guider. The customerId from the launching intent drives two
 * ApiClient requests whose callbacks fill the header, consumption figures, tags, remarks,
 * blacklist icon and wallet row. Clicks, each throttled to one per second, open related pages, a
 * more-options popup, or an input dialog that creates a tag or sets a remark name. Each write
 * request (tag, remark, blacklist) ends by posting a CustomerRefreshEvent, which the EventBus
 * subscriber turns into initData, so the screen reloads from the server instead of patching
 * itself; a remark-message broadcast does the same. The fields mCustomerInfoBean, remark,
 * isBlacklist and mCustomerTagList hold the last loaded response and are read by the action
 * methods.
 */
package app.valrelin.view.customer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.center.PhoneCaller;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.customer.CustomerInfoBean;
import app.valrelin.model.javabean.customer.NewCustomerTagBean;
import app.valrelin.sdk.IM.ChatContactHelper;
import app.valrelin.view.ValrelinBaseActivity;
import app.valrelin.view.coupon.VouchersCustomerActivity;
import com.sylarix.module.base.CustomDialog;
import app.valrelin.view.customView.ObservableScrollView;
import app.valrelin.view.order.CustExpenditureRecordActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.number.VersionParser;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.module.common.CustomerInfoCallback;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.common.ResponseData;
import com.sylarix.module.util.CollectionUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Implements ScrollViewListener so onScrollChanged can fade the toolbar as the
 * ObservableScrollView moves; the listener is registered in initView.
 */
public class CustomerInfoNewActivity extends ValrelinBaseActivity implements ObservableScrollView.ScrollViewListener {

    /**
     * Mode codes passed to showInputDialog. The same value is captured by the dialog's OK handler,
     * which uses it to choose between creating a tag and saving a remark name.
     */
    public final static int EDIT_CUSTOMER_TAG = 1;
    public final static int EDIT_REMARK = 2;

    private DisplayImageOptions options = DisplayOptions.createOptions(R.drawable.list_loading_goods2);
    /**
     * These fields are filled by the generated ViewBinder when initView calls ButterKnife.bind and
     * nulled by ButterKnife.unbind in onDestroy. They are package-private so the binder can assign
     * them.
     */
    @Bind(R.id.tool_bar) RelativeLayout mToolBar;
    @Bind(R.id.tool_bar_title) TextView mToolBarTitle;
    @Bind(R.id.customer_info_head_ll) LinearLayout mHeadLl;
    @Bind(R.id.scroll_view) ObservableScrollView mScrollView;
    @Bind(R.id.card_voucher) LinearLayout mCardVoucher;
    @Bind(R.id.user_avatar) ImageView mUserAvatar;
    @Bind(R.id.gender) ImageView mGender;
    @Bind(R.id.user_name) TextView mUserName;
    @Bind(R.id.user_level) ImageView mUserLevel;
    @Bind(R.id.customer_info_detail) TextView mCustomerInfoDetail;
    @Bind(R.id.month_consumption) TextView mMonthConsumption;
    @Bind(R.id.total_consumption) TextView mTotalConsumption;
    @Bind(R.id.total_order_num) TextView mTotalOrderNum;
    @Bind(R.id.voucher_num) TextView mVoucherNum;
    @Bind(R.id.integral_num) TextView mIntegralNum;
    @Bind(R.id.customer_integral) LinearLayout mCustomerIntegral;
    @Bind(R.id.last_login_time) TextView mLastLoginTime;
    @Bind(R.id.more) ImageView mMore;
    @Bind(R.id.customer_tag_flow_layout) TagFlowLayout mTagFlowLayout;
    @Bind(R.id.add_customer_tag_tips) RelativeLayout mAddCustomerTagTips;
    @Bind(R.id.remark_info_list_view) ExactlyListView mRemarkListView;
    @Bind(R.id.add_remark_info_tips) TextView mAddRemarkInfoTips;
    @Bind(R.id.black_list_iv) ImageView mBlackListIv;
    @Bind(R.id.to_remark_message) RelativeLayout mToRemarkMessageRl;
    @Bind(R.id.account_balance_ll) LinearLayout mAccountBalanceLl;
    @Bind(R.id.account_balance_tv) TextView mAccountBalanceTv;

    /**
     * Tags the customer already has, taken from the last tag-list response. buildTagId puts their
     * shop tag ids before the new id when a tag is attached.
     */
    private List<NewCustomerTagBean.Tag> mCustomerTagList;
    /**
     * Read from the intent extra in initView; it is 0 when the extra is absent.
     */
    private int customerId;
    private AlertDialog mInputDialog;
    /**
     * Holds the remark from the last info response, or the text just submitted in the remark
     * dialog; showInputDialog uses it to prefill that dialog.
     */
    private String remark;
    private PopupWindow mPopupWindow;
    private CustomerInfoBean mCustomerInfoBean;
    private TextView mBlacklistTv;
    /**
     * Mirrors the server's comment-blacklist flag after each info load. It decides both the popup
     * label and which blacklist action runs.
     */
    private boolean isBlacklist = false;
    private PhoneCaller phoneCenter;

    /**
     * Handles the customer info request from initData by parsing data into a CustomerInfoBean and
     * passing it to setCustomerInfoData. On failure only a request-failed toast appears, and the
     * previous screen content stays.
     */
    CustomerInfoCallback mStandardCallback = new CustomerInfoCallback(CustomerInfoNewActivity.this) {
        @Override
        public void onResult(ResponseData responseData) throws Exception {
            CustomerInfoBean customerInfoBean = new JsonHelper<CustomerInfoBean>().fromJson(responseData.getData(), CustomerInfoBean.class);
            setCustomerInfoData(customerInfoBean);
        }

        @Override
        public void onError(int failCode) {
            ToastUtils.showRequestFailed(CustomerInfoNewActivity.this);
        }
    };

    /**
     * Handles the tag-list request: the parsed NewCustomerTagBean goes to setTagListData.
     */
    CustomerInfoCallback mTagStandardCallback = new CustomerInfoCallback(CustomerInfoNewActivity.this) {
        @Override
        public void onResult(ResponseData responseData) throws Exception {
            NewCustomerTagBean newCustomerTagBean = new JsonHelper<NewCustomerTagBean>().fromJson(responseData.getData(), NewCustomerTagBean.class);
            setTagListData(newCustomerTagBean);
        }

        @Override
        public void onError(int failCode) {
            ToastUtils.showRequestFailed(CustomerInfoNewActivity.this);
        }
    };

    /**
     * On blacklist success, shows a toast and posts a CustomerRefreshEvent; the reload that
     * follows updates isBlacklist and the icon. Errors are ignored here.
     */
    CustomerInfoCallback mBlacklistStandardCallback = new CustomerInfoCallback(CustomerInfoNewActivity.this) {
        @Override
        public void onResult(ResponseData responseData) throws Exception {
            ToastUtils.showToast(CustomerInfoNewActivity.this, "设置成功!");
            EventBus.getDefault().post(new CustomerRefreshEvent());
        }

        @Override
        public void onError(int failCode) {
        }
    };

    /**
     * First step of adding a tag. The create-tag response carries the new tagId, which
     * setTagToCustomer attaches together with the customer's existing tags.
     */
    CustomerInfoCallback mCustomerTagStandardCallback = new CustomerInfoCallback(CustomerInfoNewActivity.this, true, true) {
        @Override
        public void onResult(ResponseData responseData) throws Exception {
            String tagId = responseData.getString("tagId");
            setTagToCustomer(tagId);
        }

        @Override
        public void onError(int failCode) {
        }
    };

    /**
     * Second step of adding a tag: closes the input dialog, shows a toast and posts a refresh so
     * the new tag list is fetched. onError does nothing, so the dialog stays open after a failure.
     */
    CustomerInfoCallback mTagToCustomerStandardCallback = new CustomerInfoCallback(CustomerInfoNewActivity.this, false , false) {
        @Override
        public void onResult(ResponseData responseData) throws Exception {
            inputDialogDismiss();
            ToastUtils.showToast(CustomerInfoNewActivity.this, "添加成功!");
            EventBus.getDefault().post(new CustomerRefreshEvent());
        }

        @Override
        public void onError(int failCode) {
        }
    };


    /**
     * Handles the remark save result with the same close, toast and refresh sequence as tag
     * attachment; onError leaves the dialog open.
     */
    CustomerInfoCallback mRemarkStandardCallback = new CustomerInfoCallback(CustomerInfoNewActivity.this) {
        @Override
        public void onResult(ResponseData responseData) throws Exception {
            inputDialogDismiss();
            ToastUtils.showToast(CustomerInfoNewActivity.this, "保存成功!");
            EventBus.getDefault().post(new CustomerRefreshEvent());
        }

        @Override
        public void onError(int failCode) {
        }
    };

    /**
     * Registers for two refresh broadcast actions through the base class's setIntentFilter and
     * subscribes to EventBus before passing the layout to the base onCreate overload.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        // Both actions are registered, but onReceiveBroadCast reloads only for
        // ACTION_REFRESH_REMARK_MESSAGE; ACTION_REFRESH_CUSTOMER_INFO reaches only
        // super.onReceiveBroadCast.
        filter.addAction("ACTION_REFRESH_CUSTOMER_INFO");
        filter.addAction("ACTION_REFRESH_REMARK_MESSAGE");
        setIntentFilter(filter);
        EventBus.getDefault().register(this);

        super.onCreate(savedInstanceState, R.layout.activity_customer_info_new, 0);
    }


    /**
     * Runs initData on the main thread for each CustomerRefreshEvent. With sticky = true, an event
     * posted with postSticky before registration would also be delivered at register time; the
     * events in this class use plain post, which reaches the subscriber only while it is
     * registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CustomerRefreshEvent event){
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come before setScrollViewListener and bindEvent, which use the bound fields
        // mScrollView, mAccountBalanceLl, mAddCustomerTagTips and mToRemarkMessageRl.
        ButterKnife.bind(this);
        mScrollView.setScrollViewListener(this);
        customerId = getIntent().getIntExtra("customerId", 0);
        bindEvent();
    }

    /**
     * Sends the info request and then the tag-list request; each callback fills its own views.
     * This runs again on every refresh event and remark broadcast.
     */
    @Override
    public void initData() {
        super.initData();
        ApiClient.getInstance().getCustomerInfo(customerId, mStandardCallback);
        loadCustomerTagData();
    }

    /**
     * Combines the current guider's id from AppSettings with customerId.
     */
    public void loadCustomerTagData(){
        ApiClient.getInstance().getCustomerTagList(AppSettings.currentGuider.getGuiderId(), customerId, mTagStandardCallback);
    }

    /**
     * A null bean changes nothing. Otherwise the list replaces mCustomerTagList, and either the
     * tips row or the flow layout is shown depending on whether the list has entries. A fresh
     * adapter then inflates item_customer_tag for each tag and sets its name.
     */
    private void setTagListData(NewCustomerTagBean bean){
        if( bean != null){
            mCustomerTagList = bean.getHasTagList();

            if( bean.getHasTagList() != null && bean.getHasTagList().size() > 0){
                mAddCustomerTagTips.setVisibility(View.GONE);
                mTagFlowLayout.setVisibility(View.VISIBLE);
            }else{
                mAddCustomerTagTips.setVisibility(View.VISIBLE);
                mTagFlowLayout.setVisibility(View.GONE);
            }

            mTagFlowLayout.setAdapter(new TagAdapter<NewCustomerTagBean.Tag>(bean.getHasTagList()) {
                @Override
                public View getView(FlowLayout parent, int position, NewCustomerTagBean.Tag tag) {
                    return getTagView(parent, position, tag);
                }

                // Inflates with the flow layout as parent but attachToRoot false, so layout params
                // come from the parent while TagFlowLayout adds the view itself.
                public View getTagView(FlowLayout parent, int position, NewCustomerTagBean.Tag tag){
                    View view = LayoutInflater.from(CustomerInfoNewActivity.this).inflate(R.layout.item_customer_tag, mTagFlowLayout, false);

                    TextView tagName = (TextView) view.findViewById(R.id.tag_name);
                    tagName.setText(tag.getTagName());

                    return view;
                }
            });
        }
    }

    /**
     * Ignores a null response. Each text field is written only when its value is non-empty, so an
     * empty value leaves whatever the view showed before, from the layout or an earlier load. The
     * bean is stored first, which lets the click handlers that need mobile, nickname or levels
     * work once any info response has arrived.
     */
    private void setCustomerInfoData(CustomerInfoBean customerInfoBean){
        if( customerInfoBean != null){

            mCustomerInfoBean = customerInfoBean;

            //头像
            if( !StringUtils.isEmpty(customerInfoBean.getPicUrl())) {
                ImageLoader.getInstance().displayImage(customerInfoBean.getPicUrl(), R.drawable.img_default_customer, mUserAvatar);
            }

            // customerName only gates this branch; the label itself comes from
            // getNickNameAndRemark, using nickname, mobile and remark. remark is cached here to
            // prefill the remark dialog.
            if(!StringUtils.isEmpty(customerInfoBean.getRemark()) || !StringUtils.isEmpty(customerInfoBean.getCustomerName()) || !StringUtils.isEmpty(customerInfoBean.getNickName())){
                remark = customerInfoBean.getRemark();
                mUserName.setText(getNickNameAndRemark(customerInfoBean.getNickName(), customerInfoBean.getMobile(), customerInfoBean.getRemark()));
            }

            //会员等级
            if("黑金会员".equals(customerInfoBean.getVipTypeName())) {
                mUserLevel.setImageResource(R.drawable.online_menber_blackgold);
            } else if( "白金会员".equals(customerInfoBean.getVipTypeName())) {
                mUserLevel.setImageResource(R.drawable.online_menber_platinum);
            }else if("5".equals(customerInfoBean.getCurrentVIPLevel())) {
                mUserLevel.setImageResource(R.drawable.online_menber_leve5);
            }else if( "4".equals(customerInfoBean.getCurrentVIPLevel())) {
                mUserLevel.setImageResource(R.drawable.online_menber_leve4);
            }else if( "3".equals(customerInfoBean.getCurrentVIPLevel())) {
                mUserLevel.setImageResource(R.drawable.online_menber_leve3);
            }else if( "2".equals(customerInfoBean.getCurrentVIPLevel())) {
                mUserLevel.setImageResource(R.drawable.online_menber_leve2);
            }else {
                mUserLevel.setImageResource(R.drawable.online_menber_leve1);
            }

            if( !StringUtils.isEmpty(customerInfoBean.getMconsumeptotal())){
                mMonthConsumption.setText("¥"+customerInfoBean.getMconsumeptotal());
            }

            if( !StringUtils.isEmpty(customerInfoBean.getConsumetotal())){
                mTotalConsumption.setText("¥"+customerInfoBean.getConsumetotal());
            }

            if(!StringUtils.isEmpty(customerInfoBean.getOrdernum())){
                mTotalOrderNum.setText(customerInfoBean.getOrdernum());
            }

            if( !StringUtils.isEmpty(customerInfoBean.getOrdernum())){
                mTotalOrderNum.setText(customerInfoBean.getOrdernum());
            }

            if( !StringUtils.isEmpty(customerInfoBean.getRecentLoginTime())){
                // Keeps only the text before the first space; for example, a value "A B" shows
                // "A".
                mLastLoginTime.setText(customerInfoBean.getRecentLoginTime().split(" ")[0]);
            }

            // A value of "y" selects ic_men and "x" selects ic_women. Any other non-empty value
            // makes the icon visible with whatever image it already had.
            if(!StringUtils.isEmpty(customerInfoBean.getSex())) {
                mGender.setVisibility(View.VISIBLE);
                if("y".equals(customerInfoBean.getSex())) {
                    mGender.setImageResource(R.drawable.ic_men);
                } else if("x".equals(customerInfoBean.getSex())) {
                    mGender.setImageResource(R.drawable.ic_women);
                }
            }else{
                mGender.setVisibility(View.GONE);
            }

            //评论黑名单显示
            if( !StringUtils.isEmpty(customerInfoBean.getIsCommentBlack())) {
                if(customerInfoBean.getIsCommentBlack().equals("1")) {
                    mBlackListIv.setVisibility(View.VISIBLE);
                    isBlacklist = true;
                } else {
                    mBlackListIv.setVisibility(View.GONE);
                    isBlacklist = false;
                }
            }

            if( !StringUtils.isEmpty(customerInfoBean.getTotalCouponNum())){
                mVoucherNum.setText("有" + customerInfoBean.getTotalCouponNum() +"张可用");
            }

            if( !StringUtils.isEmpty(customerInfoBean.getTotalPointNum())){
                // The value is parsed as a double and then cast to int, which truncates toward
                // zero, so a parsed 12.7 shows "12".
                mIntegralNum.setText(""+ (int)VersionParser.toDouble(customerInfoBean.getTotalPointNum()));
            }

            mRemarkListView.setFocusable(false);

            if(!CollectionUtils.isEmpty(customerInfoBean.getCustomerRemarkList())){
                mAddRemarkInfoTips.setVisibility(View.GONE);
                mRemarkListView.setVisibility(View.VISIBLE);
                // The adapter is rebuilt on every load. Its convert scrolls the outer ScrollView
                // back to the top each time a row is bound, so filling the list leaves the page at
                // its top.
                mRemarkListView.setAdapter(new CommonAdapter<CustomerInfoBean.CustomerRemark>(this, R.layout.item_remark_info, customerInfoBean.getCustomerRemarkList()) {
                    @Override
                    protected void convert(ViewHolder holder, final CustomerInfoBean.CustomerRemark customerRemark, int position) {
                        holder.setText(R.id.remark_info_title, customerRemark.getCustomerRemark());
                        holder.setText(R.id.remark_info_time, customerRemark.getCustomerRemarkTime());
                        mScrollView.smoothScrollTo(0, 0);
                    }
                });
            }else{
                mAddRemarkInfoTips.setVisibility(View.VISIBLE);
                mRemarkListView.setVisibility(View.GONE);
            }

            // The link to the full remark page appears only when the total exceeds 3; for example,
            // "4" shows it and "3" hides it.
            if( !StringUtils.isEmpty(customerInfoBean.getTotalCustomerRemark()) && VersionParser.toInt(customerInfoBean.getTotalCustomerRemark())>3){
                mToRemarkMessageRl.setVisibility(View.VISIBLE);
            }else{
                mToRemarkMessageRl.setVisibility(View.GONE);
            }
            if( !StringUtils.isEmpty(customerInfoBean.getAccountAmount())){
                mAccountBalanceTv.setText(customerInfoBean.getAccountAmount());
            }

            // The balance row is shown only when isOpenWallet is exactly "1".
            if(!StringUtils.isEmpty(customerInfoBean.getIsOpenWallet()) && customerInfoBean.getIsOpenWallet().equals("1")){
                mAccountBalanceLl.setVisibility(View.VISIBLE);
            }else{
                mAccountBalanceLl.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Maps scroll offset y to toolbar opacity over the first 100. When y <= 0 the bar is fully
     * transparent and the title hidden. When 0 < y <= 100 the alpha is 255*y/100, so y = 50 gives
     * 127.5, cast to 127. Beyond 100 the bar is opaque. The title jumps to full opacity as soon as
     * y > 0.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        if( y <= 0){
            mToolBar.setBackgroundColor(Color.argb(0, 242,93, 86));
            mToolBarTitle.setAlpha(0f);
        }else if( y>0 && y<=100){
            float scale = (float) y / 100;
            float alpha = 255 * scale;
            mToolBar.setBackgroundColor(Color.argb((int) alpha, 242,93, 86));
            mToolBarTitle.setAlpha(1f);
        }else{
            float alpha = 255 ;
            mToolBar.setBackgroundColor(Color.argb((int) alpha, 242,93, 86));
            mToolBarTitle.setAlpha(1f);
        }
    }

    /**
     * Wires each clickable view to its handler. throttleFirst(1, SECONDS) passes only the first
     * click in each one-second window, so a double tap opens one page or dialog, not two. Handlers
     * read customerId and mCustomerInfoBean at click time, not at binding time.
     */
    public void bindEvent() {

        RxView.clicks(findViewById(R.id.customer_info_detail)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.setClass(CustomerInfoNewActivity.this, CustomerInfoDetailActivity.class);
                intent.putExtra("customerId", customerId);
                startActivity(intent);
            }
        });

        RxView.clicks(findViewById(R.id.card_voucher)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(CustomerInfoNewActivity.this, VouchersCustomerActivity.class);
                intent.putExtra("customerId", customerId);
                intent.putExtra("VOUCHER_LIST_TYPE", 2);
                startActivity(intent);
            }
        });

        RxView.clicks(findViewById(R.id.customer_integral)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.setClass(CustomerInfoNewActivity.this, CustomerIntegralActivity.class);
                intent.putExtra("customerId", customerId);
                startActivity(intent);
            }
        });

        // The balance row only shows a toast; no detail page opens.
        RxView.clicks(mAccountBalanceLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ToastUtils.showToast(CustomerInfoNewActivity.this, "余额不能查看明细");
            }
        });

        RxView.clicks(findViewById(R.id.back)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                exitActivity();
            }
        });

        // Tapping the tag row opens the create-tag dialog, while to_tag and the empty-tags tip
        // open CustomerTagActivity instead.
        RxView.clicks(findViewById(R.id.customer_tag_rl)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showInputDialog(EDIT_CUSTOMER_TAG);
            }
        });

        RxView.clicks(findViewById(R.id.more)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showPopWindow();
            }
        });

        RxView.clicks(findViewById(R.id.im)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openIM();
            }
        });

        RxView.clicks(findViewById(R.id.sms)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openSms();
            }
        });

        RxView.clicks(findViewById(R.id.phone)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openPhone();
            }
        });

        RxView.clicks(findViewById(R.id.to_tag)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.putExtra("customerId", customerId);
                intent.setClass(CustomerInfoNewActivity.this, CustomerTagActivity.class);
                startActivity(intent);
            }
        });

        RxView.clicks(mAddCustomerTagTips).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.putExtra("customerId", customerId);
                intent.setClass(CustomerInfoNewActivity.this, CustomerTagActivity.class);
                startActivity(intent);
            }
        });

        RxView.clicks(mToRemarkMessageRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.putExtra("customerId", customerId);
                intent.setClass(CustomerInfoNewActivity.this, RemarkMessageActivity.class);
                startActivity(intent);
            }
        });

        // A click on any row, whatever its position, opens the full remark list.
        RxAdapterView.itemClicks((ExactlyListView)findViewById(R.id.remark_info_list_view)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer i) {
                final Intent intent = new Intent();
                intent.putExtra("customerId", customerId);
                intent.setClass(CustomerInfoNewActivity.this, RemarkMessageActivity.class);
                startActivity(intent);
            }
        });

        // Both add-remark entry points open RemarkEditActivity with remarkId "0".
        RxView.clicks(findViewById(R.id.add_remark_info_Rl)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.setClass(CustomerInfoNewActivity.this, RemarkEditActivity.class);
                intent.putExtra("customerId", customerId);
                intent.putExtra("remarkId", "0");
                startPage(intent, false);
            }
        });

        RxView.clicks(findViewById(R.id.add_remark_info_tips)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.setClass(CustomerInfoNewActivity.this, RemarkEditActivity.class);
                intent.putExtra("customerId", customerId);
                intent.putExtra("remarkId", "0");
                startPage(intent, false);
            }
        });

        // Ignored until the first info response has been stored, because the extras come from
        // mCustomerInfoBean.
        RxView.clicks(findViewById(R.id.customer_expenditure_record_ll)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mCustomerInfoBean != null) {
                    Intent intent = new Intent(CustomerInfoNewActivity.this, CustExpenditureRecordActivity.class);
                    intent.putExtra("customerId", customerId);
                    intent.putExtra("nickName", mCustomerInfoBean.getNickName());
                    intent.putExtra("remark", mCustomerInfoBean.getRemark());
                    intent.putExtra("mobile", mCustomerInfoBean.getMobile());
                    intent.putExtra("distance", mCustomerInfoBean.getDistance());
                    intent.putExtra("picUrl", mCustomerInfoBean.getPicUrl());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Does nothing before info has loaded, and an empty mobile number gives a toast. Otherwise it
     * opens an SMS screen through an smsto: URI addressed to the mobile number, with an empty
     * body.
     */
    private void openSms() {
        if (mCustomerInfoBean != null) {
            String mobile = mCustomerInfoBean.getMobile();

            if (StringUtils.isEmpty(mobile)) {
                ToastUtils.showToast(this, "顾客未留手机号！");
                return;
            }

            Uri uri = Uri.parse("smsto:" + mobile);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.putExtra("sms_body", "");
            startPage(it, false);
        }

    }

    /**
     * The PhoneCaller is created on first use and reused afterwards.
     */
    private void openPhone() {
        // Uses the same guards as openSms: nothing happens before info loads, and an empty mobile
        // number gives a toast, in which case no PhoneCaller is created.
        if (mCustomerInfoBean != null) {
            String mobile = mCustomerInfoBean.getMobile();

            if (StringUtils.isEmpty(mobile)) {
                ToastUtils.showToast(this, "顾客未留手机号！");
                return;
            }
            if( phoneCenter == null) {
                phoneCenter = new PhoneCaller(this);
            }
            phoneCenter.call(mobile);
        }
    }

    /**
     * Builds the CustomerBean the chat helper needs from the loaded info; customerId becomes a
     * string and distance is parsed to a double.
     */
    private void openIM() {
        if (mCustomerInfoBean != null) {
            CustomerBean customerBean = new CustomerBean();
            customerBean.setCustomerId("" + customerId);
            customerBean.setPortrait(mCustomerInfoBean.getPicUrl());
            customerBean.setDistance(VersionParser.toDouble(mCustomerInfoBean.getDistance()));
            customerBean.setNickName(mCustomerInfoBean.getNickName());
            customerBean.setRemark(mCustomerInfoBean.getRemark());
            customerBean.setMobile(mCustomerInfoBean.getMobile());


            ChatContactHelper.startChat(customerBean, CustomerInfoNewActivity.this, true);
        }
    }

    /**
     * Builds a new popup on every tap, 110 dp wide, anchored below mMore and shifted 10 dp left.
     * The blacklist label is set from isBlacklist when the popup opens, and each item dismisses
     * the popup before acting.
     */
    private void showPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_info_pop_window, null);

        mPopupWindow = new PopupWindow(view, ScreenUtils.dpToPx(this, 110), WindowManager.LayoutParams.WRAP_CONTENT);
        //点击空白处时，隐藏掉pop窗口
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Being focusable also lets the back key close the popup.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.showAsDropDown(mMore, ScreenUtils.dpToPx(this, -10), 0);


        RxView.clicks(view.findViewById(R.id.set_remark)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                popupWindowDismiss();
                showInputDialog(EDIT_REMARK);
            }
        });

        RxView.clicks(view.findViewById(R.id.apply_upgrade)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                popupWindowDismiss();
                applyUpgrade();
            }
        });

        mBlacklistTv = (TextView)view.findViewById(R.id.set_blacklist);
        if(isBlacklist) {
            mBlacklistTv.setText("移除黑名单");
        } else {
            mBlacklistTv.setText("设置黑名单");
        }

        // Removing a customer from the blacklist runs immediately; adding one goes through a
        // confirmation dialog first.
        RxView.clicks(mBlacklistTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                popupWindowDismiss();
                if(isBlacklist) {
                    setBlacklist();
                } else {
                    showCheckSetBlacklistDialog();
                }

            }
        });
    }

    /**
     * 申请升级
     */
    private void applyUpgrade(){
        // Compares the parsed max and current VIP levels. A higher max opens
        // CustomerUpgradeActivity with both levels, equal levels show a toast that the top level
        // is reached, and a current level above max does nothing.
        if (mCustomerInfoBean == null) {
            return;
        }
        int maxLevel = VersionParser.toInt(mCustomerInfoBean.getMaxVIPLevel());
        int currentLevel = VersionParser.toInt(mCustomerInfoBean.getCurrentVIPLevel());
        if(maxLevel > currentLevel){
            Intent intent = new Intent(this, CustomerUpgradeActivity.class);
            intent.putExtra("nickName", mCustomerInfoBean.getNickName());
            intent.putExtra("mobile", mCustomerInfoBean.getMobile());
            intent.putExtra("customerName", mCustomerInfoBean.getCustomerName());
            intent.putExtra("customerId", customerId);
            intent.putExtra("maxLevel", maxLevel);
            intent.putExtra("currentLevel", currentLevel);
            startPage(intent, false);
        }else if(maxLevel == currentLevel){
            ToastUtils.showToast(CustomerInfoNewActivity.this, "顾客已达到最高等级");
        }
    }

    /**
     * Sends the opposite of the loaded flag: "0" when isBlacklist is true, "1" otherwise.
     * isBlacklist itself changes only after the refresh reload.
     */
    private void setBlacklist() {
        String commentBlack = !isBlacklist ? "1" : "0";
        ApiClient.getInstance().setCommentBlacklist(AppSettings.currentGuider.getGuiderId(), customerId + "", commentBlack, mBlacklistStandardCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, and unregistering stops refresh events from calling
        // initData on a destroyed activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * mPopupWindow is dereferenced without a check, so this relies on showPopWindow having run; it
     * is called only from the popup's own item handlers.
     */
    private void popupWindowDismiss(){
        if( mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    /**
     * Dismisses the most recently created input dialog; called from the success callbacks and the
     * cancel button.
     */
    private void inputDialogDismiss(){
        if( mInputDialog != null){
            mInputDialog.dismiss();
        }
    }
    /**
     * Creates a new AlertDialog on each call and keeps it in mInputDialog. setContentView comes
     * after show so the custom layout replaces the content AlertDialog installs when shown, and
     * the cleared flags let the soft keyboard open for the text field. type selects the hint,
     * title and OK action; for EDIT_REMARK the field is prefilled with the cached remark.
     */
    public void showInputDialog(final int type) {
        mInputDialog = new AlertDialog.Builder(this).create();
        mInputDialog.show();
        mInputDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mInputDialog.setContentView(R.layout.dialog_customer_tag);
        mInputDialog.setCanceledOnTouchOutside(true);
        mInputDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView view = (TextView) mInputDialog.getWindow().findViewById(R.id.dialog_title);

        final ClearEditText inputText = (ClearEditText)mInputDialog.getWindow().findViewById(R.id.input_text);
        if( type == EDIT_CUSTOMER_TAG){
            inputText.setHint("请输入顾客标签");
            view.setText("新建顾客标签");
        }else if(type == EDIT_REMARK){
            inputText.setHint("请输入备注名");
            view.setText("设置备注名");
        }

        if( !StringUtils.isEmpty(remark) && type == EDIT_REMARK ){
            inputText.setText(remark);
        }

        // For a remark, OK stores the trimmed text in remark before the request, so the next
        // prefill uses it even if the save fails. For a tag, the trimmed name goes to
        // setCustomerTag.
        RxView.clicks(mInputDialog.getWindow().findViewById(R.id.ok_btn)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(type == EDIT_REMARK){
                    remark = inputText.getText().toString().trim();
                    setRemark();
                }else if(type == EDIT_CUSTOMER_TAG){
                    String tagName = inputText.getText().toString().trim();
                    setCustomerTag(tagName);
                }
            }
        });

        RxView.clicks(mInputDialog.getWindow().findViewById(R.id.cancel_btn)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                inputDialogDismiss();
            }
        });
    }

    /**
     * An empty name shows a toast and keeps the dialog open. Otherwise the tag is created for the
     * current guider, and mCustomerTagStandardCallback continues by attaching it.
     */
    private void setCustomerTag(String tagName){
        if( StringUtils.isEmpty(tagName)){
            ToastUtils.showToast(CustomerInfoNewActivity.this, "请输入顾客标签");
        }else{
            ApiClient.getInstance().addCustomerTag(AppSettings.currentGuider.getGuiderId(), tagName, mCustomerTagStandardCallback);
        }
    }

    /**
     * Sends the full tag set, not just the new tag: the existing ids plus the new one, as built by
     * buildTagId.
     */
    private void setTagToCustomer(String tagId){
        ApiClient.getInstance().setCustomerTags(customerId, buildTagId(tagId), mTagToCustomerStandardCallback);
    }

    /**
     * Joins the shop tag ids of mCustomerTagList with commas and appends the new id; for example,
     * existing 11 and 12 with new 30 give "11,12,30". With no loaded tags, the result is the new
     * id alone.
     */
    private String buildTagId(String tagId){
        String shopTagId = "";
        if(mCustomerTagList != null && mCustomerTagList.size()>0) {
            StringBuffer sb = new StringBuffer();
            for(NewCustomerTagBean.Tag customerTag: mCustomerTagList){
                sb.append(customerTag.getShopTagId()+",");
            }
            shopTagId = sb.toString();

            shopTagId = shopTagId + tagId;
        }else{
            shopTagId = tagId;
        }

        return shopTagId;

    }


    /**
     * Only the remark argument carries a value; every other string argument is empty.
     */
    private void setRemark(){
        ApiClient.getInstance().updateCustomerInfo(customerId + "", "", "", "", "", "", "", "", "", "", remark, mRemarkStandardCallback);
    }

    /**
     * Reloads info and tags on ACTION_REFRESH_REMARK_MESSAGE after the base handler runs.
     */
    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        if( "ACTION_REFRESH_REMARK_MESSAGE".equals(intent.getAction())){
            initData();
        }
    }

    /**
     * 确认黑名单
     */
    private void showCheckSetBlacklistDialog() {
        // Confirm dismisses the dialog and calls setBlacklist, which sends "1" here because this
        // dialog is reached only when isBlacklist is false; cancel just dismisses.
        final CustomDialog dialog = new CustomDialog(this);
        dialog.showDialog();
        dialog.getMessageView().setText("确定把顾客加入评论黑名单？\n顾客将无法对动态进行评论");
        dialog.getConfirmView().setText("确定");
        dialog.getCancelView().setText("取消");
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                setBlacklist();
            }
        });
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
    }

    /**
     * The four cases cover every combination of empty nickname and remark: nickname "N" with
     * remark "R" gives "N(R)", an empty nickname gives mobile followed by "(R)", an empty remark
     * gives "N", and both empty give the mobile alone.
     */
    private String getNickNameAndRemark(String nickName, String mobile, String remark){
        String name = null;
        if( !StringUtils.isEmpty(nickName) && !StringUtils.isEmpty(remark)){
            name = nickName + "(" +remark +")";
        }else if(StringUtils.isEmpty(nickName) && !StringUtils.isEmpty(remark)){
            name = mobile + "(" +remark +")";
        }else if(!StringUtils.isEmpty(nickName) && StringUtils.isEmpty(remark)){
            name = nickName;
        }else if(StringUtils.isEmpty(nickName) && StringUtils.isEmpty(remark)){
            name = mobile;
        }

        return name;
    }
}
