/*
 * Binds the empty-state holder's image, text and parent layout for ButterKnife, finding each
 * required id in the source and casting it to the field's type. unbind clears all three fields.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class EatAdapter$EmptyViewHolder$$ViewBinder<T extends EatAdapter.EmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    // This parent is the view whose layout params EatAdapter resets to the screen width on every
    // bind.
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.parent = null;
  }
}
