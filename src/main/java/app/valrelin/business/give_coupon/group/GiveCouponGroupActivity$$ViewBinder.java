/*
 * Binds GiveCouponGroupActivity's title, list and pull-to-refresh views, and routes taps on the
 * back view to its OnClick method. Every view is looked up as required, so a missing id fails
 * during ButterKnife.bind.
 */
package app.valrelin.business.give_coupon.group;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GiveCouponGroupActivity$$ViewBinder<T extends GiveCouponGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    // The field is named smartRefresh, but the layout id it is bound to is smartRefreshLayout.
    target.smartRefresh = finder.castView((View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefresh'"), R.id.smartRefreshLayout, "field 'smartRefresh'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on back calls
    // OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.recyclerView = null;
    target.smartRefresh = null;
  }
}
