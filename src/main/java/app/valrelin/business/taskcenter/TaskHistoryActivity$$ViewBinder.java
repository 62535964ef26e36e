/*
 * Connects TaskHistoryActivity's annotated view fields to its inflated layout. bind looks up each
 * required view by id in the source, casts it into the matching target field, and attaches the
 * back button's click handler. unbind clears those same five fields. Each description string names
 * the field in the error raised when that view is missing from the layout.
 */
package app.valrelin.business.taskcenter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TaskHistoryActivity$$ViewBinder<T extends app.valrelin.business.taskcenter.TaskHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap on back runs onViewClicked,
    // and therefore exitActivity, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.mi_Indicator, "field 'miIndicator'");
    target.miIndicator = finder.castView(view, R.id.mi_Indicator, "field 'miIndicator'");
    view = finder.findRequiredView(source, R.id.vp_taskHistory, "field 'vpTaskHistory'");
    target.vpTaskHistory = finder.castView(view, R.id.vp_taskHistory, "field 'vpTaskHistory'");
    view = finder.findRequiredView(source, R.id.ll_storeBoss, "field 'llStoreBoss'");
    target.llStoreBoss = finder.castView(view, R.id.ll_storeBoss, "field 'llStoreBoss'");
    view = finder.findRequiredView(source, R.id.realContent, "field 'flRealContent'");
    target.flRealContent = finder.castView(view, R.id.realContent, "field 'flRealContent'");
  }

  /**
   * Reached from TaskHistoryActivity.onDestroy through ButterKnife.unbind; it clears exactly the
   * fields that bind assigned.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.miIndicator = null;
    target.vpTaskHistory = null;
    target.llStoreBoss = null;
    target.flRealContent = null;
  }
}
