/*
 * Shows one coupon package and lets the user share it. start passes the package id as an intent
 * extra; initView reads it and, only if it is non-empty, asks the presenter to load details and
 * creates the adapter and share popup. The presenter answers through renderEntity, which fills the
 * views, splits the coupon list for collapsing and stores the image, price and text that the share
 * actions later read. The expand row swaps the adapter between a six-coupon list and the full
 * list, with a rotating arrow and a 200 ms lock. The two share callbacks either send a link with a
 * loaded thumbnail or open the poster screen.
 */
package app.valrelin.new_view.send_coupons.couponpackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ToastHelper;
import app.valrelin.dialog.ShareCouponPopupWindow;
import app.valrelin.entity.CouponPackageDetailsEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.user.UserSession;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseModuleActivity;
import com.sylarix.module.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponPackageDetailsActivity extends BaseModuleActivity implements ShareCouponPopupWindow.ShareCouponCallback, CouponPackageContract.View2 {

    @Bind(R.id.tv_shareCoupon)
    TextView tvShareCoupon;
    @Bind(R.id.iv_couponImg)
    ImageView ivCouponImg;
    @Bind(R.id.tv_couponName)
    TextView tvCouponName;
    @Bind(R.id.tv_finalPrice)
    TextView tvFinalPrice;
    @Bind(R.id.tv_sourcePrice)
    TextView tvSourcePrice;
    @Bind(R.id.tv_couponTag)
    TextView tvCouponTag;
    @Bind(R.id.tv_earnValue)
    TextView tvEarnValue;
    @Bind(R.id.tv_couponValue)
    TextView tvCouponValue;
    @Bind(R.id.rv_couponsList)
    RecyclerView rvCouponsList;
    @Bind(R.id.ll_changeExpand)
    LinearLayout llChangeExpand;
    @Bind(R.id.tv_expand)
    TextView tvExpand;
    @Bind(R.id.iv_directionIndicator)
    ImageView ivDirectionIndicator;
    @Bind(R.id.tv_couponDate)
    TextView tvCouponDate;
    @Bind(R.id.tv_useDesc)
    TextView tvUseDesc;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.parent)
    ConstraintLayout parent;
    /**
     * Set from the "couponPackageId" extra that start writes; it is both the load key and part of
     * the shared link and poster.
     */
    private String couponPackageId = "";
    private CouponPackagePresenter presenter;
    private CouponPackageAdapter2 couponAdapter;
    /**
     * displayedCoupons feeds the first render; collapsedCoupons holds the first six and allCoupons
     * holds every coupon, filled only when there are more than six.
     */
    private List<CouponPackageDetailsEntity.CouponListBean> displayedCoupons = new ArrayList<>();
    private List<CouponPackageDetailsEntity.CouponListBean> allCoupons = new ArrayList<>();
    private List<CouponPackageDetailsEntity.CouponListBean> collapsedCoupons = new ArrayList<>();

    //优惠券展开状态
    private boolean expanded = true;
    private CountDownTimer collapseTimer, expandTimer;

    //分享
    private ShareCouponPopupWindow sharePopup;
    /**
     * These share fields stay empty until renderEntity runs, so sharing before the details arrive
     * uses empty values.
     */
    private String couponImg = "";
    private String shareCustomerId = "";
    private String channelNo = "";
    private String shareText = "";//文字描述
    private String priceTag = "";//价格
    private String compareTag = "";//对比价格

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView binds views, and initView must run before
        // initData.
        super.setupContent(savedInstanceState, R.layout.activity_coupon_package_details, R.layout.title_default2);
        initView();
        initData();
    }

    public static void start(Context context, String couponPackageId) {
        Intent starter = new Intent(context, CouponPackageDetailsActivity.class);
        starter.putExtra("couponPackageId", couponPackageId);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        tvTitle.setText("套餐详情");
        couponPackageId = getIntent().getStringExtra("couponPackageId");
        // With no id, presenter, adapter and popup stay null; onViewClick and onDestroy check
        // sharePopup and presenter for null.
        if (!StringUtils.isEmpty(couponPackageId)) {
            presenter = new CouponPackagePresenter(this);
            presenter.loadDetails(couponPackageId);
            couponAdapter = new CouponPackageAdapter2(this, null);
            rvCouponsList.setLayoutManager(new GridLayoutManager(this, 2));
            rvCouponsList.setAdapter(couponAdapter);

            sharePopup = new ShareCouponPopupWindow(this, 0);
            sharePopup.setListener((ShareCouponPopupWindow.ShareCouponCallback) this);
            sharePopup.restoreAlphaOnDismiss((Activity) this);

            //分享需要
            UserEntity userEntity = UserSession.getInstance().getUser();
            shareCustomerId = String.valueOf(userEntity.getId());
            channelNo = StringUtils.nullToEmpty(userEntity.getChannelNo());
        }
    }

    @Override
    public void renderEntity(CouponPackageDetailsEntity entity) {
        if (entity != null) {
            ((com.bumptech.glide.RequestBuilder) Glide.with(this).load(StringUtils.nullToEmpty(entity.getCouponPackageCover()))
                    .placeholder(R.drawable.img_default_coupons))
                    .into(ivCouponImg);
            tvCouponName.setText(StringUtils.nullToEmpty(entity.getCouponPackageName()));

            String finalPrice = "¥" + StringUtils.nullToEmpty(entity.getCouponPackageFinalPrice());

            // The final price text starts with a ¥ sign; its character sizes come from
            // StringUtils.buildSizeSpan.
            SpannableString span = StringUtils.buildSizeSpan(new int[]{21, 25, 18}, finalPrice, 1);
            tvFinalPrice.setText(span);

            if (StringUtils.isEmpty(entity.getCouponPackageSourcePrice())) {
                tvSourcePrice.setVisibility(View.GONE);
            } else {
                tvSourcePrice.setVisibility(View.VISIBLE);
                tvSourcePrice.setText("¥" + entity.getCouponPackageSourcePrice());
                // setFlags replaces all paint flags, so only strike-through and anti-aliasing
                // remain on this view.
                tvSourcePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置中划线并抗锯齿
            }

            //限购数量
            if (!StringUtils.isEmpty(entity.getCouponPackageLimitBuyNum()) && NumberUtils.toInt(0, entity.getCouponPackageLimitBuyNum()) > 0) {
                tvCouponTag.setVisibility(View.VISIBLE);
                tvCouponTag.setText("限购" + entity.getCouponPackageLimitBuyNum() + "件");
            } else {
                tvCouponTag.setVisibility(View.GONE);
            }
            //收益
            if(StringUtils.isEmpty(entity.getGuideCommission())){
                tvEarnValue.setVisibility(View.GONE);
            }else{
                tvEarnValue.setVisibility(View.VISIBLE);
                String marginValue = "赚:¥" + StringUtils.formatMoney(entity.getGuideCommission());
                // For a hypothetical "赚:¥12.50", "赚" gets 17dp, ":¥12" 16dp and the last three
                // characters ".50" 14dp.
                SpannableString earnSpannable = buildSpannable(1, 17, 16, 3, 14, marginValue);
                tvEarnValue.setText(earnSpannable);
            }
            //分享用到的数据
            couponImg = entity.getCouponPackageBillCover();
            priceTag = StringUtils.nullToEmpty(entity.getCouponPackageFinalPrice());
            compareTag = StringUtils.normalize(entity.getCouponPackageSourcePrice());
            // For priceTag "9.9" and compareTag "50" this reads "9.9元得50元红包，…"; the same text goes
            // to both share actions.
            shareText = priceTag + "元得" + compareTag + "元红包，限时抢购，数量有限，抢完为止～";

            // Clearing first stops a second renderEntity call from appending to the lists of the
            // first.
            displayedCoupons.clear();
            allCoupons.clear();
            collapsedCoupons.clear();
            //优惠券数据以及展开功能
            if (entity.getCouponList() != null && entity.getCouponList().size() > 0) {
                // Six or fewer coupons are shown as they come and the toggle row is hidden. With
                // ten, displayed and collapsed get indices 0–5 and allCoupons gets 0–9.
                if (entity.getCouponList().size() <= 6) {
                    displayedCoupons = entity.getCouponList();
                    llChangeExpand.setVisibility(View.GONE);
                } else {
                    llChangeExpand.setVisibility(View.VISIBLE);
                    tvExpand.setText("更多优惠券");
                    ivDirectionIndicator.setImageResource(R.drawable.icon_arrow_expand);

                    for (int i = 0; i < entity.getCouponList().size(); i++) {
                        if (i < 6) {
                            displayedCoupons.add(entity.getCouponList().get(i));
                            collapsedCoupons.add(entity.getCouponList().get(i));
                        }
                        allCoupons.add(entity.getCouponList().get(i));
                    }
                }
                couponAdapter.updateData(displayedCoupons);
            }
            tvCouponDate.setText("活动时间: " + StringUtils.nullToEmpty(entity.getCouponPackageStartTime()) + " - " + StringUtils.nullToEmpty(entity.getCouponPackageEndTime()));
            tvUseDesc.setText(StringUtils.nullToEmpty(entity.getCouponPackageRemark()));
        }
    }

    /**
     * Restarting one reused timer keeps the expand row disabled for 200 ms, the same length as the
     * arrow rotation; onTick fires about every 6 ms and keeps it disabled.
     */
    private void debounceCollapse() {
        if (collapseTimer == null) {
            collapseTimer = new CountDownTimer(200, 6) {
                public void onTick(long millisUntilFinished) {
                    llChangeExpand.setEnabled(false);
                }

                public void onFinish() {
                    llChangeExpand.setEnabled(true);
                }
            };
        }
        collapseTimer.start();
    }

    private void debounceExpand() {
        if (expandTimer == null) {
            expandTimer = new CountDownTimer(200, 6) {
                public void onTick(long millisUntilFinished) {
                    llChangeExpand.setEnabled(false);
                }

                public void onFinish() {
                    llChangeExpand.setEnabled(true);
                }
            };
        }
        expandTimer.start();
    }

    /**
     * true turns the arrow from 0 to -180 degrees around its center, false turns it back;
     * fillAfter keeps the final angle after the animation ends.
     */
    private void animateIndicator(final boolean collapsed) {
        final RotateAnimation rotateAnimation = new RotateAnimation(
                collapsed ? 0 : -180,
                collapsed ? -180 : 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        ivDirectionIndicator.startAnimation(rotateAnimation);
    }

    /**
     * Splits sourceStr into three sized runs in dp: [0, first) at size1, [first, length-size3) at
     * size2 and the last size3 characters at size4. If the string is too short for these bounds,
     * setSpan throws, the exception is printed, and the string comes back with only the spans set
     * before the failure.
     */
    private SpannableString buildSpannable(int first, int size1, int size2, int size3, int size4, String sourceStr) {
        SpannableString spanSp = new SpannableString(sourceStr);
        try {
            spanSp.setSpan(new AbsoluteSizeSpan(size1, true), 0, first, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanSp.setSpan(new AbsoluteSizeSpan(size2, true), first, sourceStr.length() - size3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanSp.setSpan(new AbsoluteSizeSpan(size4, true), sourceStr.length() - size3, sourceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spanSp;
    }

    @Override
    public void showNetworkError() {
        ToastHelper.getInstance().showToast("网络异常");
    }

    public void onShareComplete(String platform, String message) {

    }

    @OnClick({R.id.tv_shareCoupon, R.id.ll_changeExpand, R.id.ibt_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_shareCoupon:
                // The popup opens at the bottom of the root layout only if it exists and is not
                // already showing, so repeat taps open one window.
                if (sharePopup != null && !sharePopup.isShowing()) {
                    sharePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.ll_changeExpand:
                // Flip the state first, then pick the list; the text names the next action, "收起"
                // while all coupons are shown.
                expanded = !expanded;
                if (expanded) {
                    debounceExpand();
                    animateIndicator(false);
                    tvExpand.setText("更多优惠券");
                    couponAdapter.updateData(collapsedCoupons);
                } else {
                    debounceCollapse();
                    animateIndicator(true);
                    tvExpand.setText("收起");
                    couponAdapter.updateData(allCoupons);
                }
                break;
            case R.id.ibt_back:
                exitActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timers are cancelled before unbind nulls llChangeExpand, so a pending onTick or
        // onFinish cannot touch a cleared field.
        if (collapseTimer != null) {
            collapseTimer.cancel();
        }
        if (expandTimer != null) {
            expandTimer.cancel();
        }
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onPrimaryAction() {
        // The link path carries the package id and the current user's id as query parameters.
        String path = "/pages/stores-list/stores-list?unionPayCouponPageId=" + couponPackageId + "&shareCustomerId=" + shareCustomerId;
        // The thumbnail is loaded from the bill cover image, and the link is shared only once a
        // non-null bitmap arrives in onNext.
        app.valrelin.user.BitmapLoader.loadBitmap(Glide.with(this), StringUtils.nullToEmpty(couponImg), new app.valrelin.base.BaseObserver() {
            @Override
            public void onNext(Object model) {
                Bitmap thumb = (Bitmap) model;
                super.onNext(thumb);
                if (thumb != null) {
                    sharePopup.shareLink("", path, shareText, thumb);
                }
            }
        });
    }



    @Override
    public void onSecondaryAction() {
        // The poster screen receives the same package id, text and image that the link share uses.
        CouponPosterActivity.start(this, couponPackageId, shareText, couponImg);
    }



}
