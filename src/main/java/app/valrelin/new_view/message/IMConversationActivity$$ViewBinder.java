/*
 * Wires the conversation screen's views to the activity's fields. bind looks up the close button,
 * call button, title text and fragment container by id, and routes clicks on both buttons to
 * onViewClicked. unbind clears the four fields again.
 */
package app.valrelin.new_view.message;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class IMConversationActivity$$ViewBinder<T extends IMConversationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id cannot be found, so every id here must exist in the
    // activity's content view before bind runs.
    view = finder.findRequiredView(source, R.id.aciv_close, "field 'acivClose' and method 'onViewClicked'");
    target.acivClose = finder.castView(view, R.id.aciv_close, "field 'acivClose'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has processed
    // the previous one, so a quick double tap on close or call runs the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_callCustomerTel, "field 'ivCallCustomerTel' and method 'onViewClicked'");
    target.ivCallCustomerTel = finder.castView(view, R.id.iv_callCustomerTel, "field 'ivCallCustomerTel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_customerName, "field 'tvCustomerName'");
    target.tvCustomerName = finder.castView(view, R.id.tv_customerName, "field 'tvCustomerName'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override
  public void unbind(T target) {
    target.acivClose = null;
    target.ivCallCustomerTel = null;
    target.tvCustomerName = null;
    target.container = null;
  }
}
