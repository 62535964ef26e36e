/*
 * Binds the title holder's single required view, more, by id for ButterKnife. unbind clears it so
 * the holder stops referencing the view.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class EatTitleAdapter$EatTitleViewHolder$$ViewBinder<T extends EatTitleAdapter.EatTitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
  }

  @Override
  public void unbind(T target) {
    target.more = null;
  }
}
