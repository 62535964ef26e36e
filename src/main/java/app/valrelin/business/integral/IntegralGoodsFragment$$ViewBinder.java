/*
 * Binds IntegralGoodsFragment's list and pull-to-refresh layout from the fragment's root view,
 * failing at bind time if either id is missing. Unbind nulls both fields, and the fragment's
 * finishRefresh checks for that null before using the layout.
 */
package app.valrelin.business.integral;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class IntegralGoodsFragment$$ViewBinder<T extends IntegralGoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.smartRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'"), R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
