/*
 * Connects TaskHistoryFragment's five annotated fields to views in the inflated fragment layout.
 * bind finds each required view by id under the root passed as source and casts it into its field.
 * unbind sets the same fields back to null.
 */
package app.valrelin.business.taskcenter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class TaskHistoryFragment$$ViewBinder<T extends app.valrelin.business.taskcenter.TaskHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'");
    target.smartRefresh = finder.castView(view, R.id.smartRefresh, "field 'smartRefresh'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.view_empty, "field 'llEmpty'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the target holds no references to the
   * released views.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.smartRefresh = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;
  }
}
