/*
 * Binds the withdrawal screen's tab indicator, pager, title and back button into a
 * WithDrawActivity by resource id. Each lookup is required and cast to its field's type. unbind
 * nulls the same four fields, so the activity must not touch them after unbinding.
 */
package app.valrelin.new_view.commission.withdraw;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class WithDrawActivity$$ViewBinder<T extends app.valrelin.new_view.commission.withdraw.WithDrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magic_indicator'");
    target.magic_indicator = finder.castView(view, R.id.magic_indicator, "field 'magic_indicator'");
    view = finder.findRequiredView(source, R.id.vp_withdraw, "field 'vp_withdraw'");
    target.vp_withdraw = finder.castView(view, R.id.vp_withdraw, "field 'vp_withdraw'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'mIbBack'");
    target.mIbBack = finder.castView(view, R.id.ibt_back, "field 'mIbBack'");
  }

  @Override
  public void unbind(T target) {
    target.magic_indicator = null;
    target.vp_withdraw = null;
    target.tv_title = null;
    target.mIbBack = null;
  }
}
