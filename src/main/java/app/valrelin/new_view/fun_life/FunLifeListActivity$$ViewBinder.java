/*
 * Binds four views of the list screen into FunLifeListActivity's fields, and routes back-button
 * clicks to its onViewClicked through a DebouncingOnClickListener. unbind clears the same four
 * fields.
 */
package app.valrelin.new_view.fun_life;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FunLifeListActivity$$ViewBinder<T extends app.valrelin.new_view.fun_life.FunLifeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id, so every one of these views
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.srl_smartRefresh, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.srl_smartRefresh, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_fun_life_list, "field 'rvFunLifeList'");
    target.rvFunLifeList = finder.castView(view, R.id.rv_fun_life_list, "field 'rvFunLifeList'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = finder.castView(view, R.id.ibt_back, "field 'ibBack'");
    // The listener is attached to the back button found just above, and it forwards the clicked
    // view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener stays attached to the back button
    // view.
    target.smartRefreshLayout = null;
    target.rvFunLifeList = null;
    target.tvTitle = null;
    target.ibBack = null;
  }
}
