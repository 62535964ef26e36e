/*
 * Binds the title text view of AfterSalesNotificationActivity and sends clicks on the back button
 * and the right title button to its onClick, each through a debouncing listener.
 */
package app.valrelin.view.message;

import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AfterSalesNotificationActivity$$ViewBinder<T extends AfterSalesNotificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The back and right buttons are bound by method only, so no field holds them and only the
    // listener links them to the activity.
    view = finder.findRequiredView(source, R.id.ibt_back, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rightBtn, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the single field is cleared; the click listeners set in bind stay on their views.
    target.tvTitle = null;
  }
}
