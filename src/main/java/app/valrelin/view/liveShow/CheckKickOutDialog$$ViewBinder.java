/*
 * Binds CheckKickOutDialog's views through the ButterKnife finder. Each lookup is required, so a
 * layout lacking one of the ids fails at bind time with the quoted field name in the message.
 * castView assigns the view to the matching field.
 */
package app.valrelin.view.liveShow;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Assigns the dialog's text fields from the inflated views and wires both buttons to
 * onViewClicked.
 */
public class CheckKickOutDialog$$ViewBinder<T extends CheckKickOutDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    // Debouncing listeners ignore a second tap that comes right after the first. The clicked view
    // is passed on so the target can tell confirm from cancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears the three references so the target holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvContent = null;
    target.confirm = null;
    target.cancel = null;
  }
}
