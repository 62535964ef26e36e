/*
 * ButterKnife binding for CommissionDetailNewActivity: bind looks up four required views by id and
 * casts each to its field's type, and unbind clears the same four fields. A field added with @Bind
 * in the activity needs a matching line in both methods.
 */
package app.valrelin.new_view.commission.commission_detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.widget.SeachEditView;

import butterknife.ButterKnife;

public class CommissionDetailNewActivity$$ViewBinder<T extends CommissionDetailNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, instead of leaving the field null.
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.etSearch = finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'"), R.id.recycler, "field 'mRecyclerView'");
    target.mIbBack = finder.castView((View) finder.findRequiredView(source, R.id.ibt_back, "field 'mIbBack'"), R.id.ibt_back, "field 'mIbBack'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etSearch = null;
    target.mRecyclerView = null;
    target.mIbBack = null;
  }
}
