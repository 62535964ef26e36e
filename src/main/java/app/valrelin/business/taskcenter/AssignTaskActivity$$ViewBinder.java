/*
 * Binds the seventeen widget fields of AssignTaskActivity to views looked up by resource id, and
 * clears them again. bind pairs each lookup with a cast to the field's declared type, reusing one
 * local View variable between pairs. unbind sets the same fields back to null, so the activity no
 * longer holds its views.
 */
package app.valrelin.business.taskcenter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

/**
 * The type parameter lets this binder fill any subclass of AssignTaskActivity. The fields it
 * writes are package-private in that activity, which is why the binder has to sit in the same
 * package.
 */
public class AssignTaskActivity$$ViewBinder<T extends app.valrelin.business.taskcenter.AssignTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each looked-up view only until the next line casts it into its field.
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source, and the
    // quoted text names the field in that failure. castView then casts to the field's type, using
    // the same id and text to report a mismatch.
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'ibt_back'");
    target.ibt_back = finder.castView(view, R.id.ibt_back, "field 'ibt_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_taskname, "field 'et_taskname'");
    target.et_taskname = finder.castView(view, R.id.et_taskname, "field 'et_taskname'");
    view = finder.findRequiredView(source, R.id.tv_limit_name, "field 'tv_limit_name'");
    target.tv_limit_name = finder.castView(view, R.id.tv_limit_name, "field 'tv_limit_name'");
    view = finder.findRequiredView(source, R.id.tv_limit_content, "field 'tv_limit_content'");
    target.tv_limit_content = finder.castView(view, R.id.tv_limit_content, "field 'tv_limit_content'");
    view = finder.findRequiredView(source, R.id.tv_choose_type, "field 'tv_choose_type'");
    target.tv_choose_type = finder.castView(view, R.id.tv_choose_type, "field 'tv_choose_type'");
    view = finder.findRequiredView(source, R.id.tv_chose_num, "field 'tv_chose_num'");
    target.tv_chose_num = finder.castView(view, R.id.tv_chose_num, "field 'tv_chose_num'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time'");
    target.ll_time = finder.castView(view, R.id.ll_time, "field 'll_time'");
    view = finder.findRequiredView(source, R.id.tv_choose_time, "field 'tv_choose_time'");
    target.tv_choose_time = finder.castView(view, R.id.tv_choose_time, "field 'tv_choose_time'");
    view = finder.findRequiredView(source, R.id.tv_change_time, "field 'tv_change_time'");
    target.tv_change_time = finder.castView(view, R.id.tv_change_time, "field 'tv_change_time'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tag_chooseguide, "field 'tag_chooseguide'");
    target.tag_chooseguide = finder.castView(view, R.id.tag_chooseguide, "field 'tag_chooseguide'");
    view = finder.findRequiredView(source, R.id.rg_top, "field 'rg_top'");
    target.rg_top = finder.castView(view, R.id.rg_top, "field 'rg_top'");
    view = finder.findRequiredView(source, R.id.rb_yes, "field 'rb_yes'");
    target.rb_yes = finder.castView(view, R.id.rb_yes, "field 'rb_yes'");
    view = finder.findRequiredView(source, R.id.rb_no, "field 'rb_no'");
    target.rb_no = finder.castView(view, R.id.rb_no, "field 'rb_no'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
    target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    // The order of assignments does not matter to the activity, since onPreInit reads none of
    // these fields until ButterKnife.bind has run all of them.
    view = finder.findRequiredView(source, R.id.commdity_layout, "field 'commdity_layout'");
    target.commdity_layout = finder.castView(view, R.id.commdity_layout, "field 'commdity_layout'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same seventeen fields that bind filled, in the same order, dropping the activity's
    // references to its views.
    target.ibt_back = null;
    target.tvTitle = null;
    target.et_taskname = null;
    target.tv_limit_name = null;
    target.tv_limit_content = null;
    target.tv_choose_type = null;
    target.tv_chose_num = null;
    target.ll_time = null;
    target.tv_choose_time = null;
    target.tv_change_time = null;
    target.et_content = null;
    target.tag_chooseguide = null;
    target.rg_top = null;
    target.rb_yes = null;
    target.rb_no = null;
    target.btn_ok = null;
    target.commdity_layout = null;
  }
}
