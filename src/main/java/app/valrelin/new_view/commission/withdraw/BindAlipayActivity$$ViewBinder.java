/*
 * ButterKnife binding for BindAlipayActivity: bind looks up the title, the two input fields, the
 * submit button and the back button as required views, and unbind clears all five fields. The back
 * button also gets its click listener here. This is how the activity's @OnClick method
 * onViewClicked is wired, so that method needs no other registration.
 */
package app.valrelin.new_view.commission.withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BindAlipayActivity$$ViewBinder<T extends BindAlipayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.et_realName = finder.castView((View) finder.findRequiredView(source, R.id.et_realName, "field 'et_realName'"), R.id.et_realName, "field 'et_realName'");
    target.et_account = finder.castView((View) finder.findRequiredView(source, R.id.et_account, "field 'et_account'"), R.id.et_account, "field 'et_account'");
    target.btn_submit = finder.castView((View) finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'"), R.id.btn_submit, "field 'btn_submit'");
    View view;
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack' and method 'onViewClicked'");
    target.ibtBack = finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has handled
    // the previous one, so a quick double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.et_realName = null;
    target.et_account = null;
    target.btn_submit = null;
    target.ibtBack = null;
  }
}
