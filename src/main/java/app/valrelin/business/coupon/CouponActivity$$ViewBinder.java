/*
 * Looks up CouponActivity's title text, tab indicator and pager by layout id and assigns them to
 * its fields. It also attaches a debounced click listener to the back button that forwards to
 * OnClick. Unbind clears the three view fields. Each lookup uses findRequiredView, so a missing id
 * fails at bind time with the quoted field or method description.
 */
package app.valrelin.business.coupon;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.magic_my_coupon_indicator, "field 'magic_indicator'");
    target.magic_indicator = finder.<MagicIndicator>castView(view, R.id.magic_my_coupon_indicator, "field 'magic_indicator'");
    view = finder.findRequiredView(source, R.id.vp_my_coupon_details, "field 'vp_my_coupon_details'");
    target.vp_my_coupon_details = finder.<ViewPager>castView(view, R.id.vp_my_coupon_details, "field 'vp_my_coupon_details'");
    // The back button is kept in no field, so unbind clears nothing for it; only the anonymous
    // listener holds the target.
    view = finder.findRequiredView(source, R.id.ibt_back, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.magic_indicator = null;
    target.vp_my_coupon_details = null;
  }
}
