/*
 * Wires the ranking screen's views into a PerformanceRankActivity. bind looks up each view by its
 * resource id in the given source, casts it to the type of the target's field and stores it, and
 * unbind clears the same sixteen fields again. Three of the views (the time label, the rank title
 * and the guide label) also get a click listener that forwards to the target's onViewClicked,
 * which tells them apart by view id. bind must run before the activity touches any of these
 * fields, and after unbind they are null.
 */
package app.valrelin.new_view.performance_rank;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PerformanceRankActivity$$ViewBinder<T extends PerformanceRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a renamed or removed view breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // The field is named title but is looked up under R.id.topTitle; the description string only
    // feeds the error message.
    view = finder.findRequiredView(source, R.id.topTitle, "field 'title'");
    target.title = finder.castView(view, R.id.topTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.msg, "field 'msg'");
    target.msg = finder.castView(view, R.id.msg, "field 'msg'");
    view = finder.findRequiredView(source, R.id.commission, "field 'commission'");
    target.commission = finder.castView(view, R.id.commission, "field 'commission'");
    view = finder.findRequiredView(source, R.id.rank, "field 'rank'");
    target.rank = finder.castView(view, R.id.rank, "field 'rank'");
    view = finder.findRequiredView(source, R.id.rankTime, "field 'rankTime'");
    target.rankTime = finder.castView(view, R.id.rankTime, "field 'rankTime'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'");
    target.smartRefresh = finder.castView(view, R.id.smartRefresh, "field 'smartRefresh'");
    view = finder.findRequiredView(source, R.id.commissionValue, "field 'commissionValue'");
    target.commissionValue = finder.castView(view, R.id.commissionValue, "field 'commissionValue'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap leads to one onViewClicked call rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.topLayout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    // The description names the method as well, so a missing view is reported against both the
    // field and onViewClicked.
    view = finder.findRequiredView(source, R.id.rankTitle, "field 'rankTitle' and method 'onViewClicked'");
    target.rankTitle = finder.castView(view, R.id.rankTitle, "field 'rankTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guide, "field 'guide' and method 'onViewClicked'");
    target.guide = finder.castView(view, R.id.guide, "field 'guide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears every reference that bind set, in the same order, so the activity keeps no views once
    // it is unbound.
    target.head = null;
    target.name = null;
    target.title = null;
    target.msg = null;
    target.commission = null;
    target.rank = null;
    target.rankTime = null;
    target.recyclerView = null;
    target.smartRefresh = null;
    target.commissionValue = null;
    target.tvTime = null;
    target.topLayout = null;
    target.top = null;
    target.rankTitle = null;
    target.guide = null;
    target.titleLayout = null;
  }
}
