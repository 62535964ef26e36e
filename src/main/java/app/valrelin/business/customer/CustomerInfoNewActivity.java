/*
 * Shows one customer's profile page: header and level badge, spending figures, coupons, points,
 * balance, tags and remarks. It also offers actions for calling, SMS, chat, tags, remarks, VIP
 * upgrade and comment blacklisting. onCreate registers for broadcasts and EventBus and sets the
 * layout. onPreInit binds views, resolves customer and customerId from the intent and attaches
 * click handlers. clearFirstTimeFlag starts four loads, and the results are rendered by the view
 * callbacks showCustomerInfo, showChosenLabels and showRemarks, and by bindCustomerInfo through
 * customerInfoCallback; the first and last of these overwrite each other's header text. Successful
 * rename, remark, tag-submit and blacklist responses post a CustomerRefreshEvent, whose handler
 * reruns clearFirstTimeFlag and reloads the whole page.
 */
package app.valrelin.business.customer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.business.coupon.CouponActivity;
import app.valrelin.business.integral.IntegralGoodsActivity;
import app.valrelin.business.order.OrderListActivity;
import app.valrelin.callback.ResultCallback;
import app.valrelin.center.PhoneCaller;
import app.valrelin.center.PriceFormatter;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.CustomerChoosedTagsEntity;
import app.valrelin.entity.CustomerInfoEntity;
import app.valrelin.entity.CustomerLabelEntity;
import app.valrelin.entity.CustomerRemarkInfoEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.customer.CustomerInfoBean;
import app.valrelin.model.javabean.customer.NewCustomerTagBean;
import app.valrelin.sdk.rongyun.RongManager;
import app.valrelin.user.UserSession;
import app.valrelin.util.ZhugeTracker;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.customView.ConfirmDialog3;
import app.valrelin.view.customView.InterceptLinearLayout;
import app.valrelin.view.customView.ObservableScrollView;
import app.valrelin.view.customer.CustomerInfoDetailActivity;
import app.valrelin.view.customer.CustomerRefreshEvent;
import app.valrelin.view.customer.CustomerTagActivity;
import app.valrelin.view.customer.CustomerUpgradeActivity;
import app.valrelin.view.customer.RemarkEditActivity;
import app.valrelin.view.customer.RemarkMessageActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.util.CollectionUtils;
import com.sylarix.module.util.StatusBarUtil;
import com.zhuge.analysis.stat.ZhugeSDK;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Acts as its own scroll listener so the toolbar background and title follow the scroll position.
 */
public class CustomerInfoNewActivity extends BaseActivity implements CustomerContract.CustomerView, CustomerContract.RemarkView, ObservableScrollView.ScrollViewListener {

    /**
     * Dialog modes for showInputDialog. TYPE_ADD_TAG creates a label from the typed text, and
     * TYPE_SET_REMARK saves it as the remark name. Any other value shows the dialog without title
     * or hint, and its OK button then does nothing.
     */
    public static final int TYPE_ADD_TAG = 1;
    public static final int TYPE_SET_REMARK = 2;
    /**
     * Read from the "customerId" extra, or from the customer passed in. It is used for the detail,
     * upgrade, blacklist and tag-submit calls, while the other calls use customer.getCustomerId().
     */
    private int customerId;
    /**
     * These fields are filled by ButterKnife.bind in onPreInit and set to null by
     * ButterKnife.unbind in onDestroy. Each id must exist in the inflated layout, or binding
     * throws.
     */
    @Bind(R.id.tool_bar)
    RelativeLayout mToolBar;
    @Bind(R.id.tool_bar_title)
    TextView mToolBarTitle;
    @Bind(R.id.customer_info_head_ll)
    LinearLayout mHeadLl;
    @Bind(R.id.scroll_view)
    ObservableScrollView mScrollView;
    @Bind(R.id.card_voucher)
    LinearLayout mCardVoucher;
    @Bind(R.id.user_avatar)
    ImageView mUserAvatar;
    @Bind(R.id.gender)
    ImageView mGender;
    @Bind(R.id.user_name)
    TextView mUserName;
    @Bind(R.id.user_level)
    ImageView mUserLevel;
    @Bind(R.id.customer_info_detail)
    TextView mCustomerInfoDetail;
    @Bind(R.id.month_consumption)
    TextView mMonthConsumption;
    @Bind(R.id.total_consumption)
    TextView mTotalConsumption;
    @Bind(R.id.total_order_num)
    TextView mTotalOrderNum;
    @Bind(R.id.voucher_num)
    TextView mVoucherNum;
    @Bind(R.id.integral_num)
    TextView mIntegralNum;
    @Bind(R.id.customer_integral)
    LinearLayout mCustomerIntegral;
    @Bind(R.id.last_login_time)
    TextView mLastLoginTime;
    @Bind(R.id.more)
    ImageView mMore;
    @Bind(R.id.customer_tag_flow_layout)
    TagFlowLayout mTagFlowLayout;
    @Bind(R.id.add_customer_tag_tips)
    RelativeLayout mAddCustomerTagTips;
    @Bind(R.id.remark_info_list_view)
    ExactlyListView mRemarkListView;
    @Bind(R.id.add_remark_info_tips)
    TextView mAddRemarkInfoTips;
    @Bind(R.id.black_list_iv)
    ImageView mBlackListIv;
    @Bind(R.id.to_remark_message)
    RelativeLayout mToRemarkMessageRl;
    @Bind(R.id.account_balance_ll)
    LinearLayout mAccountBalanceLl;
    @Bind(R.id.account_balance_tv)
    TextView mAccountBalanceTv;
    @Bind(R.id.to_tag)
    InterceptLinearLayout interceptLinearLayout;

