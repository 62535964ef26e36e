/*
 * Fills and clears the four view fields of a countdown row holder. bind looks up each required
 * view in the source by its resource id and casts it to the field's type, in the order title,
 * timer, item, bg. unbind sets the same four fields back to null.
 */
package app.valrelin.business.decoration.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.widget.TimeView;

import butterknife.ButterKnife;

public class CountDownTimerAdapter$CountDownTimerViewHolder$$ViewBinder<T extends CountDownTimerAdapter.CountDownTimerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored in its field right after
    // it is found.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.timer, "field 'timer'");
    target.timer = finder.castView(view, R.id.timer, "field 'timer'");
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = finder.castView(view, R.id.item, "field 'item'");
    view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.bg = finder.castView(view, R.id.bg, "field 'bg'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.timer = null;
    target.item = null;
    target.bg = null;
  }
}
