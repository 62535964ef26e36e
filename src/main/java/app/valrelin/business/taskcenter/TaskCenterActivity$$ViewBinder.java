/*
 * Connects the task center activity to its layout. bind looks up each required view by id in
 * source, casts it to its field's type and stores it on target. It also attaches click listeners
 * to four of those views, and each listener forwards to target.onViewClicked, which tells them
 * apart by view id. unbind clears the same nine fields, so it only makes sense after bind.
 */
package app.valrelin.business.taskcenter;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TaskCenterActivity$$ViewBinder<T extends app.valrelin.business.taskcenter.TaskCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the given description when the id is missing
    // from the layout, so every id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession before it calls
    // doClick, so rapid taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = finder.castView(view, R.id.tv_filter, "field 'tvFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // miIndicator and vpTaskCenter get no listener here; the activity links them itself when it
    // builds the tab navigator.
    view = finder.findRequiredView(source, R.id.mi_Indicator, "field 'miIndicator'");
    target.miIndicator = finder.castView(view, R.id.mi_Indicator, "field 'miIndicator'");
    view = finder.findRequiredView(source, R.id.vp_taskCenter, "field 'vpTaskCenter'");
    target.vpTaskCenter = finder.castView(view, R.id.vp_taskCenter, "field 'vpTaskCenter'");
    view = finder.findRequiredView(source, R.id.tv_findHistory, "field 'tvFindHistory' and method 'onViewClicked'");
    target.tvFindHistory = finder.castView(view, R.id.tv_findHistory, "field 'tvFindHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sendNewTask, "field 'tvSendNewTask' and method 'onViewClicked'");
    target.tvSendNewTask = finder.castView(view, R.id.tv_sendNewTask, "field 'tvSendNewTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id ll_clStore goes into the ConstraintLayout field clStore. castView checks the view
    // against the field type, so changing the view class in the layout means changing the field
    // too.
    view = finder.findRequiredView(source, R.id.ll_clStore, "field 'clStore'");
    target.clStore = finder.castView(view, R.id.ll_clStore, "field 'clStore'");
    view = finder.findRequiredView(source, R.id.ll_guideAd, "field 'llGuideAd'");
    target.llGuideAd = finder.castView(view, R.id.ll_guideAd, "field 'llGuideAd'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.back = null;
    target.tvTitle = null;
    target.tvFilter = null;
    target.miIndicator = null;
    target.vpTaskCenter = null;
    target.tvFindHistory = null;
    target.tvSendNewTask = null;
    target.clStore = null;
    target.llGuideAd = null;
  }
}
