/*
 * Binds StockView's three child fields from an inflated layout: bind finds each id in source,
 * casts it to the field's type and assigns it, and unbind clears the same fields.
 */
package app.valrelin.widget;

import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class StockView$$ViewBinder<T extends StockView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.saleCount, "field 'saleCount'");
    target.saleCount = finder.castView(view, R.id.saleCount, "field 'saleCount'");
    // line is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.stock, "field 'stock'");
    target.stock = finder.castView(view, R.id.stock, "field 'stock'");
  }

  @Override public void unbind(T target) {
    target.saleCount = null;
    target.line = null;
    target.stock = null;
  }
}
