/*
 * Binds IntegralGoodsActivity's tab indicator, pager, title and right-hand button views, and sends
 * taps on the back button to its onClick method. Each view is required, so a layout without any of
 * these ids fails when ButterKnife.bind runs.
 */
package app.valrelin.business.integral;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class IntegralGoodsActivity$$ViewBinder<T extends IntegralGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.magic_indicator = finder.castView((View) finder.findRequiredView(source, R.id.magic_indicator, "field 'magic_indicator'"), R.id.magic_indicator, "field 'magic_indicator'");
    target.vp_integral_goods = finder.castView((View) finder.findRequiredView(source, R.id.vp_integral_goods, "field 'vp_integral_goods'"), R.id.vp_integral_goods, "field 'vp_integral_goods'");
    target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_rightBtn = finder.castView((View) finder.findRequiredView(source, R.id.tv_rightBtn, "field 'tv_rightBtn'"), R.id.tv_rightBtn, "field 'tv_rightBtn'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.ibt_back, "method 'onClick'");
    // Wrapped in a debouncing listener, so a rapid double tap on back reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears only the four fields; the back button's listener stays attached to its view.
    target.magic_indicator = null;
    target.vp_integral_goods = null;
    target.tv_title = null;
    target.tv_rightBtn = null;
  }
}
