/*
 * Binds the holder's clickable header layout and its horizontal RecyclerView, finding each
 * required id in the source and casting it to the field type. unbind sets both fields back to
 * null.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class FightTogetherAdapter$FightTogetherViewHolder$$ViewBinder<T extends FightTogetherAdapter.FightTogetherViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fightTogether, "field 'fightTogether'");
    target.fightTogether = finder.castView(view, R.id.fightTogether, "field 'fightTogether'");
    view = finder.findRequiredView(source, R.id.horizontalRecycle, "field 'horizontalRecycle'");
    target.horizontalRecycle = finder.castView(view, R.id.horizontalRecycle, "field 'horizontalRecycle'");
  }

  @Override
  public void unbind(T target) {
    target.fightTogether = null;
    target.horizontalRecycle = null;
  }
}
