/*
 * Binds the title TextView of ApplyStoreActivity: bind looks up the view with id tv_title, fails
 * if it is absent, and stores it in mToolbarTitle, and unbind clears that field again.
 */
package app.valrelin.view.coupon;

import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class ApplyStoreActivity$$ViewBinder<T extends ApplyStoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.tv_title, "field 'mToolbarTitle'");
  }

  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
  }
}
