/*
 * Wires the coupon detail screen's layout views into the activity's fields and clears them again.
 * By ButterKnife's naming convention, ButterKnife.bind on the activity reaches this class, which
 * runs bind; ButterKnife.unbind reaches unbind. Each view is first found by id in the source and
 * then cast to the field's declared type. The sixteen fields written in bind are the same sixteen
 * set to null in unbind. A field added to the activity with @Bind therefore needs a matching pair
 * of lines in both methods.
 */
package app.valrelin.view.coupon;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class VoucherDetailNewActivity$$ViewBinder<T extends VoucherDetailNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup and the cast are separate steps: one shared View variable holds the found view,
    // and castView converts it to the field's type. A wrong type in the layout surfaces at this
    // line as a failure that names the field.
    view = finder.findRequiredView(source, R.id.voucher_explain, "field 'mVoucherExplain'");
    target.mVoucherExplain = finder.castView(view, R.id.voucher_explain, "field 'mVoucherExplain'");
    view = finder.findRequiredView(source, R.id.coupon_value, "field 'mCouponValueTv'");
    target.mCouponValueTv = finder.castView(view, R.id.coupon_value, "field 'mCouponValueTv'");
    view = finder.findRequiredView(source, R.id.head_image_iv, "field 'mHeadImageIv'");
    target.mHeadImageIv = finder.castView(view, R.id.head_image_iv, "field 'mHeadImageIv'");
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'mBackBtn'");
    target.mBackBtn = finder.castView(view, R.id.ibt_back, "field 'mBackBtn'");
    view = finder.findRequiredView(source, R.id.useCouponTerminalTips, "field 'mUseCouponTerminalTipsTv'");
    target.mUseCouponTerminalTipsTv = finder.castView(view, R.id.useCouponTerminalTips, "field 'mUseCouponTerminalTipsTv'");
    view = finder.findRequiredView(source, R.id.limit_time, "field 'mLimitTimeTv'");
    target.mLimitTimeTv = finder.castView(view, R.id.limit_time, "field 'mLimitTimeTv'");
    view = finder.findRequiredView(source, R.id.coupon_from, "field 'mCouponFromTv'");
    target.mCouponFromTv = finder.castView(view, R.id.coupon_from, "field 'mCouponFromTv'");
    view = finder.findRequiredView(source, R.id.limit_range, "field 'mLimitRangeTv'");
    target.mLimitRangeTv = finder.castView(view, R.id.limit_range, "field 'mLimitRangeTv'");
    view = finder.findRequiredView(source, R.id.distance_tv, "field 'mDistanceTv'");
    target.mDistanceTv = finder.castView(view, R.id.distance_tv, "field 'mDistanceTv'");
    view = finder.findRequiredView(source, R.id.ramark_tv, "field 'mRemarkTv'");
    target.mRemarkTv = finder.castView(view, R.id.ramark_tv, "field 'mRemarkTv'");
    view = finder.findRequiredView(source, R.id.ramark_label, "field 'mRemarkLabelTv'");
    target.mRemarkLabelTv = finder.castView(view, R.id.ramark_label, "field 'mRemarkLabelTv'");
    view = finder.findRequiredView(source, R.id.receive_info_rl, "field 'mReceiveInfoRl'");
    target.mReceiveInfoRl = finder.castView(view, R.id.receive_info_rl, "field 'mReceiveInfoRl'");
    view = finder.findRequiredView(source, R.id.receive_info, "field 'mReceiveInfoTv'");
    target.mReceiveInfoTv = finder.castView(view, R.id.receive_info, "field 'mReceiveInfoTv'");
    view = finder.findRequiredView(source, R.id.limit_store_rl, "field 'mLimitStoreRl'");
    target.mLimitStoreRl = finder.castView(view, R.id.limit_store_rl, "field 'mLimitStoreRl'");
    view = finder.findRequiredView(source, R.id.limit_range_right_arrow_iv, "field 'mLimitRangeRightArrowIv'");
    target.mLimitRangeRightArrowIv = finder.castView(view, R.id.limit_range_right_arrow_iv, "field 'mLimitRangeRightArrowIv'");
    view = finder.findRequiredView(source, R.id.can_use_deposit_tips_tv, "field 'mCanUserDepositTipsTv'");
    target.mCanUserDepositTipsTv = finder.castView(view, R.id.can_use_deposit_tips_tv, "field 'mCanUserDepositTipsTv'");
  }

  @Override
  public void unbind(T target) {
    target.mVoucherExplain = null;
    target.mCouponValueTv = null;
    target.mHeadImageIv = null;
    target.mBackBtn = null;
    target.mUseCouponTerminalTipsTv = null;
    target.mLimitTimeTv = null;
    target.mCouponFromTv = null;
    target.mLimitRangeTv = null;
    target.mDistanceTv = null;
    target.mRemarkTv = null;
    target.mRemarkLabelTv = null;
    target.mReceiveInfoRl = null;
    target.mReceiveInfoTv = null;
    target.mLimitStoreRl = null;
    target.mLimitRangeRightArrowIv = null;
    target.mCanUserDepositTipsTv = null;
  }
}
