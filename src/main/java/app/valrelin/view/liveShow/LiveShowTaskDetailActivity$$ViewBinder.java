/*
 * Binds LiveShowTaskDetailActivity's views in the ButterKnife manner. bind looks up each id in
 * source, casts the view into the activity's package-private field, and, for clickable views,
 * attaches a DebouncingOnClickListener that calls the matching handler. findRequiredView fails
 * when an id is absent, and the description strings name the field and method for that error. Back
 * calls onTitleViewClick. The picture, submit button, cover frame and display layout call
 * onContextViewClick. The share icon calls onViewClicked. unbind nulls the same fourteen fields so
 * the activity stops referencing its views.
 */
package app.valrelin.view.liveShow;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LiveShowTaskDetailActivity$$ViewBinder<T extends LiveShowTaskDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each binding that also needs a listener, so each listener is attached
        // to the view found just before it.
        View view;
        view = finder.findRequiredView(source, R.id.ibt_back, "field 'back' and method 'onTitleViewClick'");
        target.back = finder.castView(view, R.id.ibt_back, "field 'back'");
        // The debouncing listener drops a second click that arrives before the first one has been
        // handled, so a double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTitleViewClick(v);
            }
        });
        // Views with no click handler are found and cast in one expression, without using the
        // shared view variable.
        target.actionBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'actionBarTitle'"), R.id.tv_title, "field 'actionBarTitle'");
        target.textInfo = finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_task_info, "field 'textInfo'"), R.id.tv_accept_task_info, "field 'textInfo'");
        target.taskTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_task_title, "field 'taskTitle'"), R.id.tv_accept_task_title, "field 'taskTitle'");
        target.starTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_task_start_time, "field 'starTime'"), R.id.tv_accept_task_start_time, "field 'starTime'");
        target.longTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_task_long_time, "field 'longTime'"), R.id.tv_accept_task_long_time, "field 'longTime'");
        // The picture, submit, cover frame and display layout all route to onContextViewClick,
        // which tells them apart with getId.
        view = finder.findRequiredView(source, R.id.iv_accept_task_pic, "field 'pic' and method 'onContextViewClick'");
        target.pic = finder.castView(view, R.id.iv_accept_task_pic, "field 'pic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContextViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'submit' and method 'onContextViewClick'");
        target.submit = finder.castView(view, R.id.tv_submit, "field 'submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContextViewClick(v);
            }
        });
        target.selectProduct = finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_task_has_select, "field 'selectProduct'"), R.id.tv_accept_task_has_select, "field 'selectProduct'");
        target.modify = finder.castView((View) finder.findRequiredView(source, R.id.llyt_accept_task_modify, "field 'modify'"), R.id.llyt_accept_task_modify, "field 'modify'");
        view = finder.findRequiredView(source, R.id.setting_cover_fl, "field 'setPic' and method 'onContextViewClick'");
        target.setPic = finder.castView(view, R.id.setting_cover_fl, "field 'setPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContextViewClick(v);
            }
        });
        target.refuseTaskTv = finder.castView((View) finder.findRequiredView(source, R.id.refuse_task_tv, "field 'refuseTaskTv'"), R.id.refuse_task_tv, "field 'refuseTaskTv'");
        view = finder.findRequiredView(source, R.id.live_display_rl, "field 'liveDisplayRl' and method 'onContextViewClick'");
        target.liveDisplayRl = finder.castView(view, R.id.live_display_rl, "field 'liveDisplayRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContextViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        // onViewClicked takes no arguments, so the clicked view v is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only field references are cleared here. Listeners stay attached to the views until the
        // views are released.
        target.back = null;
        target.actionBarTitle = null;
        target.textInfo = null;
        target.taskTitle = null;
        target.starTime = null;
        target.longTime = null;
        target.pic = null;
        target.submit = null;
        target.selectProduct = null;
        target.modify = null;
        target.setPic = null;
        target.refuseTaskTv = null;
        target.liveDisplayRl = null;
        target.ivShare = null;
    }
}
