/*
 * Connects TimeView's seven children to its fields: the title, the hour, minute and second texts,
 * the container holding the time, and the two separator texts. Each id is found in source and cast
 * to the field's declared type, TextView or LinearLayout for time, and unbind nulls all seven.
 */
package app.valrelin.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class TimeView$$ViewBinder<T extends TimeView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre, "field 'pre'");
    target.pre = finder.castView(view, R.id.pre, "field 'pre'");
    view = finder.findRequiredView(source, R.id.hour, "field 'hour'");
    target.hour = finder.castView(view, R.id.hour, "field 'hour'");
    view = finder.findRequiredView(source, R.id.minute, "field 'minute'");
    target.minute = finder.castView(view, R.id.minute, "field 'minute'");
    view = finder.findRequiredView(source, R.id.second, "field 'second'");
    target.second = finder.castView(view, R.id.second, "field 'second'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    // Field names differ from ids here: mark_first goes to markFirst and mark_second to
    // markSecond, and the description strings name the fields.
    view = finder.findRequiredView(source, R.id.mark_first, "field 'markFirst'");
    target.markFirst = finder.castView(view, R.id.mark_first, "field 'markFirst'");
    view = finder.findRequiredView(source, R.id.mark_second, "field 'markSecond'");
    target.markSecond = finder.castView(view, R.id.mark_second, "field 'markSecond'");
  }

  @Override public void unbind(T target) {
    target.pre = null;
    target.hour = null;
    target.minute = null;
    target.second = null;
    target.time = null;
    target.markFirst = null;
    target.markSecond = null;
  }
}
