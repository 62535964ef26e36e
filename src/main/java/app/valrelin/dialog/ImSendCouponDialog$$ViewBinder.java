/*
 * Looks up the four TextViews of ImSendCouponDialog by id and assigns them to its package-visible
 * fields. unbind nulls those fields. findRequiredView fails when an id is absent from the layout,
 * and the quoted field description goes into that failure message.
 */
package app.valrelin.dialog;

import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class ImSendCouponDialog$$ViewBinder<T extends ImSendCouponDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView converts the found View to the field's declared type, TextView. The id and
    // description are repeated so a failure can name both.
    target.tvContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    target.confirm = finder.castView((View) finder.findRequiredView(source, R.id.confirm, "field 'confirm'"), R.id.confirm, "field 'confirm'");
    target.cancel = finder.castView((View) finder.findRequiredView(source, R.id.cancel, "field 'cancel'"), R.id.cancel, "field 'cancel'");
    target.mTvChoosedName = finder.castView((View) finder.findRequiredView(source, R.id.tv_chooseName, "field 'mTvChoosedName'"), R.id.tv_chooseName, "field 'mTvChoosedName'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be collected once the dialog is gone.
    target.tvContent = null;
    target.confirm = null;
    target.cancel = null;
    target.mTvChoosedName = null;
  }
}
