/*
 * Binds the list, refresh layout, search input and search button of the coupon package screen into
 * CouponPackageActivity's fields. It routes clicks on both the search button and the back button
 * to its onViewClicked through DebouncingOnClickListener. unbind clears the four stored fields.
 */
package app.valrelin.new_view.send_coupons.couponpackage;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CouponPackageActivity$$ViewBinder<T extends app.valrelin.new_view.send_coupons.couponpackage.CouponPackageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if any of these ids is missing from the layout.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.ibtn_search, "field 'ibtnSearch' and method 'onViewClicked'");
    target.ibtnSearch = finder.castView(view, R.id.ibtn_search, "field 'ibtnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // The back button gets only a click listener and no field, so the activity never holds a
    // reference to it.
    view = finder.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The back button is not listed here because it was never stored in a field.
    target.rvList = null;
    target.srlRefresh = null;
    target.etInput = null;
    target.ibtnSearch = null;
  }
}
