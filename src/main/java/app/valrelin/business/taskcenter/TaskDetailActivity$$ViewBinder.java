/*
 * Fills the view fields of TaskDetailActivity from its inflated layout, and clears them again, as
 * the ButterKnife binder for that class. bind looks up each id in source through the finder, casts
 * the view to the field's declared widget type and stores it. unbind sets the same fields back to
 * null. The fields and ids here mirror the activity's @Bind annotations one for one, so a field
 * added or retyped there needs the same change here.
 */
package app.valrelin.business.taskcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.taskcenter.widget.DetailCommdityItemLayout;

import butterknife.ButterKnife;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * T is bounded by the activity so that bind and unbind can write its package-private fields
 * directly.
 */
public class TaskDetailActivity$$ViewBinder<T extends app.valrelin.business.taskcenter.TaskDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is a scratch holder reused for each lookup before the result is cast and stored in
        // its field.
        View view;
        view = finder.findRequiredView(source, R.id.ibt_back, "field 'ibt_back'");
        target.ibt_back = (ImageButton) finder.castView(view, R.id.ibt_back, "field 'ibt_back'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_rightBtn, "field 'tv_rightBtn'");
        target.tv_rightBtn = (TextView) finder.castView(view, R.id.tv_rightBtn, "field 'tv_rightBtn'");
        view = finder.findRequiredView(source, R.id.tv_taskname, "field 'tv_taskname'");
        target.tv_taskname = (TextView) finder.castView(view, R.id.tv_taskname, "field 'tv_taskname'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
        target.tv_status = (TextView) finder.castView(view, R.id.tv_status, "field 'tv_status'");
        view = finder.findRequiredView(source, R.id.tv_chose_num, "field 'tv_chose_num'");
        target.tv_chose_num = (TextView) finder.castView(view, R.id.tv_chose_num, "field 'tv_chose_num'");
        view = finder.findRequiredView(source, R.id.tv_choose_time, "field 'tv_choose_time'");
        target.tv_choose_time = (TextView) finder.castView(view, R.id.tv_choose_time, "field 'tv_choose_time'");
        view = finder.findRequiredView(source, R.id.tv_title_desc, "field 'tv_title_desc'");
        target.tv_title_desc = (TextView) finder.castView(view, R.id.tv_title_desc, "field 'tv_title_desc'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        // The field is declared as TextView, so this cast only needs the view under this id to be
        // a TextView or a subclass of it.
        target.et_content = (TextView) finder.castView(view, R.id.et_content, "field 'et_content'");
        view = finder.findRequiredView(source, R.id.ll_joinguide, "field 'll_joinguide'");
        target.ll_joinguide = (LinearLayout) finder.castView(view, R.id.ll_joinguide, "field 'll_joinguide'");
        view = finder.findRequiredView(source, R.id.tag_chooseguide, "field 'tag_chooseguide'");
        // TagFlowLayout comes from the flowlayout library; the cast fails, quoting the
        // description, if the layout holds another view type under this id.
        target.tag_chooseguide = (TagFlowLayout) finder.castView(view, R.id.tag_chooseguide, "field 'tag_chooseguide'");
        view = finder.findRequiredView(source, R.id.rg_top, "field 'rg_top'");
        target.rg_top = (RadioGroup) finder.castView(view, R.id.rg_top, "field 'rg_top'");
        view = finder.findRequiredView(source, R.id.rb_yes, "field 'rb_yes'");
        target.rb_yes = (RadioButton) finder.castView(view, R.id.rb_yes, "field 'rb_yes'");
        view = finder.findRequiredView(source, R.id.rb_no, "field 'rb_no'");
        target.rb_no = (RadioButton) finder.castView(view, R.id.rb_no, "field 'rb_no'");
        view = finder.findRequiredView(source, R.id.btn_1, "field 'btn_1'");
        target.btn_1 = (Button) finder.castView(view, R.id.btn_1, "field 'btn_1'");
        view = finder.findRequiredView(source, R.id.btn_2, "field 'btn_2'");
        target.btn_2 = (Button) finder.castView(view, R.id.btn_2, "field 'btn_2'");
        view = finder.findRequiredView(source, R.id.commdity_layout, "field 'commdity_layout'");
        // The custom item layout from the widget package is found and cast the same way as the
        // platform widgets.
        target.commdity_layout = (DetailCommdityItemLayout) finder.castView(view, R.id.commdity_layout, "field 'commdity_layout'");
        view = finder.findRequiredView(source, R.id.tv_task_progress, "field 'tv_task_progress'");
        target.tv_task_progress = (TextView) finder.castView(view, R.id.tv_task_progress, "field 'tv_task_progress'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
        target.progress_bar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'progress_bar'");
    }

    @Override
    public void unbind(T target) {
        target.ibt_back = null;
        target.tvTitle = null;
        target.tv_rightBtn = null;
        target.tv_taskname = null;
        target.tv_status = null;
        target.tv_chose_num = null;
        target.tv_choose_time = null;
        target.tv_title_desc = null;
        target.et_content = null;
        target.ll_joinguide = null;
        target.tag_chooseguide = null;
        target.rg_top = null;
        target.rb_yes = null;
        target.rb_no = null;
        target.btn_1 = null;
        target.btn_2 = null;
        target.commdity_layout = null;
        target.tv_task_progress = null;
        target.progress_bar = null;
    }
}