    /**
     * Recreated on every showMorePopup call. dismissPopup dereferences it, which holds only
     * because dismissPopup is called solely from this popup's own handlers.
     */
    private PopupWindow morePopup;
    /**
     * Label of the blacklist entry in the popup currently open; its text is chosen from
     * isBlacklisted when the popup opens.
     */
    private TextView blacklistText;
    /**
     * The input dialog opened last by showInputDialog. Each call replaces the reference, and the
     * OK paths close it through dismissDialog.
     */
    private AlertDialog dialog;
    private List<CustomerRemarkInfoEntity> remarkInfos;

    /**
     * Either passed in or built from customerId in onPreInit. When neither extra is given it stays
     * null, and clearFirstTimeFlag then loads nothing.
     */
    private CustomerBean customer;
    /**
     * Both presenters are replaced by new instances on every clearFirstTimeFlag call, so only the
     * latest pair is executed in onDestroy.
     */
    private CustomerPresenterImpl customerPresenter;
    private RemarkPresenterImpl tagPresenter;

    private String extraText;

    private DisplayImageOptions loadingOptions = DisplayOptions.createOptions(R.drawable.list_loading_goods2);

    /**
     * Set only by bindCustomerInfo from the comment-blacklist flag, and false until such a
     * response arrives. It picks the popup label and decides whether a blacklist tap asks for
     * confirmation first.
     */
    private boolean isBlacklisted = false;
    /**
     * Ids of the tags shown in the flow layout. showCustomerTags rebuilds it, and createTag passes
     * it to addLabel together with the new label text.
     */
    private List<String> selectedTagIds = new ArrayList();
    private List<NewCustomerTagBean.Tag> selectedTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both refresh actions go into the filter handed to the base class, but onReceiveBroadcast
        // itself reacts only to ACTION_REFRESH_REMARK_MESSAGE.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_CUSTOMER_INFO");
        intentFilter.addAction("ACTION_REFRESH_REMARK_MESSAGE");

