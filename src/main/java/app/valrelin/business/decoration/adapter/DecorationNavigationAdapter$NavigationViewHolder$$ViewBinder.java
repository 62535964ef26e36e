/*
 * Binds and releases the three views of a navigation row holder for ButterKnife. bind finds each
 * required view by id in the source, casts it to the field's type and stores it on the target.
 * unbind nulls the same three fields so the holder stops referencing the views.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class DecorationNavigationAdapter$NavigationViewHolder$$ViewBinder<T extends DecorationNavigationAdapter.NavigationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so a layout
    // missing any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.navigationImage, "field 'navigationImage'");
    target.navigationImage = finder.castView(view, R.id.navigationImage, "field 'navigationImage'");
    view = finder.findRequiredView(source, R.id.navigationName, "field 'navigationName'");
    target.navigationName = finder.castView(view, R.id.navigationName, "field 'navigationName'");
    view = finder.findRequiredView(source, R.id.navigationParent, "field 'navigationParent'");
    target.navigationParent = finder.castView(view, R.id.navigationParent, "field 'navigationParent'");
  }

  @Override
  public void unbind(T target) {
    target.navigationImage = null;
    target.navigationName = null;
    target.navigationParent = null;
  }
}
