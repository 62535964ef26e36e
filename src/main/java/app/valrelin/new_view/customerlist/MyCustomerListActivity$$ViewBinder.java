/*
 * Binds MyCustomerListActivity's six view fields to their layout views by id and wires three of
 * them, the back icon, search box and invite button, to the shared onViewClicked(View), which
 * tells them apart by id. unbind nulls every field again.
 */
package app.valrelin.new_view.customerlist;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MyCustomerListActivity$$ViewBinder<T extends MyCustomerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails the bind when the id is missing from the layout; the message
    // names the field for that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smrvCustomerList = finder.castView(finder.findRequiredView(source, R.id.smrv_customerList, "field 'smrvCustomerList'"), R.id.smrv_customerList, "field 'smrvCustomerList'");
    target.srlRefreshCustomer = finder.castView(finder.findRequiredView(source, R.id.srl_refreshCustomer, "field 'srlRefreshCustomer'"), R.id.srl_refreshCustomer, "field 'srlRefreshCustomer'");
    // rlEmpty takes the view with id cl_customerEmpty, so the field's name and the id differ.
    target.rlEmpty = finder.castView(finder.findRequiredView(source, R.id.cl_customerEmpty, "field 'rlEmpty'"), R.id.cl_customerEmpty, "field 'rlEmpty'");
    view = finder.findRequiredView(source, R.id.btn_goto, "field 'gotoBtn' and method 'onViewClicked'");
    target.gotoBtn = finder.castView(view, R.id.btn_goto, "field 'gotoBtn'");
    // The clicked view p0 is passed through, so onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the layout's views once the activity unbinds in
    // onDestroy.
    target.ivBack = null;
    target.etSearch = null;
    target.smrvCustomerList = null;
    target.srlRefreshCustomer = null;
    target.rlEmpty = null;
    target.gotoBtn = null;
  }
}
