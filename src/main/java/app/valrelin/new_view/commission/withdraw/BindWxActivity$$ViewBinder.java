/*
 * Binds the WeChat form's views into a BindWxActivity and wires its back button. bind looks up
 * each required view by id and casts it into its field. The back button also gets ButterKnife's
 * DebouncingOnClickListener, which ignores repeated taps that arrive in quick succession and then
 * calls the activity's onViewClicked. unbind nulls the five fields but does not remove that
 * listener.
 */
package app.valrelin.new_view.commission.withdraw;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BindWxActivity$$ViewBinder<T extends app.valrelin.new_view.commission.withdraw.BindWxActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.et_realName, "field 'et_realName'");
    target.et_realName = finder.castView(view, R.id.et_realName, "field 'et_realName'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'et_account'");
    target.et_account = finder.castView(view, R.id.et_account, "field 'et_account'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    // The description names both the field and the method because this one view feeds a field
    // binding and a click binding.
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack' and method 'onViewClicked'");
    target.ibtBack = finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.et_realName = null;
    target.et_account = null;
    target.btn_submit = null;
    target.ibtBack = null;
  }
}
