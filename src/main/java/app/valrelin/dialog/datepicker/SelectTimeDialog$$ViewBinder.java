/*
 * Binds the views of the time-picker dialog's layout into the dialog's package-visible fields
 * through ButterKnife. Five of the views route clicks to the dialog's single onViewClicked
 * handler, which switches on the view id. unbind clears the fields again.
 */
package app.valrelin.dialog.datepicker;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SelectTimeDialog$$ViewBinder<T extends SelectTimeDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView looks up a view by id in source and throws if the layout lacks it. The
   * quoted text only names the field or method for that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_change_type, "field 'tvChangeType'");
    target.tvChangeType = finder.castView(view, R.id.tv_change_type, "field 'tvChangeType'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    // DebouncingOnClickListener ignores a second click that arrives right after the first. This
    // keeps a double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_start_time, "field 'lineStartTime'");
    // The underline views are stored as plain View, so they need no castView step.
    target.lineStartTime = view;
    view = finder.findRequiredView(source, R.id.line_end_time, "field 'lineEndTime'");
    target.lineEndTime = view;
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
    target.btnComplete = finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.year, "field 'mYearView'");
    target.mYearView = finder.castView(view, R.id.year, "field 'mYearView'");
    view = finder.findRequiredView(source, R.id.month, "field 'mMonthView'");
    target.mMonthView = finder.castView(view, R.id.month, "field 'mMonthView'");
    view = finder.findRequiredView(source, R.id.day, "field 'mDayView'");
    target.mDayView = finder.castView(view, R.id.day, "field 'mDayView'");
    view = finder.findRequiredView(source, R.id.hour, "field 'mHourView'");
    target.mHourView = finder.castView(view, R.id.hour, "field 'mHourView'");
    view = finder.findRequiredView(source, R.id.min, "field 'mMinuteView'");
    target.mMinuteView = finder.castView(view, R.id.min, "field 'mMinuteView'");
    view = finder.findRequiredView(source, R.id.second, "field 'secondView'");
    target.secondView = finder.castView(view, R.id.second, "field 'secondView'");
    view = finder.findRequiredView(source, R.id.timepicker, "field 'timePicker'");
    target.timePicker = finder.castView(view, R.id.timepicker, "field 'timePicker'");
    // This button gets a click listener but no field, so the dialog can only reach it through
    // onViewClicked's view argument.
    view = finder.findRequiredView(source, R.id.btn_change_select_type, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.tvChangeType = null;
    target.ivClose = null;
    target.lineStartTime = null;
    target.lineEndTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btnComplete = null;
    target.mYearView = null;
    target.mMonthView = null;
    target.mDayView = null;
    target.mHourView = null;
    target.mMinuteView = null;
    target.secondView = null;
    target.timePicker = null;
  }
}
