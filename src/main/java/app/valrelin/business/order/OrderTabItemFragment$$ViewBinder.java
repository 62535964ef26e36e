/*
 * Connects OrderTabItemFragment to its inflated view. bind finds the list and the refresh layout
 * by id and stores them in the fragment's fields, throwing if either is absent. unbind sets both
 * fields back to null.
 */
package app.valrelin.business.order;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class OrderTabItemFragment$$ViewBinder<T extends OrderTabItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
