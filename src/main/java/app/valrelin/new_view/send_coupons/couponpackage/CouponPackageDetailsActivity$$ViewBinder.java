/*
 * Wires the details screen's layout views into a CouponPackageDetailsActivity and later lets them
 * go. bind looks up each id in source, casts the view to the field's type and stores it on the
 * target. Three views, the share text, the expand row and the back button, also get a debounced
 * click listener that forwards to target.onViewClick, where the view id picks the action. unbind
 * nulls every field that bind set, so it must come after bind, and the activity must not read
 * these fields once it has run.
 */
package app.valrelin.new_view.send_coupons.couponpackage;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife finds this class by the target's class name plus the $$ViewBinder suffix and calls
 * bind and unbind on it for the activity.
 */
public class CouponPackageDetailsActivity$$ViewBinder<T extends CouponPackageDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an IllegalStateException quoting this description if the id is not
    // in source, so every view bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_shareCoupon, "field 'tvShareCoupon' and method 'onViewClick'");
    // castView fails with the same kind of message if the view is not of the field's type; the raw
    // view stays in view so the listener below goes on the same object.
    target.tvShareCoupon = finder.castView(view, R.id.tv_shareCoupon, "field 'tvShareCoupon'");
    // DebouncingOnClickListener drops further clicks until its re-enable is posted back to the
    // main thread, and that flag is shared by all such listeners, so a double tap on any of these
    // views runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.ivCouponImg = finder.castView(finder.findRequiredView(source, R.id.iv_couponImg, "field 'ivCouponImg'"), R.id.iv_couponImg, "field 'ivCouponImg'");
    target.tvCouponName = finder.castView(finder.findRequiredView(source, R.id.tv_couponName, "field 'tvCouponName'"), R.id.tv_couponName, "field 'tvCouponName'");
    target.tvFinalPrice = finder.castView(finder.findRequiredView(source, R.id.tv_finalPrice, "field 'tvFinalPrice'"), R.id.tv_finalPrice, "field 'tvFinalPrice'");
    target.tvSourcePrice = finder.castView(finder.findRequiredView(source, R.id.tv_sourcePrice, "field 'tvSourcePrice'"), R.id.tv_sourcePrice, "field 'tvSourcePrice'");
    target.tvCouponTag = finder.castView(finder.findRequiredView(source, R.id.tv_couponTag, "field 'tvCouponTag'"), R.id.tv_couponTag, "field 'tvCouponTag'");
    target.tvEarnValue = finder.castView(finder.findRequiredView(source, R.id.tv_earnValue, "field 'tvEarnValue'"), R.id.tv_earnValue, "field 'tvEarnValue'");
    target.tvCouponValue = finder.castView(finder.findRequiredView(source, R.id.tv_couponValue, "field 'tvCouponValue'"), R.id.tv_couponValue, "field 'tvCouponValue'");
    target.rvCouponsList = finder.castView(finder.findRequiredView(source, R.id.rv_couponsList, "field 'rvCouponsList'"), R.id.rv_couponsList, "field 'rvCouponsList'");
    view = finder.findRequiredView(source, R.id.ll_changeExpand, "field 'llChangeExpand' and method 'onViewClick'");
    target.llChangeExpand = finder.castView(view, R.id.ll_changeExpand, "field 'llChangeExpand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tvExpand = finder.castView(finder.findRequiredView(source, R.id.tv_expand, "field 'tvExpand'"), R.id.tv_expand, "field 'tvExpand'");
    target.ivDirectionIndicator = finder.castView(finder.findRequiredView(source, R.id.iv_directionIndicator, "field 'ivDirectionIndicator'"), R.id.iv_directionIndicator, "field 'ivDirectionIndicator'");
    target.tvCouponDate = finder.castView(finder.findRequiredView(source, R.id.tv_couponDate, "field 'tvCouponDate'"), R.id.tv_couponDate, "field 'tvCouponDate'");
    target.tvUseDesc = finder.castView(finder.findRequiredView(source, R.id.tv_useDesc, "field 'tvUseDesc'"), R.id.tv_useDesc, "field 'tvUseDesc'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.parent = finder.castView(finder.findRequiredView(source, R.id.parent, "field 'parent'"), R.id.parent, "field 'parent'");
    // The back button is looked up only to attach its click listener; no field holds it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ibt_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here; the click listeners set in bind stay on their views and still
    // reference target.
    target.tvShareCoupon = null;
    target.ivCouponImg = null;
    target.tvCouponName = null;
    target.tvFinalPrice = null;
    target.tvSourcePrice = null;
    target.tvCouponTag = null;
    target.tvEarnValue = null;
    target.tvCouponValue = null;
    target.rvCouponsList = null;
    target.llChangeExpand = null;
    target.tvExpand = null;
    target.ivDirectionIndicator = null;
    target.tvCouponDate = null;
    target.tvUseDesc = null;
    target.tvTitle = null;
    target.parent = null;
  }
}
