/*
 * Fills SubscriptView's three image fields, left, right and bottom, by finding each id in source
 * and casting it to ImageView; unbind sets them back to null. findRequiredView fails with the
 * given field description when an id is absent, so the layout must contain all three.
 */
package app.valrelin.widget;

import android.view.View;
import android.widget.ImageView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class SubscriptView$$ViewBinder<T extends SubscriptView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subscriptLeft, "field 'subscriptLeft'");
    target.subscriptLeft = finder.castView(view, R.id.subscriptLeft, "field 'subscriptLeft'");
    view = finder.findRequiredView(source, R.id.subscriptRight, "field 'subscriptRight'");
    target.subscriptRight = finder.castView(view, R.id.subscriptRight, "field 'subscriptRight'");
    view = finder.findRequiredView(source, R.id.subscriptBottom, "field 'subscriptBottom'");
    target.subscriptBottom = finder.castView(view, R.id.subscriptBottom, "field 'subscriptBottom'");
  }

  @Override public void unbind(T target) {
    target.subscriptLeft = null;
    target.subscriptRight = null;
    target.subscriptBottom = null;
  }
}
