/*
 * ButterKnife binding for BankListDialog: bind looks up the close icon and the RecyclerView as
 * required views in the dialog's layout, and unbind clears both fields.
 */
package app.valrelin.new_view.commission.withdraw;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class BankListDialog$$ViewBinder<T extends BankListDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mBack = finder.castView((View) finder.findRequiredView(source, R.id.iv_close, "field 'mBack'"), R.id.iv_close, "field 'mBack'");
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'"), R.id.recycler, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mRecyclerView = null;
  }
}