        setReceiverFilter(intentFilter);
        // Registered here and unregistered in onDestroy, so refresh events reach the activity only
        // while it exists.
        EventBus.getDefault().register(this);
        setupContent(savedInstanceState, R.layout.activity_customer_info_new, 0);
        applyStatusBarColor();
        applyStatusBarDefault();

    }

    /**
     * Overrides the base hook to paint the status bar with the d70000f colour resource.
     */
    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.d70000f));
    }

    /**
     * Every CustomerRefreshEvent, delivered on the main thread, reruns clearFirstTimeFlag, which
     * rebuilds the presenters and repeats all loads. This activity posts the event itself after
     * its own changes succeed, so it reloads what it has just changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshEvent(CustomerRefreshEvent refresh) {
        clearFirstTimeFlag();
    }

    /**
     * ButterKnife.bind must run first, because the scroll listener set next and the click handlers
     * use bound fields such as mScrollView, mAccountBalanceLl and mAddCustomerTagTips.
     */
    @Override
    public void onPreInit() {
        super.onPreInit();

        ButterKnife.bind(this);

        ZhugeSDK.getInstance().startTrack("我的会员-会员资料-页面访问情况");

        mScrollView.setScrollViewListener(this);

        Intent intent = getIntent();
        // A value of 0 means no id was passed, and the reconciliation below treats it that way.
        customerId = intent.getIntExtra("customerId", 0);
        // 上一页传递过来的客户信息
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            customer = bundle.getParcelable("extra_data");
        }
        // The lists pass only the customer, Navigator only its id: each gives the other.
        if (customer != null && customerId == 0) {
            // Example: a customer whose id string parses to 42, with no customerId extra, gives
            // customerId 42.
            customerId = VersionParser.parseInt(customer.getCustomerId());
        } else if (customer == null && customerId != 0) {
            // Example: an extra of 42 and no customer build a bare CustomerBean with id "42". Its
            // channel values are never set here, yet they are passed to loadCustomerInfo.
            customer = new CustomerBean();
            customer.setCustomerId(customerId + "");
        }
        // Registered after the customer has been resolved. The handlers read customer and
        // customerId when a click happens, not at registration.
        bindClickListeners();
    }

    /**
     * Full page reload, also triggered by refresh events and by the remark broadcast. The header
     * has two sources: loadCustomerInfo through the presenter, and getCustomerInfo through
     * customerInfoCallback. Both write the same header widgets.
     */
    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        customerPresenter = new CustomerPresenterImpl(this);
        tagPresenter = new RemarkPresenterImpl(this);
        // Without a customer nothing is loaded, but the title is still hidden.
        if (customer != null) {
            customerPresenter.loadCustomerInfo(
                    customer.getCustomerId(),
                    customer.getChannelId(),
                    customer.getChannelNo());
            customerPresenter.loadChosenLabels(customer.getCustomerId());
            // This second header source uses the int customerId, while the presenter calls above
            // use the customer's String id.
            GuiderApi.getInstance().getCustomerInfo(customerId, customerInfoCallback);
        }
        if (tagPresenter != null && customer != null) {
            tagPresenter.loadRemarks(customer.getCustomerId());
        }
        // Hides the toolbar title again; onScrollChanged makes it visible once the page scrolls
        // below the top.
        mToolBarTitle.setAlpha(0);
    }


    /**
     * Set by showCustomerInfo. SMS, phone and chat do nothing while it is null.
     */
    private CustomerInfoEntity customerEntity;

    /**
     * Requests the guider's tag info for this customerId under the logged-in user's id, with
     * customerTagCallback as the handler. Without a user, nothing is sent.
     */
    public void loadCustomerInfo() {
        UserEntity user = UserSession.getInstance().getUser();
        if (user != null) {
            GuiderApi.getInstance().getGuiderTagInfo(user.getId(), customerId, customerTagCallback);
        }
    }

    /**
     * 展示客户标签
     */
    private void showCustomerTags(List<CustomerChoosedTagsEntity> tags) {
        // Cleared first, so ids from an earlier load do not remain when the new list is shorter or
        // empty.
        selectedTagIds.clear();

        // A null or empty list shows the add-tag prompt in place of the flow layout. Otherwise
        // each tag id is collected; for example, tags with ids "7" and "9" leave selectedTagIds as
        // ["7", "9"].
        if (CollectionUtils.isEmpty(tags)) {
            mAddCustomerTagTips.setVisibility(View.VISIBLE);
            mTagFlowLayout.setVisibility(View.GONE);
        } else {
            mAddCustomerTagTips.setVisibility(View.GONE);
            mTagFlowLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < tags.size(); i++) {
                selectedTagIds.add(tags.get(i).getId());
            }
        }

        // The adapter is replaced on every call. It inflates item_customer_tag for each tag and
        // shows the tag's label.
        mTagFlowLayout.setAdapter(new TagAdapter<CustomerChoosedTagsEntity>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, CustomerChoosedTagsEntity tag) {
                View view = LayoutInflater.from(CustomerInfoNewActivity.this).inflate(R.layout.item_customer_tag, mTagFlowLayout, false);
                TextView tagName = (TextView) view.findViewById(R.id.tag_name);
                tagName.setText(tag.getLabel());
                return view;
            }
        });
    }


    /**
     * Renders the CustomerInfoBean parsed by customerInfoCallback. Most fields are written only
     * when their string is non-empty, so an empty value leaves whatever an earlier load or
     * showCustomerInfo put there. It also stores the bean for upgradeVip and updates isBlacklisted
     * and remarkName.
     */
    private void bindCustomerInfo(CustomerInfoBean customerInfo) {
        if (null == customerInfo) return;
        // The parameter shadows the field, hence the explicit this.; upgradeVip reads the stored
        // bean.
        this.customerInfo = customerInfo;
        if (!StringUtils.isEmpty(customerInfo.getPicUrl())) {
            ImageLoader.getInstance().displayImage(customerInfo.getPicUrl(),
                    R.drawable.img_default_customer, mUserAvatar);
        }
        // The name is rewritten if any of remark, customer name or nickname is present.
        // buildDisplayName ignores the customer name, though, so a bean with only a customer name
        // shows the mobile number.
        if (!StringUtils.isEmpty(customerInfo.getRemark())
                || !StringUtils.isEmpty(customerInfo.getCustomerName())
                || !StringUtils.isEmpty(customerInfo.getNickName())) {
            // remarkName follows the server remark here even when that remark is empty, and the
            // rename dialog pre-fills with it.
            remarkName = customerInfo.getRemark();
            mUserName.setText(buildDisplayName(customerInfo.getNickName(), customerInfo.getMobile(), customerInfo.getRemark()));
        }
        // The VIP type name takes priority over the numeric level. After it, only "5" down to "2"
        // pick their own badge; every other value, including null, "1" or "6", falls through to
        // the level-1 badge.
        if ("黑金会员".equals(customerInfo.getVipTypeName())) {
            //黑金
            mUserLevel.setImageResource(R.drawable.online_menber_blackgold);
        } else if ("白金会员".equals(customerInfo.getVipTypeName())) {
            //白金
            mUserLevel.setImageResource(R.drawable.online_menber_platinum);
        } else if ("5".equals(customerInfo.getCurrentVIPLevel())) {
            //5级会员
            mUserLevel.setImageResource(R.drawable.online_menber_leve5);
        } else if ("4".equals(customerInfo.getCurrentVIPLevel())) {
            //4级会员
            mUserLevel.setImageResource(R.drawable.online_menber_leve4);
        } else if ("3".equals(customerInfo.getCurrentVIPLevel())) {
            //3级会员
            mUserLevel.setImageResource(R.drawable.online_menber_leve3);
        } else if ("2".equals(customerInfo.getCurrentVIPLevel())) {
            //2级会员
            mUserLevel.setImageResource(R.drawable.online_menber_leve2);
        } else {
            //1级会员
            mUserLevel.setImageResource(R.drawable.online_menber_leve1);
        }
        // PriceFormatter formats the amount, and the yuan sign is prefixed here.
        if (!StringUtils.isEmpty(customerInfo.getMconsumeptotal())) {
            //月消费额
            mMonthConsumption.setText("¥" + PriceFormatter.formatPrice(customerInfo.getMconsumeptotal()));
        }
        if (!StringUtils.isEmpty(customerInfo.getConsumetotal())) {
            //总消费额
            mTotalConsumption.setText("¥" + PriceFormatter.formatPrice(customerInfo.getConsumetotal()));
        }
        if (!StringUtils.isEmpty(customerInfo.getOrdernum())) {
            //消费次数
            mTotalOrderNum.setText(customerInfo.getOrdernum());
        }
        if (!StringUtils.isEmpty(customerInfo.getOrdernum())) {
            //消费次数
            mTotalOrderNum.setText(customerInfo.getOrdernum());
        }
        // Keeps only the text before the first space, so a value of the form "date time" shows
        // just its date part.
        if (!StringUtils.isEmpty(customerInfo.getRecentLoginTime())) {
            //最近登入时间
            mLastLoginTime.setText(customerInfo.getRecentLoginTime().split(" ")[0]);
        }
        // Only "y" and "x" choose an icon. Any other non-empty value shows the gender view with
        // whatever image it already had.
        if (!StringUtils.isEmpty(customerInfo.getSex())) {
            mGender.setVisibility(View.VISIBLE);
            if ("y".equals(customerInfo.getSex())) {
                mGender.setImageResource(R.drawable.ic_men);
            } else if ("x".equals(customerInfo.getSex())) {
                mGender.setImageResource(R.drawable.ic_women);
            }
        } else {
            mGender.setVisibility(View.GONE);

        }
        // Only "1" marks the customer as blacklisted. An empty flag leaves both the badge and
        // isBlacklisted as they were.
        if (!StringUtils.isEmpty(customerInfo.getIsCommentBlack())) {
            if (customerInfo.getIsCommentBlack().equals("1")) {
                mBlackListIv.setVisibility(View.VISIBLE);
                isBlacklisted = true;
            } else {
                mBlackListIv.setVisibility(View.GONE);
                isBlacklisted = false;
            }
        }

        if (!StringUtils.isEmpty(customerInfo.getTotalCouponNum())) {
            //优惠券数
            mVoucherNum.setText("有" + customerInfo.getTotalCouponNum() + "张可用");
        }
        // The parsed value is cast to int, which drops any fraction: a parsed 12.9 shows as 12.
        if (!StringUtils.isEmpty(customerInfo.getTotalPointNum())) {
            //积分
            mIntegralNum.setText(((int) VersionParser.parseDouble(customerInfo.getTotalPointNum())) + "");
        }

        // 禁止这个控件获取焦点
        mRemarkListView.setFocusable(false);
        // Shows the bean's whole remark list, while showRemarks caps its list at three rows.
        // Whichever of the two runs last decides what the list shows.
        if (!CollectionUtils.isEmpty(customerInfo.getCustomerRemarkList())) {
            mAddRemarkInfoTips.setVisibility(View.GONE);
            mRemarkListView.setVisibility(View.VISIBLE);
            mRemarkListView.setAdapter(new CommonAdapter<CustomerInfoBean.CustomerRemark>(this, R.layout.item_remark_info, customerInfo.getCustomerRemarkList()) {
                @Override
                protected void convert(ViewHolder viewHolder, CustomerInfoBean.CustomerRemark item, int position) {
                    viewHolder.setText(R.id.remark_info_title, item.getCustomerRemark());
                    viewHolder.setText(R.id.remark_info_time, item.getCustomerRemarkTime());

                    // Every row binding scrolls the page back to the top, so refilling the list
                    // also resets the scroll position.
                    mScrollView.smoothScrollTo(0, 0);
                }
            });
        } else {
            mAddRemarkInfoTips.setVisibility(View.VISIBLE);
            mRemarkListView.setVisibility(View.GONE);
        }
        // The "more remarks" row appears only for a total above three: "4" shows it, while "3" or
        // an empty total hides it.
        if (!StringUtils.isEmpty(customerInfo.getTotalCustomerRemark()) && VersionParser.parseInt(customerInfo.getTotalCustomerRemark()) > 3) {
            mToRemarkMessageRl.setVisibility(View.VISIBLE);
        } else {
            mToRemarkMessageRl.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(customerInfo.getAccountAmount())) {
            mAccountBalanceTv.setText(PriceFormatter.formatPrice(customerInfo.getAccountAmount()));
        }
        // The balance row is visible only when the wallet flag is "1". The amount above is set
        // either way.
        if (!StringUtils.isEmpty(customerInfo.getIsOpenWallet()) && customerInfo.getIsOpenWallet().equals("1")) {
            mAccountBalanceLl.setVisibility(View.VISIBLE);
        } else {
            mAccountBalanceLl.setVisibility(View.GONE);
        }
    }

    /**
     * Fades the toolbar in over the first 100 px of scroll, using red 215,0,15 with growing alpha.
     * Events whose previous position is 0 are ignored entirely. Example: y = 50 gives alpha 0.5
     * and a background alpha of (int) 127.5 = 127; y = 150 is fully opaque; y <= 0 makes the
     * toolbar transparent and hides the title, which otherwise shows at full opacity once y > 0.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (oldy != 0) {
            if (y <= 0) {
                mToolBar.setBackgroundColor(Color.argb(0, 215, 0, 15));
                mToolBarTitle.setAlpha(0);
            } else if (y > 0 && y <= 100) {
                float alpha = (float) y / 100;
                mToolBar.setBackgroundColor(Color.argb((int) (alpha * 255), 215, 0, 15));
                mToolBarTitle.setAlpha(1);
            } else {
                mToolBar.setBackgroundColor(Color.argb(255, 215, 0, 15));
                mToolBarTitle.setAlpha(1);
            }
        }
    }


    /**
     * Every handler goes through throttleFirst of one second: the first click acts, and further
     * clicks in the following second are dropped. The id extras differ by target. The detail
     * screen gets the int customerId; the points, tag and remark screens get
     * customer.getCustomerId() as a String; the coupon and order screens get the whole customer
     * parcel.
     */
    public void bindClickListeners() {
        RxView.clicks(findViewById(R.id.customer_info_detail))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent();
                        intent.setClass(CustomerInfoNewActivity.this, CustomerInfoDetailActivity.class);
                        intent.putExtra("customerId", customerId);
                        startActivity(intent);
                    }
                });

        RxView.clicks(findViewById(R.id.card_voucher))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (customer != null) {
                            Intent intent = new Intent(CustomerInfoNewActivity.this, CouponActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("extra_data", customer);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });

        RxView.clicks(findViewById(R.id.customer_integral))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (customer != null) {
                            Intent intent = new Intent();
                            intent.setClass(CustomerInfoNewActivity.this, IntegralGoodsActivity.class);
                            intent.putExtra("customerId", customer.getCustomerId());
                            startActivity(intent);
                        }
                    }
                });

        // The balance row only shows a toast; no detail screen is opened.
        RxView.clicks(mAccountBalanceLl).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ToastUtils.showToast(CustomerInfoNewActivity.this, "余额不能查看明细");
                    }
                });

        RxView.clicks(findViewById(R.id.back))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        exitActivity();
                    }
                });

        RxView.clicks(findViewById(R.id.customer_tag_rl))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showInputDialog(TYPE_ADD_TAG);
                    }
                });

        RxView.clicks(findViewById(R.id.more))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showMorePopup();
                    }
                });

        RxView.clicks(findViewById(R.id.im))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startChat();
                    }
                });

        // The sms button's handler is onLoadComplete, which opens the SMS composer.
        RxView.clicks(findViewById(R.id.sms))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onLoadComplete();
                    }
                });

        RxView.clicks(findViewById(R.id.phone))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The phone button dials through callCustomer.
                        callCustomer();
                    }
                });

        RxView.clicks(findViewById(R.id.to_tag))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (customer != null) {
                            Intent intent = new Intent();
                            intent.putExtra("customerId", customer.getCustomerId());
                            intent.setClass(CustomerInfoNewActivity.this, CustomerTagActivity.class);
                            startActivity(intent);
                        }
                    }
                });

        // The empty-tags prompt opens the same tag screen as the to_tag row, with the String id.
        RxView.clicks(mAddCustomerTagTips)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (customer != null) {
                            Intent intent = new Intent();
                            intent.putExtra("customerId", customer.getCustomerId());
                            intent.setClass(CustomerInfoNewActivity.this, CustomerTagActivity.class);
                            startActivity(intent);
                        }
                    }
                });

        RxView.clicks(mToRemarkMessageRl).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent();
                        intent.putExtra("customerId", customer.getCustomerId());
                        intent.setClass(CustomerInfoNewActivity.this, RemarkMessageActivity.class);
                        startActivity(intent);
                    }
                });
        // Tapping any remark row opens the full remark list; the tapped position is not used.
        RxAdapterView.itemClicks((ExactlyListView) findViewById(R.id.remark_info_list_view))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer position) {
                        Intent intent = new Intent();
                        intent.putExtra("customerId", customer.getCustomerId());
                        intent.setClass(CustomerInfoNewActivity.this, RemarkMessageActivity.class);
                        startActivity(intent);
                    }
                });

        // Both add-remark entries open RemarkEditActivity through startPage with the String id.
        RxView.clicks(findViewById(R.id.add_remark_info_Rl))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent();
                        intent.setClass(CustomerInfoNewActivity.this, RemarkEditActivity.class);
                        intent.putExtra("customerId", customer.getCustomerId());
                        startPage(intent, false);
                    }
                });
        RxView.clicks(findViewById(R.id.add_remark_info_tips))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (customer != null) {
                            Intent intent = new Intent();
                            intent.setClass(CustomerInfoNewActivity.this, RemarkEditActivity.class);
                            intent.putExtra("customerId", customer.getCustomerId());
                            startPage(intent, false);
                        }
                    }
                });
        RxView.clicks(findViewById(R.id.customer_expenditure_record_ll)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (customer != null) {
                            Intent intent = new Intent(CustomerInfoNewActivity.this, OrderListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("extra_data", customer);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
        RxView.clicks(findViewById(R.id.account_balance_ll)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ToastUtils.showToast(CustomerInfoNewActivity.this, "用户余额详情暂不可查看");
                    }
                });

    }

    /**
     * 进入短信界面;
     */
    private void onLoadComplete() {
        // Opens the messaging app on an smsto: URI for the customer's phone, with an empty body.
        // It needs customerEntity from showCustomerInfo, and it shows a toast when the phone is
        // empty.
        if (customerEntity != null) {
            String phone = customerEntity.getPhone();

            if (StringUtils.isEmpty(phone)) {
                ToastUtils.showToast(this, "顾客未留手机号！");
            } else {
                Uri uri = Uri.parse("smsto:" + phone);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("sms_body", "");
                startPage(intent, false);
            }
        }
    }

    /**
     * Created by callCustomer on first use and reused afterwards.
     */
    private PhoneCaller phoneCaller;

    /**
     * Last bean received through customerInfoCallback. upgradeVip returns early while it is null.
     */
    private CustomerInfoBean customerInfo;

    private void callCustomer() {
        if (customerEntity != null) {
            String phone = customerEntity.getPhone();
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.showToast(this, "顾客未留手机号！");
            } else {
                if (null == phoneCaller) {
                    phoneCaller = new PhoneCaller(this);
                }
                phoneCaller.call(phone);
            }
        }
    }

    /**
     * 发起聊天;
     */
    private void startChat() {
        // Chat starts only once showCustomerInfo has stored customerEntity. User info is fetched
        // first; on completion a private chat opens with the customer id and nickname, and a
        // failure does nothing.
        if (customerEntity != null) {
            RongManager.getInstance().fetchUserInfo(customer.getCustomerId(), new ResultCallback() {
                @Override
                public void onComplete() {
                    RongIM.getInstance().startPrivateChat(CustomerInfoNewActivity.this,
                            customer.getCustomerId(), customerEntity.getNickName());
                }

                @Override
                public void onFailure(String message) {

                }
            });
        }
    }


    /**
     * Builds a new popup, 110 dp wide, below the more icon and shifted 10 dp to the left. The
     * empty BitmapDrawable background, together with focusable and outside-touchable, lets a tap
     * outside close it. Each handler below closes the popup before acting.
     */
    private void showMorePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_info_pop_window, null);
        morePopup = new PopupWindow(view, ScreenUtils.dpToPx(this, 110), ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopup.setBackgroundDrawable(new BitmapDrawable());
        morePopup.setFocusable(true);
        morePopup.setOutsideTouchable(true);
        morePopup.showAsDropDown(mMore, ScreenUtils.dpToPx(this, -10), 0);

        RxView.clicks(view.findViewById(R.id.set_remark))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dismissPopup();
                        showInputDialog(TYPE_SET_REMARK);
                    }
                });

        RxView.clicks(view.findViewById(R.id.apply_upgrade))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dismissPopup();
                        upgradeVip();
                    }
                });

        blacklistText = (TextView) view.findViewById(R.id.set_blacklist);
        // The label reflects isBlacklisted at the moment the popup opens.
        if (isBlacklisted) {
            blacklistText.setText("移除黑名单");
        } else {
            blacklistText.setText("设置黑名单");
        }
        RxView.clicks(blacklistText)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dismissPopup();
                        // Removing a customer from the blacklist goes straight to the request,
                        // while adding one asks for confirmation first.
                        if (isBlacklisted) {
                            toggleBlacklist();
                        } else {
                            showBlacklistConfirm();
                        }
                    }
                });
    }

    /**
     * Needs the bean from customerInfoCallback. Example: max level 5 and current level 3 open the
     * upgrade screen with maxLevel 5 and currentLevel 3. Equal levels show the top-level toast,
     * and a current level above the max does nothing.
     */
    private void upgradeVip() {
        if (customerInfo == null) {
            return;
        }
        int maxVip = VersionParser.parseInt(customerInfo.getMaxVIPLevel());
        int vip = VersionParser.parseInt(customerInfo.getCurrentVIPLevel());
        if (maxVip > vip) {
            Intent result = new Intent(this, CustomerUpgradeActivity.class);
            result.putExtra("nickName", customerInfo.getNickName());
            result.putExtra("mobile", customerInfo.getMobile());
            result.putExtra("customerName", customerInfo.getCustomerName());
            result.putExtra("customerId", customerId);
            result.putExtra("maxLevel", maxVip);
            result.putExtra("currentLevel", vip);
            startPage(result, false);
        } else if (maxVip == vip) {
            ToastUtils.showToast(this, "顾客已达到最高等级");
        }
    }

    /**
     * Parses the response data into a CustomerInfoBean and renders it through bindCustomerInfo.
     */
    ApiRequest customerInfoCallback = new ApiRequest(this) {

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            JsonHelper<CustomerInfoBean> modelHelper = new JsonHelper<>();
            CustomerInfoBean customerInfo = modelHelper.fromJson(
                    result.getData(), CustomerInfoBean.class);
            bindCustomerInfo(customerInfo);
        }

        @Override
        public void onFinished(int requestID) {
            ToastUtils.showNetworkError(CustomerInfoNewActivity.this);
        }
    };

    ApiRequest customerTagCallback = new ApiRequest(this) {

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            JsonHelper<NewCustomerTagBean> modelHelper = new JsonHelper<>();
            NewCustomerTagBean tagBean = modelHelper.fromJson(
                    result.getData(), NewCustomerTagBean.class);
        }

        @Override
        public void onFinished(int requestID) {
            ToastUtils.showNetworkError(CustomerInfoNewActivity.this);
        }
    };

    private void toggleBlacklist() {
        // Sends the opposite of isBlacklisted: "1" adds the customer when not blacklisted, and "0"
        // removes them. The guider id comes from AppSettings.currentGuider, and the new state
        // appears only after the refresh event reloads the bean.
        String blackListFlag = !isBlacklisted ? "1" : "0";
        GuiderApi.getInstance().submitCommentBlackListByCustomerId(
                AppSettings.currentGuider.getGuiderId(),
                customerId + "",
                blackListFlag,
                blacklistCallback);
    }

    /**
     * Unbinds the views, records the page event, unregisters from EventBus and calls execute on
     * each presenter that clearFirstTimeFlag created. The presenters are still null if no reload
     * ever ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        ZhugeTracker.getInstance().trackEvent("我的会员-会员资料-页面访问情况");
        EventBus.getDefault().unregister(this);
        if (customerPresenter != null) {
            customerPresenter.execute();
        }
        if (tagPresenter != null) {
            tagPresenter.execute();
        }
    }

    /**
     * On success, posts a refresh event so the badge and isBlacklisted are reloaded from the
     * server.
     */
    ApiRequest blacklistCallback = new ApiRequest(this) {

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            ToastUtils.showToast(CustomerInfoNewActivity.this, "设置成功!");
            EventBus.getDefault().post(new CustomerRefreshEvent());
        }

        @Override
        public void onFinished(int requestID) {
        }
    };

    /**
     * morePopup is non-null only after showMorePopup, and this method is called only from that
     * popup's handlers.
     */
    private void dismissPopup() {
        if (morePopup.isShowing()) {
            morePopup.dismiss();
        }
    }


    /**
     * Does nothing when no input dialog has been created yet.
     */
    private void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * The dialog is shown before setContentView because AlertDialog installs its own layout when
     * it is first shown, and that would replace content set earlier. The window is then widened to
     * match its parent, and remark mode pre-fills the last known remarkName.
     */
    public void showInputDialog(final int type) {
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // 允许弹窗中的输入框弹出软键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setContentView(R.layout.dialog_customer_tag);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView dialogTitle = (TextView) dialog.getWindow().findViewById(R.id.dialog_title);
        final ClearEditText inputText = (ClearEditText) dialog.getWindow().findViewById(R.id.input_text);
        if (type == TYPE_ADD_TAG) {
            inputText.setHint("请输入顾客标签");
            dialogTitle.setText("新建顾客标签");
        } else if (type == TYPE_SET_REMARK) {
            inputText.setHint("请输入备注名");
            dialogTitle.setText("设置备注名");
        }
        if (!StringUtils.isEmpty(remarkName) && type == TYPE_SET_REMARK) {
            inputText.setText(remarkName);
        }
        RxView.clicks(dialog.getWindow().findViewById(R.id.ok_btn)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (type == TYPE_SET_REMARK) {
                            // remarkName takes the trimmed input before the save request, so it
                            // holds the typed text whatever the request's outcome.
                            remarkName = inputText.getText().toString().trim();
                            saveRemark();
                        } else if (TYPE_ADD_TAG == type) {
                            String tag = inputText.getText().toString().trim();
                            createTag(tag);
                        }
                    }
                });
        RxView.clicks(dialog.getWindow().findViewById(R.id.cancel_btn)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dismissDialog();
                    }
                });
    }


    /**
     * Input that is empty after trimming shows a toast and leaves the dialog open. Otherwise
     * addLabel receives the label text and the currently shown tag ids, and the dialog closes at
     * once without waiting for the request.
     */
    private void createTag(String tag) {
        if (StringUtils.isEmpty(tag)) {
            ToastUtils.showToast(CustomerInfoNewActivity.this, "请输入顾客标签");
        } else {
            if (customerPresenter != null && customer != null) {
                customerPresenter.addLabel(customer.getCustomerId(), tag, selectedTagIds);
            }
            dismissDialog();
        }
    }

    /**
     * Reads tagId from the response and resubmits the customer's tag list with that id appended,
     * through deleteTag.
     */
    ApiRequest deleteTagCallback = new ApiRequest(this, true, true) {

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            String tagId = result.getStringData("tagId");
            deleteTag(tagId);
        }

        @Override
        public void onFinished(int requestID) {
        }
    };

    /**
     * Result handler for tag submissions: closes the dialog, shows a toast and posts a refresh.
     */
    ApiRequest addTagCallback = new ApiRequest(this, false, false) {

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            dismissDialog();
            ToastUtils.showToast(CustomerInfoNewActivity.this, "添加成功!");
            EventBus.getDefault().post(new CustomerRefreshEvent());
        }

        @Override
        public void onFinished(int requestID) {
        }
    };

    /**
     * Submits the joined tag id list for the int customerId, with addTagCallback as the handler.
     */
    private void deleteTag(String tagId) {
        GuiderApi.getInstance().submitCustomerTag(customerId, joinTagIds(tagId), addTagCallback);
    }

    /**
     * Puts the shop tag ids of selectedTags, comma separated, in front of tagId. Example: selected
     * ids 3 and 8 with tagId "12" give "3,8,12". With selectedTags null or empty, tagId comes back
     * unchanged.
     */
    private String joinTagIds(String tagId) {
        if (null != selectedTags && selectedTags.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (NewCustomerTagBean.Tag tag : selectedTags) {
                sb.append(tag.getShopTagId() + ",");
            }
            sb.append(tagId);
            tagId = sb.toString();
        }
        return tagId;
    }

    /**
     * Same finish as onRenamed: closes the dialog, shows a toast and posts a refresh.
     */
    ApiRequest saveRemarkCallback = new ApiRequest(this) {

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            dismissDialog();
            ToastUtils.showToast(CustomerInfoNewActivity.this, "保存成功!");
            EventBus.getDefault().post(new CustomerRefreshEvent());
        }

        @Override
        public void onFinished(int requestID) {
        }
    };

    /**
     * Renames through the presenter using the remarkName set by the dialog. The dialog stays open
     * here; onRenamed closes it.
     */
    private void saveRemark() {
        customerPresenter.renameCustomer(customer.getCustomerId(), remarkName);
    }

    /**
     * Only the remark-message action triggers a reload here; the other registered action gets no
     * extra handling in this method.
     */
    @Override
    public void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        if ("ACTION_REFRESH_REMARK_MESSAGE".equals(intent.getAction())) {
            clearFirstTimeFlag();
        }
    }

    /**
     * Confirm closes the dialog and then sends the blacklist request; cancel only closes it. The
     * texts are set after show(), on the dialog's own views.
     */
    private void showBlacklistConfirm() {
        final ConfirmDialog3 confirmDialog = new ConfirmDialog3(this);
        confirmDialog.show();

        confirmDialog.getMessageView().setText("确定把顾客加入评论黑名单？\n顾客将无法对动态进行评论");

        confirmDialog.getConfirmButton().setText("确定");
        confirmDialog.getCancelButton().setText("取消");
        confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                toggleBlacklist();
            }
        });

        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }
    /**
     * Last known remark name. It is set from the bean's remark, from a non-empty entity remark
     * name and from the rename dialog, and it pre-fills that dialog.
     */
    private String remarkName;
    /**
     * Combines nickname, phone and remark. Nickname "A" with remark "R" gives "A(R)"; with no
     * nickname and phone "P" it gives "P(R)"; with no remark it gives "A"; with neither it gives
     * the phone alone. The four branches cover every case, so the result is null only when the
     * chosen phone is null.
     */
    private String buildDisplayName(String nickName, String phone, String remarkName) {
        String showName = null;
        if (!StringUtils.isEmpty(nickName) && !StringUtils.isEmpty(remarkName)) {
            showName = nickName + "(" + remarkName + ")";
        } else if (StringUtils.isEmpty(nickName) && !StringUtils.isEmpty(remarkName)) {
            showName = phone + "(" + remarkName + ")";
        } else if (!StringUtils.isEmpty(nickName) && StringUtils.isEmpty(remarkName)) {
            showName = nickName;
        } else  if (StringUtils.isEmpty(nickName) && StringUtils.isEmpty(remarkName)) {
            showName = phone;
        }
        return showName;
    }

    /**
     * Renders a CustomerInfoEntity and keeps it for SMS, call and chat. Unlike bindCustomerInfo,
     * it writes every figure unconditionally as raw strings, so whichever of the two runs later
     * sets the header.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showCustomerInfo(CustomerInfoEntity entity) {
        if (null == entity) return;
        customerEntity = entity;

        if (!TextUtils.isEmpty(entity.getCustomerLogo())) {
            // The avatar is loaded at the dp_105 dimension converted to pixels.
            ImageLoader.getInstance().displayImageWithSize(entity.getCustomerLogo(), mUserAvatar, (int) getResources().getDimension(R.dimen.dp_105));
        }
        String remarkName = entity.getRemarkName();
        String nickName = entity.getNickName();
        // The field takes only a non-empty remark, so an earlier remark survives; the header uses
        // the local value either way.
        if (!StringUtils.isEmpty(remarkName)) {
            this.remarkName = remarkName;
        }
        mUserName.setText(buildDisplayName(nickName, entity.getPhone(), remarkName ));
        // Coupons show here as "N张", while bindCustomerInfo writes "有N张可用".
        mVoucherNum.setText(entity.getCouponNum() + "张");
        mIntegralNum.setText(entity.getIntegral());
        mAccountBalanceTv.setText(entity.getBalance());
        mMonthConsumption.setText(entity.getMothAmount());
        mTotalConsumption.setText(entity.getTotalAmount());
        mTotalOrderNum.setText(entity.getOrderNum());
        mLastLoginTime.setText(entity.getLastLoginTime());
    }

    @Override
    public void showLabels(List<CustomerLabelEntity.Label> labels, List<CustomerLabelEntity.Label> assignedLabels) {

    }

    @Override
    public void onLabelsChanged() {
    }

    @Override
    public void onError() {

    }

    /**
     * Closes the rename dialog, shows a toast and posts a refresh so the header shows the new
     * name.
     */
    @Override
    public void onRenamed() {
        dismissDialog();
        ToastUtils.showToast(CustomerInfoNewActivity.this, "保存成功!");
        EventBus.getDefault().post(new CustomerRefreshEvent());
    }

    @Override
    public void showChosenLabels(List<CustomerChoosedTagsEntity> labels) {
        // Scrolling to y = 1 leaves the page off the top when its content is taller than the view.
        // The next scroll event then has a non-zero old position, which onScrollChanged requires
        // before it updates the toolbar.
        mScrollView.smoothScrollTo(0, 1);
        showCustomerTags(labels);
    }

    @Override
    public void onRequestFailed(String i, String s) {

    }

    /**
     * Shows at most the first three remarks and reveals the link to the full list only when more
     * exist. Example: five remarks give three rows plus the link; three remarks give three rows
     * and no link; a null or empty list shows the add-remark prompt.
     */
    @Override
    public void showRemarks(List<CustomerRemarkInfoEntity> remarks) {
        // 禁止这个控件获取焦点
        mRemarkListView.setFocusable(false);
        if (!CollectionUtils.isEmpty(remarks)) {
            mAddRemarkInfoTips.setVisibility(View.GONE);
            mRemarkListView.setVisibility(View.VISIBLE);
            List<CustomerRemarkInfoEntity> newRemarks = new ArrayList<>();
            // Copies only indices 0 to 2, although the loop runs over the whole list.
            for (int i = 0; i < remarks.size(); i++) {
                if (i < 3) {
                    newRemarks.add(remarks.get(i));
                }
            }
            mRemarkListView.setAdapter(new CommonAdapter<CustomerRemarkInfoEntity>(this, R.layout.item_remark_info, newRemarks) {
                @Override
                protected void convert(ViewHolder viewHolder, CustomerRemarkInfoEntity item, int position) {
                    viewHolder.setText(R.id.remark_info_title, item.getRemark());
                    viewHolder.setText(R.id.remark_info_time, item.getTime());

                    mScrollView.smoothScrollTo(0, 0);
                }
            });
        } else {
            mAddRemarkInfoTips.setVisibility(View.VISIBLE);
            mRemarkListView.setVisibility(View.GONE);
        }
        if (remarks != null && remarks.size() > 3 ) {
            mToRemarkMessageRl.setVisibility(View.VISIBLE);
        } else {
            mToRemarkMessageRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRemarkAdded() {
        // Same finish as a rename: closes the dialog, shows a toast and posts a refresh that
        // reloads the remarks.
        dismissDialog();
        ToastUtils.showToast(CustomerInfoNewActivity.this, "保存成功!");
        EventBus.getDefault().post(new CustomerRefreshEvent());
    }

    @Override
    public void onRemarkDeleted() {

    }

}
