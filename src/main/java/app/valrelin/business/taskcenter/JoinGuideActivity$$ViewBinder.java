/*
 * Copies the four layout views of a JoinGuideActivity into its annotated fields and later clears
 * them. Each view is looked up with findRequiredView, which throws if the id is absent, and is
 * then cast to its field's declared type by castView.
 */
package app.valrelin.business.taskcenter;

import android.view.View;

import app.valrelin.R;

public class JoinGuideActivity$$ViewBinder<T extends app.valrelin.business.taskcenter.JoinGuideActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'ibt_back'");
    target.ibt_back = finder.castView(view, R.id.ibt_back, "field 'ibt_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'");
    target.smartRefresh = finder.castView(view, R.id.smartRefresh, "field 'smartRefresh'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
  }

  /**
   * Nulls the same four fields that bind set, so a field added to one method needs a matching line
   * in the other.
   */
  @Override
  public void unbind(T target) {
    target.ibt_back = null;
    target.tvTitle = null;
    target.smartRefresh = null;
    target.recycler = null;
  }
}
