/*
 * Shows the details of one coupon record and opens the related store and goods lists. onPreInit
 * creates the presenter, binds the views, reads the launch extras and styles the header from the
 * extra coupon type. clearFirstTimeFlag asks the presenter for the detail. The presenter replies
 * through showCouponDetail or showCouponDetailError. showCouponDetail fills the body and stores
 * couponId and useCouponTerminal, which the click handlers read later. The header follows the
 * intent's type, while the body follows the type the server returns, so the two can differ.
 */
package app.valrelin.view.coupon;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.valrelin.R;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.coupon.CouponDetailBean;
import app.valrelin.model.javabean.coupon.StoreBean;
import app.valrelin.presenter.coupon.CouponContract;
import app.valrelin.presenter.coupon.CouponPresenterImpl;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.store.GoodsListActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.businessframe.framework.model.image.ImageUrls;


import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class VoucherDetailNewActivity extends BaseActivity implements CouponContract.CouponView {

    /**
     * Empty until showCouponDetail runs. A tap on the store row before then sends null as couponId
     * on the non-guider path.
     */
    private String couponId;
    private String recordId;
    /**
     * Set first from the launch extra, with 2 when the extra is missing. The loaded detail then
     * overwrites it, and the goods list receives that later value.
     */
    private int useCouponTerminal;
    private static final String TAG = VoucherDetailNewActivity.class.getSimpleName();
    /**
     * Both stay 0.0 unless the location path in clearFirstTimeFlag copies the app's position. An
     * exact 0.0/0.0 pair counts as no location when the distance text is chosen.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private DisplayImageOptions loadingImage = DisplayOptions.createOptions(R.drawable.list_loading_goods2);

    private String shareAddValue;//分享人增加的金额
    private String alreadyIncrementCoupon;//已领取增加券的人数
    private String totalIncrementCoupon;//总共可以增加券的人数

    /**
     * Read from the extra CouponType, with 1 when missing. It picks the header style and the
     * secondTitle extra, and values outside 1, 3, 4, 5 and 10 leave the header unstyled.
     */
    private int couponType;//1为代金券，3为优惠券
    private String customerId;
    /**
     * Value 1 picks the path that passes recordId instead of couponId, loads without location and
     * shows the server's total count.
     */
    private int voucherListType = 0;//用来标记代金券列表类型


    @Bind(R.id.ibt_back)
    ImageButton mBackBtn;
    @Bind(R.id.useCouponTerminalTips)
    TextView mUseCouponTerminalTipsTv;
    @Bind(R.id.limit_time)
    TextView mLimitTimeTv;
    @Bind(R.id.coupon_from)
    TextView mCouponFromTv;
    @Bind(R.id.limit_range)
    TextView mLimitRangeTv;
    @Bind(R.id.distance_tv)
    TextView mDistanceTv;
    @Bind(R.id.ramark_tv)
    TextView mRemarkTv;
    @Bind(R.id.ramark_label)
    TextView mRemarkLabelTv;
    @Bind(R.id.receive_info_rl)
    RelativeLayout mReceiveInfoRl;
    @Bind(R.id.receive_info)
    TextView mReceiveInfoTv;
    @Bind(R.id.limit_store_rl)
    RelativeLayout mLimitStoreRl;
    @Bind(R.id.voucher_explain)
    TextView mVoucherExplain;
    @Bind(R.id.coupon_value)
    TextView mCouponValueTv;
    @Bind(R.id.head_image_iv)
    ImageView mHeadImageIv;
    @Bind(R.id.limit_range_right_arrow_iv)
    ImageView mLimitRangeRightArrowIv;
    @Bind(R.id.can_use_deposit_tips_tv)
    TextView mCanUserDepositTipsTv;

    /**
     * Found by id in the title layout, not by ButterKnife. It must be assigned before
     * onLoadComplete runs, because that method sets its text.
     */
    private TextView titleTv;

    /**
     * Receives this activity as its view and reports back through showCouponDetail or
     * showCouponDetailError.
     */
    private CouponContract.CouponPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preLayout();
        // Takes the content layout and the title layout as separate resources.
        super.setupContent(savedInstanceState, R.layout.activity_voucher_detail_new, R.layout.title_default);

    }

    /**
     * Views must be bound before initViews, which touches mBackBtn and other bound fields
     * straight away.
     */
    @Override
    public void onPreInit() {

        presenter = new CouponPresenterImpl(this);
        ButterKnife.bind(this);
        super.onPreInit();
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to type 1, terminal 2 and list type 0. recordId and
            // customerId become null when absent.
            couponType = intent.getIntExtra("CouponType", 1);
            recordId = intent.getStringExtra("recordId");
            useCouponTerminal = intent.getIntExtra("useCouponTerminal", 2);
            customerId = intent.getStringExtra("customerId");
            voucherListType = intent.getIntExtra("VOUCHER_LIST_TYPE", 0);
        }
        initViews();
    }

    /**
     * The order matters: titleTv is looked up before onLoadComplete uses it, and the header is
     * styled before the click handlers are attached.
     */
    private void initViews() {

        mBackBtn.setImageResource(R.drawable.ic_left_arrow);
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setTextSize(20);
        titleTv.setTextColor(Color.parseColor("#ffffff"));
        onLoadComplete();

        bindClickListeners();
    }

    private void bindClickListeners() {

        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap cannot exit twice.
        RxView.clicks(findViewById(R.id.ibt_back))
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                exitActivity();
            }
        });

        RxView.clicks(findViewById(R.id.limit_store_rl))
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                // The guider list launches with a record id, so that id stands in for the coupon
                // id. Otherwise the id comes from the loaded detail.
                if (voucherListType == 1){
                    intent.putExtra("couponId", recordId);
                }else {
                    intent.putExtra("couponId", couponId);
                }
                intent.putExtra("customerId", customerId);
                intent.setClass(VoucherDetailNewActivity.this, ApplyStoreActivity.class);
                // The false flag passed to startPage is kept unchanged on every page opened here.
                startPage(intent, false);
            }
        });

    }

    private void preLayout() {

    }


    /**
     * Starts the detail load. The guider path sends the guider id and recordId with no position.
     * The other path first copies the app's current coordinates into the fields, so that
     * showCouponDetail later sees the same values that were sent, and turns the guider id into a
     * string by concatenation.
     */
    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();

        if (voucherListType == 1){
            presenter.loadCouponDetail(AppSettings.currentGuider.getGuiderId(), recordId);
        }else {
            longitude = App.getInstance().longitude;
            latitude = App.getInstance().latitude;
            presenter.loadCouponDetailByLocation(customerId, "" + AppSettings.currentGuider.getGuiderId(), recordId, longitude, latitude);
        }

    }


    /**
     * Styles only the header, before any data arrives. Types 1, 5 and 10 share main_color. Types 3
     * and 4 also tint the root layout, and type 4 hides the value line. For any other type nothing
     * changes, and the title keeps the layout's text.
     */
    public void onLoadComplete() {

        RelativeLayout titleRoot = (RelativeLayout) findViewById(R.id.rl_title);
        switch (couponType) {
            case 1:
                titleTv.setText("代金券详情");
                titleRoot.setBackgroundColor(getResources().getColor(R.color.main_color));
                mCanUserDepositTipsTv.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 3:
                titleTv.setText("优惠券详情");
                titleRoot.setBackgroundColor(Color.parseColor("#ffac39"));
                findViewById(R.id.voucher_detail_root_ll).setBackgroundColor(Color.parseColor("#ffac39"));
                mCanUserDepositTipsTv.setTextColor(Color.parseColor("#ffac39"));
                break;
            case 4:
                titleTv.setText("礼品券详情");
                titleRoot.setBackgroundColor(Color.parseColor("#ff8a57"));
                mCouponValueTv.setVisibility(View.GONE);
                findViewById(R.id.voucher_detail_root_ll).setBackgroundColor(Color.parseColor("#ff8a57"));
                mCanUserDepositTipsTv.setTextColor(Color.parseColor("#ff8a57"));
                break;
            case 5:
                titleTv.setText("福利券详情");
                titleRoot.setBackgroundColor(getResources().getColor(R.color.main_color));
                mCanUserDepositTipsTv.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 10:
                titleTv.setText("现金券详情");
                titleRoot.setBackgroundColor(getResources().getColor(R.color.main_color));
                mCanUserDepositTipsTv.setTextColor(getResources().getColor(R.color.main_color));
                break;
        }
        // The white title sits in the window's title bar, above rl_title: the bar takes the header colour.
        if (titleRoot.getBackground() != null) {
            ((View) titleTv.getParent()).setBackground(titleRoot.getBackground().getConstantState().newDrawable());
        }

    }

    @Override
    protected void onDestroy() {
        // Unbinding after super.onDestroy nulls every bound view field, so no handler may use
        // those fields after this.
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public com.sylarix.module.base.BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void showCouponDetailError(String message) {
        // The presenter's message is shown as-is in a short toast, and the screen keeps whatever
        // it displayed before.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCouponDetail(final CouponDetailBean detail) {
        String useCouponTerminalTips = detail.getUseCouponTerminalTips();
        useCouponTerminal = detail.getUseCouponTerminal();
        couponId = detail.getCouponId();
        String couponValue = detail.getCouponValue();
        String startTime = detail.getStartTime();
        String endTime = detail.getEndTime();
        String couponFrom = detail.getCouponFrom();
        int totalStoreNum = detail.getTotalStoreNum();
        final StoreBean[] storeList = detail.getStoreList();
        String couponMemo = detail.getCouponMemo();
        alreadyIncrementCoupon = detail.getAlreadyIncrementCoupon();
        totalIncrementCoupon = detail.getTotalIncrementCoupon();
        int totalIncrementValue = detail.getTotalIncrementValue();
        shareAddValue = detail.getShareAddValue();
        String backPic = detail.getBackPic();
        final String subTitle = detail.getSubTitle();
        final String title = detail.getTitle();
        String total = detail.getTotal();
        String effectiveTimeTips = detail.getEffectiveTimeTips();
        detail.getApplicableItemList();
        final List applicableCategoryList = detail.getApplicableCategoryList();

        if (!StringUtils.isEmpty(useCouponTerminalTips)) {
            mUseCouponTerminalTipsTv.setText(useCouponTerminalTips);
        }
        // The store row is shown only once a detail has loaded.
        findViewById(R.id.limit_store_rl).setVisibility(View.VISIBLE);

        // Each timestamp is cut at its first space, so "A B" shows as "A". A missing date falls
        // back to effectiveTimeTips, and then to fixed text.
        if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
            mLimitTimeTv.setText(startTime.split(" ")[0] + "~" + endTime.split(" ")[0]);
        } else if (!StringUtils.isEmpty(effectiveTimeTips)) {
            mLimitTimeTv.setText(effectiveTimeTips);
        } else {
            mLimitTimeTv.setText("永久");
        }

        if (!StringUtils.isEmpty(couponFrom)) {
            mCouponFromTv.setText(couponFrom);
        }

        if (!StringUtils.isEmpty(title)) {
            mLimitRangeTv.setText(title);
        }

        //显示可以使用余额的提示
        if (!StringUtils.isEmpty(detail.getIsCanUseDeposit()) && detail.getIsCanUseDeposit().equals("0")) {
            mCanUserDepositTipsTv.setVisibility(View.VISIBLE);
        } else {
            mCanUserDepositTipsTv.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(detail.getCanUseDepositTips())) {
            mCanUserDepositTipsTv.setText(detail.getCanUseDepositTips());
        }

        // Guider lists show the server's total count. Otherwise the distance to the first store in
        // storeList is shown when a location and a store exist, and the store count otherwise.
        if (voucherListType == 1){
            mDistanceTv.setText(total + "家");
        }else {
            if ((longitude == 0.0 && latitude == 0.0) || storeList == null || storeList.length == 0) {
                mDistanceTv.setText(totalStoreNum + "家");
            } else {
                // Only storeList[0] is read, so the server's order decides which store's distance
                // appears.
                mDistanceTv.setText("最近门店距离您" + StringUtils.formatDistance("", VersionParser.toDouble(storeList[0].getDistance())) + "以内");
            }
        }

        // Without a memo, the label and the text keep the visibility the layout gives them.
        if (!StringUtils.isEmpty(couponMemo)) {
            mRemarkTv.setText(couponMemo);
            mRemarkLabelTv.setVisibility(View.VISIBLE);
            mRemarkTv.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(backPic)) {
            ImageLoader.getInstance().displayImage(ImageUrls.resizeUrl(this, backPic, 100), R.drawable.list_loading_goods2, mHeadImageIv);
        }
        //适用商品类型为0或1时不可查看适用商品
        if (!StringUtils.isEmpty(detail.getCouponApplicableItemType())) {
            // The arrow is hidden for item types "0" and "1" and shown otherwise, which matches
            // the test in the click handler below. An empty type leaves the arrow as it is.
            if (detail.getCouponApplicableItemType().equals("0") || detail.getCouponApplicableItemType().equals("1")) {
                mLimitRangeRightArrowIv.setVisibility(View.GONE);
            } else {
                mLimitRangeRightArrowIv.setVisibility(View.VISIBLE);
            }
        }


        // The switch uses the server's coupon type, not the couponType from the intent. Type 4
        // keeps the default head image and value text and only relabels the range row.
        switch (detail.getCouponType()) {
            case 1:
                mHeadImageIv.setImageResource(R.drawable.ic_voucher_detail_dai_and_fu_icon);
                mCouponValueTv.setText(couponValue + "元代金券");
                mVoucherExplain.setText(
                        "1." + useCouponTerminalTips + "，" +
                                "购买商品时，本券可抵购券面显示的现金价值。" + "\n" +
                                "2.本券不得兑换现金不设找零。" + "\n" +
                                "3.最终解释权归示例商城及示例商城商家所有。");
                break;
            case 3:
                mHeadImageIv.setImageResource(R.drawable.ic_voucher_detail_you_icon);
                if (!StringUtils.isEmpty(subTitle)) {
                    mCouponValueTv.setText(subTitle);
                }
                mVoucherExplain.setText(
                        "1." + useCouponTerminalTips + "，" +
                                "购买商品时，本券可抵购券面显示的现金价值。" + "\n" +
                                "2.本券不得兑换现金不设找零。" + "\n" +
                                "3.最终解释权归示例商城及示例商城商家所有。");
                break;
            case 4:
                ((TextView) findViewById(R.id.limit_range_label)).setText("兑换商品：");
                mVoucherExplain.setText(
                        "1." + useCouponTerminalTips + "，" +
                                "购买商品时，本券可抵购券面显示的现金价值。" + "\n" +
                                "2.本券不得兑换现金不设找零。" + "\n" +
                                "3.最终解释权归示例商城及示例商城商家所有。");
                break;
            case 5:
                mHeadImageIv.setImageResource(R.drawable.ic_voucher_detail_dai_and_fu_icon);
                mReceiveInfoRl.setVisibility(View.VISIBLE);
                if (totalIncrementValue == 0) {
                    // With a title of "T可用", value "10" and increment 0, this shows "T减(10+?)".
                    // With an increment of 5 it shows "T减(10+5)". A null title becomes an empty
                    // string.
                    mCouponValueTv.setText((title == null ? "" : title).replace("可用", "") + "减" + "(" + couponValue + "+?)");
                } else {
                    mCouponValueTv.setText((title == null ? "" : title).replace("可用", "") + "减" + "(" + couponValue + "+" + totalIncrementValue + ")");
                }
                mVoucherExplain.setText(
                        "1." + useCouponTerminalTips + "，" +
                                "购买商品时，本券可抵购券面显示的现金价值。" + "\n" +
                                "2.福利券分享在用户获得福利券时即可参与，福利券分享给好友成功领取后，可获得一定金额的增值。" + "\n" +
                                "3.每张福利券均有最多领取次数的限制，及最多增值金额的限制。" + "\n" +
                                "4.本券不得兑换现金不设找零。" + "\n" +
                                "5.最终解释权归示例商城及示例商城商家所有。");

                // The share amount is parsed and then truncated by the int cast, so "2.5" shows as
                // 2. Html.fromHtml then interprets any markup inside the counts.
                String replace = "已有" + alreadyIncrementCoupon + "/" + totalIncrementCoupon + "人领取福利，每次增值" + (int) VersionParser.toDouble(shareAddValue) + "元";
                mReceiveInfoTv.setText(Html.fromHtml(replace));

                break;
            case 10:
                mHeadImageIv.setImageResource(R.drawable.ic_voucher_detail_dai_and_fu_icon);
                mCouponValueTv.setText(couponValue + "元现金券");
                mVoucherExplain.setText(
                        "1." + useCouponTerminalTips + "，" +
                                "购买商品时，本券可抵购券面显示的现金价值。" + "\n" +
                                "2.本券不得兑换现金不设找零。" + "\n" +
                                "3.最终解释权归示例商城及示例商城商家所有。");
                break;
        }


        // This handler captures this call's detail, subTitle and category list, so a tap uses the
        // values from the load that attached it.
        RxView.clicks(findViewById(R.id.limit_range_rl))
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                if (detail.getCouponApplicableItemType() != null && !detail.getCouponApplicableItemType().equals("0") && !detail.getCouponApplicableItemType().equals("1")) {
                    Intent intent = new Intent();
                    // secondTitle is set only for intent types 1 and 3, and the other types send
                    // no title.
                    switch (couponType) {
                        case 1:
                            intent.putExtra("secondTitle", subTitle);
                            break;
                        case 3:
                            intent.putExtra("secondTitle", subTitle + "优惠券");
                            break;
                    }
                    intent.putExtra("recordId", recordId);
                    intent.putExtra("useCouponTerminal", useCouponTerminal);
                    intent.putExtra("isApplicableItem", detail.getCouponApplicableItemType());
                    // The cast succeeds on a null list but throws ClassCastException if the list's
                    // runtime class is not Serializable.
                    intent.putExtra("applicableCategoryList", (Serializable) applicableCategoryList);
                    intent.putExtra("ticketDetail", "ticketDetail");
                    intent.setClass(VoucherDetailNewActivity.this, GoodsListActivity.class);
                    startPage(intent, false);
                }
            }
        });

    }
}
