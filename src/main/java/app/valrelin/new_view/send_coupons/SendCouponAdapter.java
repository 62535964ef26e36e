/*
 * Binds each coupon entity to one list row: it fills the amount, threshold, validity, scope,
 * remark and issue-period text, and picks backgrounds by displayType (0, 1, or any other value).
 * Each bind also wires two clicks. One expands or collapses the detail panel, with the open state
 * kept in the toggle view's tag. The other is the send button, which either hands the coupon to
 * the CouponSelectListener or opens the give-coupon screen with the remaining count. Every icon
 * and background comes through getIconDrawable, which sets bounds so the drawable can be used as a
 * compound drawable.
 */
package app.valrelin.new_view.send_coupons;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.Navigator;
import app.valrelin.entity.CouponInfoEntity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.util.CurrencyUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;

/**
 * 发优惠券 列表适配器
 */
public class SendCouponAdapter extends BaseMultiItemQuickAdapter<CouponInfoEntity, BaseViewHolder> {
    TextView lookDetailView;
    LinearLayout detailLayout;
    /**
     * Text sizes in dip used by buildAmountSpan: the first for the currency sign at index 0, the
     * second for the rest of the amount.
     */
    private  int[] amountSizes = {18, 25};
    /**
     * Chooses the row styling and click behaviour. 0 hides the issue-period panel, 1 shows it and
     * marks the button unavailable when none are left, and any other value uses the expired
     * styling.
     */
    private int displayType;
    private CouponSelectListener listener;
    /**
     * Read in two places only: for the button label, and in the displayType 1 click, where it
     * routes the coupon to the listener instead of opening the give-coupon screen.
     */
    private boolean selectMode = false;

    public SendCouponAdapter(List data, int displayType, CouponSelectListener listener) {
        super(data);
        // Registers view type 0 as the only layout, so every row inflates the same item layout.
        addItemType(0, R.layout.item_send_coupons);
        this.displayType = displayType;
        this.listener = listener;
    }

