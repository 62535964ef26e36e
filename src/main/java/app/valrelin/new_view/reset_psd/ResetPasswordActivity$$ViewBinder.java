/*
 * Connects the views of the reset-password screen to the activity's fields, and routes its four
 * clickable views to one handler. `bind` looks up each view by id, casts it to its field type and
 * stores it on the target. For the back, eye, commit and send-code views it also attaches a
 * debouncing listener that calls `onViewClicked`. `unbind` nulls every field that `bind` set.
 */
package app.valrelin.new_view.reset_psd;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails when the id is absent from the layout, so each of these ids must
    // exist in the inflated content before `bind` runs.
    view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = finder.castView(view, R.id.ic_back, "field 'icBack'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // re-enable has run on the main thread. The activity's own click guards sit on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title, phone and two input fields get no listener; they are only looked up and cast.
    target.tvTitleName = finder.castView(finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'"), R.id.tv_titleName, "field 'tvTitleName'");
    target.tvUserPhone = finder.castView(finder.findRequiredView(source, R.id.tv_userPhone, "field 'tvUserPhone'"), R.id.tv_userPhone, "field 'tvUserPhone'");
    target.etSmsCode = finder.castView(finder.findRequiredView(source, R.id.et_smsCode, "field 'etSmsCode'"), R.id.et_smsCode, "field 'etSmsCode'");
    target.etPassword = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.iv_lookPsd, "field 'ivLookPsd' and method 'onViewClicked'");
    target.ivLookPsd = finder.castView(view, R.id.iv_lookPsd, "field 'ivLookPsd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sendSmsCode, "field 'tvSendSmsCode' and method 'onViewClicked'");
    target.tvSendSmsCode = finder.castView(view, R.id.tv_sendSmsCode, "field 'tvSendSmsCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing these fields after destroy stops the activity from holding views it no longer shows.
   */
  @Override
  public void unbind(T target) {
    target.icBack = null;
    target.tvTitleName = null;
    target.tvUserPhone = null;
    target.etSmsCode = null;
    target.etPassword = null;
    target.ivLookPsd = null;
    target.tvCommit = null;
    target.tvSendSmsCode = null;
  }
}
