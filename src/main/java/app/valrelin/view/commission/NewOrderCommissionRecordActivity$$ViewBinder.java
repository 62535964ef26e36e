/*
 * Copies four views from the inflated layout into the activity's fields and clears them again.
 * bind looks up each view by id and casts it to the field's type. unbind sets the same four fields
 * back to null.
 */
package app.valrelin.view.commission;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

import com.sylarix.module.refresh.RefreshLayout;

public class NewOrderCommissionRecordActivity$$ViewBinder<T extends app.valrelin.view.commission.NewOrderCommissionRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so the layout must contain recy, main, tv_add and tv_title.
   * The quoted string names the target field in the lookup's error text.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recy = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recy, "field 'recy'"),R.id.recy,"field 'recy'");
    target.main = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.main, "field 'main'"),R.id.main,"field 'main'");
    target.titleRightTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add, "field 'titleRightTv'"),R.id.tv_add,"field 'titleRightTv'");
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'title'"),R.id.tv_title,"field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.recy = null;
    target.main = null;
    target.titleRightTv = null;
    target.title = null;
  }

}
