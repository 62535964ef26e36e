/*
 * Wires an AcceptLiveTaskActivity's views and click handlers to the views found in a source. bind
 * looks up each required view by id and casts it into the matching field. For clickable views it
 * also attaches a debouncing listener that forwards the click to onTitleViewClick or
 * onContextViewClick, where the activity tells the views apart by id. unbind nulls the same eleven
 * fields that bind fills.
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

public class AcceptLiveTaskActivity$$ViewBinder<T extends AcceptLiveTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every view that needs both a field and a click listener, so the found view can be
    // cast and then given its listener.
    View view;
    // The description string names the field and method that need this id, and ButterKnife reports
    // it if the view is missing from the source.
    view = (View) finder.findRequiredView(source, R.id.ibt_back, "field 'back' and method 'onTitleViewClick'");
    target.back = (ImageButton) finder.castView(view, R.id.ibt_back, "field 'back'");
    // The debouncing listener drops further clicks that arrive before it re-enables itself, so a
    // fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTitleViewClick(clicked);
      }
    });
    // Views that only fill a field are found and cast in one expression, with no click listener.
    target.actionBarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'actionBarTitle'"), R.id.tv_title, "field 'actionBarTitle'");
    target.textInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_task_info, "field 'textInfo'"), R.id.tv_accept_task_info, "field 'textInfo'");
    target.taskTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_task_title, "field 'taskTitle'"), R.id.tv_accept_task_title, "field 'taskTitle'");
    target.starTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_task_start_time, "field 'starTime'"), R.id.tv_accept_task_start_time, "field 'starTime'");
    target.longTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_task_long_time, "field 'longTime'"), R.id.tv_accept_task_long_time, "field 'longTime'");
    view = (View) finder.findRequiredView(source, R.id.iv_accept_task_pic, "field 'pic' and method 'onContextViewClick'");
    target.pic = (ImageView) finder.castView(view, R.id.iv_accept_task_pic, "field 'pic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContextViewClick(clicked);
      }
    });
    // The submit button, the cover image and the cover-setting layout all route to
    // onContextViewClick, which switches on the view id.
    view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'submit' and method 'onContextViewClick'");
    target.submit = (TextView) finder.castView(view, R.id.tv_submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContextViewClick(clicked);
      }
    });
    target.selectProduct = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_task_has_select, "field 'selectProduct'"), R.id.tv_accept_task_has_select, "field 'selectProduct'");
    target.modify = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llyt_accept_task_modify, "field 'modify'"), R.id.llyt_accept_task_modify, "field 'modify'");
    view = (View) finder.findRequiredView(source, R.id.setting_cover_fl, "field 'setPic' and method 'onContextViewClick'");
    target.setPic = (RelativeLayout) finder.castView(view, R.id.setting_cover_fl, "field 'setPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContextViewClick(clicked);
      }
    });
    // This view and live_display_rl get only a click listener and no field, so unbind has nothing
    // to clear for them.
    view = (View) finder.findRequiredView(source, R.id.refuse_task_tv, "method 'onTitleViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTitleViewClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.live_display_rl, "method 'onContextViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContextViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eleven fields are cleared here; the listeners set in bind stay attached to their
    // views.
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
  }
}
