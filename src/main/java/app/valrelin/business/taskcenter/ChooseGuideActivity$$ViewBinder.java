/*
 * Copies the layout views of a ChooseGuideActivity into its annotated fields and later clears
 * them. bind handles each field in a fixed order, with one findRequiredView call followed by one
 * castView call. unbind sets the same seven fields back to null, so a field added to the activity
 * needs a matching pair of lines in bind and a matching line in unbind. The quoted description
 * passed with each id only names the field in ButterKnife's error message when the view is missing
 * or has the wrong type.
 */
package app.valrelin.business.taskcenter;

import android.view.View;

import app.valrelin.R;

public class ChooseGuideActivity$$ViewBinder<T extends app.valrelin.business.taskcenter.ChooseGuideActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so an id missing from the inflated layout
    // stops binding at that field; castView converts the found View to the field's declared type.
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'ibt_back'");
    target.ibt_back = finder.castView(view, R.id.ibt_back, "field 'ibt_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'");
    target.smartRefresh = finder.castView(view, R.id.smartRefresh, "field 'smartRefresh'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.tv_chose, "field 'tv_chose'");
    target.tv_chose = finder.castView(view, R.id.tv_chose, "field 'tv_chose'");
    view = finder.findRequiredView(source, R.id.cb_check_all, "field 'cb_check_all'");
    target.cb_check_all = finder.castView(view, R.id.cb_check_all, "field 'cb_check_all'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
    target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so a listener that still runs and reads one of them gets
    // null.
    target.ibt_back = null;
    target.tvTitle = null;
    target.smartRefresh = null;
    target.recycler = null;
    target.tv_chose = null;
    target.cb_check_all = null;
    target.btn_ok = null;
  }
}
