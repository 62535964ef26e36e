/*
 * Generated ButterKnife binder for RequirementSelectorActivity. bind finds the tv_rightBtn view,
 * stores it in the target's tvRightBtn field and sends its clicks to onViewClicked. unbind clears
 * that field again.
 */
package app.valrelin.view.customerGroup;

import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RequirementSelectorActivity$$ViewBinder<T extends RequirementSelectorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_rightBtn, "field 'tvRightBtn' and method 'onViewClicked'");
    target.tvRightBtn = finder.castView(view, R.id.tv_rightBtn, "field 'tvRightBtn'");
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not call
    // onViewClicked, and with it submit, twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvRightBtn = null;
  }
}
