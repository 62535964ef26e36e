/*
 * Copies the five row views of a coupon group item into CouponGroupViewHolder's fields when the
 * holder calls ButterKnife.bind, and clears them again on unbind. Each lookup is required, so a
 * layout lacking any of these ids fails at bind time, and the error names the field from the
 * quoted description.
 */
package app.valrelin.business.give_coupon.group;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class CouponGroupAdapter$CouponGroupViewHolder$$ViewBinder<T extends CouponGroupAdapter.CouponGroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.groupHead = finder.castView((View) finder.findRequiredView(source, R.id.groupHead, "field 'groupHead'"), R.id.groupHead, "field 'groupHead'");
    target.groupName = finder.castView((View) finder.findRequiredView(source, R.id.groupName, "field 'groupName'"), R.id.groupName, "field 'groupName'");
    target.numberCount = finder.castView((View) finder.findRequiredView(source, R.id.numberCount, "field 'numberCount'"), R.id.numberCount, "field 'numberCount'");
    target.groupDes = finder.castView((View) finder.findRequiredView(source, R.id.groupDes, "field 'groupDes'"), R.id.groupDes, "field 'groupDes'");
    target.item = finder.castView((View) finder.findRequiredView(source, R.id.item, "field 'item'"), R.id.item, "field 'item'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the views themselves are left as they are.
    target.groupHead = null;
    target.groupName = null;
    target.numberCount = null;
    target.groupDes = null;
    target.item = null;
  }
}