    /**
     * Same as the other constructor, but also sets selectMode, which relabels the send button and
     * changes the displayType 1 click.
     */
    public SendCouponAdapter(List data, int displayType, boolean selectMode, CouponSelectListener listener) {
        super(data);
        addItemType(0, R.layout.item_send_coupons);
        this.displayType = displayType;
        this.selectMode = selectMode;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponInfoEntity item) {
        TextView couponAmountView = helper.getView(R.id.tv_couponAmount); // 金额 是多少
        TextView userRangView = helper.getView(R.id.tv_userRangeAmount); // 使用范围金额
        TextView couponTypeView = helper.getView(R.id.tv_couponType); // 优惠券类型
        TextView canUserRangView = helper.getView(R.id.tv_couponCanUserRange); //可用优惠券范围
        TextView tipsInfoView = helper.getView(R.id.tv_tipsInfp); //提示信息
        TextView sendCouponsView = helper.getView(R.id.tv_sendCoupons);
        LinearLayout lookDetailLayout = helper.getView(R.id.ll_lookDetail);
        lookDetailView = helper.getView(R.id.tv_lookDetail);
        FrameLayout frameLayout = helper.getView(R.id.fl_item);
        detailLayout = helper.getView(R.id.ll_couponDetailInfo);

        TextView couponIdNoView = helper.getView(R.id.tv_couponIdNo);
        TextView couponUserRangView = helper.getView(R.id.tv_couponUserRange);
        TextView couponRemarkView = helper.getView(R.id.tv_couponRemark);
        LinearLayout validityPeriodLayout = helper.getView(R.id.ll_validPeriod);
        TextView validityPeriodInfoView = helper.getView(R.id.tv_validPeriodInfo);
        LinearLayout couponsBg = helper.getView(R.id.ll_couponsBg);

        // The currency sign is prefixed so that buildAmountSpan can size character 0 on its own:
        // "￥20" shows the sign at 18 and "20" at 25.
        couponAmountView.setText(buildAmountSpan("￥"+item.getDiscountMoneyDesc())); //优惠券面额
        if (selectMode) {
            sendCouponsView.setText("选择此券");
        }
        // A threshold is shown only when the description is non-empty and parses above zero. For
        // example, "100" with discount "20" gives "满100减20", while "0" or an empty value falls to
        // the no-threshold text.
        if (!StringUtils.isEmpty(item.getRequiredMoneyDesc()) && CurrencyUtils.parseNumber(item.getRequiredMoneyDesc()) > 0) { //使用门槛
            userRangView.setText("满"+item.getRequiredMoneyDesc()+"减"+item.getDiscountMoneyDesc());
        } else { //无门槛
            userRangView.setText("无门槛");
        }
        // Rows are recycled, so each bind resets the tag to false with a down arrow. The toggle
        // listener casts this tag to boolean, so it must be set before any click.
        lookDetailView.setTag(false);
        Drawable rightIconView = getIconDrawable(R.drawable.icon_down);
        lookDetailView.setCompoundDrawables(null, null, rightIconView, null);
        setupDetailToggle(lookDetailView, detailLayout);
        // 未领完优惠券
        int remainderCouponNum = item.getTotalSendNum() - item.getHasSendedNum();
        // This background is replaced by whichever displayType branch runs below.
        couponsBg.setBackground(mContext.getResources().getDrawable(R.drawable.bg_full_discount));

        couponTypeView.setText("优惠券");//标题
        canUserRangView.setText(item.getCouponName());
        // Starts collapsed on every bind, which matches the false tag set above.
        detailLayout.setVisibility(View.GONE); //默认不显示，点击查看详情才显示
        //提示信息
        if (!StringUtils.isEmpty(item.getValidityDay())) { //有效期天数
            // Precedence is the day count first, then the start-end range only if both ends are
            // present, and otherwise empty text.
            tipsInfoView.setText("领取后" + item.getValidityDay() + "天可用");
        } else if (!StringUtils.isEmpty(item.getValidityStartTime()) && !StringUtils.isEmpty(item.getValidityEndTime())) { //有效期范围
            tipsInfoView.setText(item.getValidityStartTime() + "-" + item.getValidityEndTime());
        } else {
            tipsInfoView.setText("");
        }

        // Only displayType 1 looks at the remaining count. The expired branch uses the expired art
        // regardless of stock.
        if (displayType == 0) {
            couponsBg.setBackground(getIconDrawable(R.drawable.bg_full_discount));
            sendCouponsView.setBackground(getIconDrawable(R.drawable.icon_full_discount));
            validityPeriodLayout.setVisibility(View.GONE);
        } else if (displayType == 1) {
            couponsBg.setBackground(getIconDrawable(R.drawable.bg_full_discount));
            // Remaining is total minus sent. For example, 50 total with 50 sent gives 0, which
            // shows the unavailable icon, and any negative result does the same.
            if (remainderCouponNum <= 0) {
                sendCouponsView.setBackground(getIconDrawable(R.drawable.icon_coupon_no_can_use));
            } else {
                sendCouponsView.setBackground(getIconDrawable(R.drawable.icon_full_discount));
            }
            validityPeriodLayout.setVisibility(View.VISIBLE);
        } else {
            couponsBg.setBackground(getIconDrawable(R.drawable.bg_coupon_expired));
            sendCouponsView.setBackground(getIconDrawable(R.drawable.icon_coupon_expired));
            validityPeriodLayout.setVisibility(View.VISIBLE);
        }
        // A scope name wins when present. Otherwise type 0 means all goods, 1 brand, 2 category
        // and 3 specified goods, and any other value falls back to the all-goods text.
        if (!StringUtils.isEmpty(item.getCommodityScopeName())) {
            couponUserRangView.setText("适用范围: "+item.getCommodityScopeName());
        } else {
            String userRangeInfo = item.getCommodityScopeType() == 0 ? "购买全部商品" : item.getCommodityScopeType() == 1 ? "购买指定品牌可用" :
                    item.getCommodityScopeType() == 2 ? "购买指定分类可用" : item.getCommodityScopeType() == 3 ? "购买指定商品可用" : "购买全部商品可用";
            couponUserRangView.setText("适用范围: "+userRangeInfo);
        }
        if (!StringUtils.isEmpty(item.getRemark())) {
            couponRemarkView.setVisibility(View.VISIBLE);
            couponRemarkView.setText("备注: "+item.getRemark());
        } else {
            couponRemarkView.setVisibility(View.GONE);
        }
        // Uses HTML font tags so the labels render gray and the remaining count renders dark. The
        // count is the same remainderCouponNum computed above.
        validityPeriodInfoView.setText(Html.fromHtml("<font color='#666666'>发放时间: "+ item.getSendStartTime()+"-"+item.getSendEndTime()+" 剩余张数: "+"</font><font color='#343434'>"+remainderCouponNum+"</font>"));
        // 事件监听
        sendCouponsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is tracked on every click, before any branch decides what
                // the click does.
                ZhugeSDK.getInstance().track(mContext, "导购发券-发放卡券按钮_点击");
                // displayType 0 calls the listener only when it is non-null. displayType 1 in
                // select mode calls it without that check, and any other displayType does nothing
                // beyond tracking.
                if (displayType == 0 && listener != null) {
                    listener.onCouponSelected(item);
                } else if (displayType == 1) {
                    if (selectMode) {
                        listener.onCouponSelected(item);
                    } else {
                        // Recomputed from the item at click time. For example, 10 total with 3
                        // sent opens the screen with 7, while 0 or less opens nothing.
                        int couponNum = item.getTotalSendNum() - item.getHasSendedNum(); //剩余优惠券数量
                        if(couponNum > 0){
                            Navigator.openGiveCoupon(mContext,item.getCouponNo(),couponNum);
                        }
                    }
                }
            }
        });
    }

    /**
     * 建立价格的特殊处理
     */
    private SpannableString buildAmountSpan(String amount) {
        SpannableString spannableString = new SpannableString(amount);
        try {
            // A failed setSpan is caught and logged, and the string is still returned with
            // whatever spans were already applied.
            spannableString.setSpan(new AbsoluteSizeSpan(amountSizes[0], true), 0, 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int goodsAmountLength = amount.length();
            spannableString.setSpan(new AbsoluteSizeSpan(amountSizes[1], true), 1,
                    goodsAmountLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return spannableString;
    }

    /**
     * 详细信息显示隐藏
     */
    private void setupDetailToggle(TextView lookView, LinearLayout detailLayout) {
        // A tag of true means expanded. Each click flips visibility, swaps the arrow and stores
        // the opposite tag, so the tag must stay a Boolean.
        lookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((boolean) lookView.getTag()) {//关闭
                    detailLayout.setVisibility(View.GONE);
                    Drawable rightIconView = getIconDrawable(R.drawable.icon_down);
                    lookView.setCompoundDrawables(null, null, rightIconView, null);
                    lookView.setTag(false);
                } else { //展开
                    detailLayout.setVisibility(View.VISIBLE);
                    Drawable rightIconView = getIconDrawable(R.drawable.icon_up); ;
                    lookView.setCompoundDrawables(null, null, rightIconView, null);
                    lookView.setTag(true);
                }
            }
        });
    }

    /**
     * Receives the coupon whose send button was clicked, under the conditions set in convert.
     */
    public interface CouponSelectListener {
        void onCouponSelected(CouponInfoEntity couponInfoEntity);

    }

    private Drawable getIconDrawable(int icon) {
        Drawable icon_drawable = mContext.getResources().getDrawable(icon);
        // setCompoundDrawables draws using the drawable's bounds, so they are set here to the
        // minimum width and height. Without bounds the icon would not appear at its size.
        icon_drawable.setBounds(0, 0, icon_drawable.getMinimumWidth(), icon_drawable.getMinimumHeight());
        return icon_drawable;
    }

}
