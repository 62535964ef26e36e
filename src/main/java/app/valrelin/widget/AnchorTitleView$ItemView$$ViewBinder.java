/*
 * Binds an anchor title item's views: it looks up the required title text view and indicator view
 * in the inflated item layout, assigns them to the item's fields, and clears both fields again on
 * unbind.
 */
package app.valrelin.widget;

import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class AnchorTitleView$ItemView$$ViewBinder<T extends AnchorTitleView.ItemView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    // The indicator is kept as a plain View, so unlike the title it needs no cast.
    target.indicator = view;
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.indicator = null;
  }
}
