/*
 * Connects the task list fragment to its layout. bind finds five required views in source by id,
 * casts each to its field type and stores it on target, and unbind sets the same five fields back
 * to null. No click listeners are attached here; the fragment wires its list and refresh layout
 * itself after binding.
 */
package app.valrelin.business.taskcenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskCenterFragment$$ViewBinder<T extends app.valrelin.business.taskcenter.TaskCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'");
    target.smartRefresh = finder.castView(view, R.id.smartRefresh, "field 'smartRefresh'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    // The view_empty id is bound to the field llEmpty, which the fragment shows or hides for its
    // empty and error states.
    view = finder.findRequiredView(source, R.id.view_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.view_empty, "field 'llEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.smartRefresh = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;
  }
}
