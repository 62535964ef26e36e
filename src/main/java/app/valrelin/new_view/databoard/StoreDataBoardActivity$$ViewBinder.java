/*
 * Connects the activity's view fields and click handling to an inflated layout. For each resource
 * id, bind asks the Finder for a required view inside source, casts it to the field's declared
 * type and stores it on the target. For fourteen of those ids it also installs a debounced click
 * listener that forwards the clicked view to target.onViewClicked, which tells them apart by id.
 * unbind clears every field that bind assigned, so bind must run before the target reads any of
 * these fields.
 */
package app.valrelin.new_view.databoard;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T so one binder serves the activity or any subclass of it; it reads and writes the
 * activity's fields and calls onViewClicked directly, so those members must stay non-private and
 * in this package.
 */
public class StoreDataBoardActivity$$ViewBinder<T extends StoreDataBoardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws when the id is absent from source, and its quoted
   * description goes into the message; castView throws when the view has a different type. A
   * failure partway through leaves the fields assigned before it in place and the rest null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target, not view, so reusing
    // the local does not change which object receives the clicks.
    View view;
    // statusBarView is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.statusBarView = view;
    // The back button is both a field and a click source, which is why its description names both;
    // the listener is set on the same view object that was just cast and stored.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    // ButterKnife's DebouncingOnClickListener turns off click delivery for all of its instances
    // after one click, until a runnable posted to the clicked view runs. Two quick taps on any two
    // of these bound views therefore reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself, whose id onViewClicked switches on to pick the action.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Cast to the refresh layout type here, so a layout whose widget type differs fails during
    // bind rather than on first use.
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_storeName, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tv_storeName, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.tv_performance_store, "field 'tvPerformanceStore'");
    target.tvPerformanceStore = finder.castView(view, R.id.tv_performance_store, "field 'tvPerformanceStore'");
    view = finder.findRequiredView(source, R.id.tv_performance_country, "field 'tvPerformanceCountry'");
    target.tvPerformanceCountry = finder.castView(view, R.id.tv_performance_country, "field 'tvPerformanceCountry'");
    view = finder.findRequiredView(source, R.id.ll_performance, "field 'llPerformance'");
    target.llPerformance = finder.castView(view, R.id.ll_performance, "field 'llPerformance'");
    view = finder.findRequiredView(source, R.id.tv_commission_store, "field 'tvCommissionStore'");
    target.tvCommissionStore = finder.castView(view, R.id.tv_commission_store, "field 'tvCommissionStore'");
    view = finder.findRequiredView(source, R.id.tv_commission_country, "field 'tvCommissionCountry'");
    target.tvCommissionCountry = finder.castView(view, R.id.tv_commission_country, "field 'tvCommissionCountry'");
    view = finder.findRequiredView(source, R.id.ll_commission, "field 'llCommission'");
    target.llCommission = finder.castView(view, R.id.ll_commission, "field 'llCommission'");
    view = finder.findRequiredView(source, R.id.tv_performance, "field 'tvPerformance'");
    target.tvPerformance = finder.castView(view, R.id.tv_performance, "field 'tvPerformance'");
    view = finder.findRequiredView(source, R.id.tv_commission, "field 'tvCommission'");
    target.tvCommission = finder.castView(view, R.id.tv_commission, "field 'tvCommission'");
    view = finder.findRequiredView(source, R.id.tv_newvipcount, "field 'tvNewvipcount'");
    target.tvNewvipcount = finder.castView(view, R.id.tv_newvipcount, "field 'tvNewvipcount'");
    view = finder.findRequiredView(source, R.id.tv_newptcount, "field 'tvNewptcount'");
    target.tvNewptcount = finder.castView(view, R.id.tv_newptcount, "field 'tvNewptcount'");
    view = finder.findRequiredView(source, R.id.tv_activevipcount, "field 'tvActivevipcount'");
    target.tvActivevipcount = finder.castView(view, R.id.tv_activevipcount, "field 'tvActivevipcount'");
    view = finder.findRequiredView(source, R.id.tv_lostvipcount, "field 'tvLostvipcount'");
    target.tvLostvipcount = finder.castView(view, R.id.tv_lostvipcount, "field 'tvLostvipcount'");
    view = finder.findRequiredView(source, R.id.tv_ordervipcount, "field 'tvOrdervipcount'");
    target.tvOrdervipcount = finder.castView(view, R.id.tv_ordervipcount, "field 'tvOrdervipcount'");
    view = finder.findRequiredView(source, R.id.tv_acticeguider, "field 'tvActiceguider'");
    target.tvActiceguider = finder.castView(view, R.id.tv_acticeguider, "field 'tvActiceguider'");
    view = finder.findRequiredView(source, R.id.tv_shareguider, "field 'tvShareguider'");
    target.tvShareguider = finder.castView(view, R.id.tv_shareguider, "field 'tvShareguider'");
    view = finder.findRequiredView(source, R.id.tv_sellguider, "field 'tvSellguider'");
    target.tvSellguider = finder.castView(view, R.id.tv_sellguider, "field 'tvSellguider'");
    view = finder.findRequiredView(source, R.id.tv_sharecount, "field 'tvSharecount'");
    target.tvSharecount = finder.castView(view, R.id.tv_sharecount, "field 'tvSharecount'");
    view = finder.findRequiredView(source, R.id.tv_ordervip, "field 'tvOrdervip'");
    target.tvOrdervip = finder.castView(view, R.id.tv_ordervip, "field 'tvOrdervip'");
    view = finder.findRequiredView(source, R.id.tv_sharetopic, "field 'tvSharetopic'");
    target.tvSharetopic = finder.castView(view, R.id.tv_sharetopic, "field 'tvSharetopic'");
    view = finder.findRequiredView(source, R.id.tv_sort_number, "field 'tvSortNumber'");
    target.tvSortNumber = finder.castView(view, R.id.tv_sort_number, "field 'tvSortNumber'");
    view = finder.findRequiredView(source, R.id.iv_sort_number, "field 'ivSortNumber'");
    target.ivSortNumber = finder.castView(view, R.id.iv_sort_number, "field 'ivSortNumber'");
    // The number sort container is both a stored field and a click source; onViewClicked turns its
    // clicks into toggleSort(1).
    view = finder.findRequiredView(source, R.id.ll_sort_number, "field 'llSortNumber' and method 'onViewClicked'");
    target.llSortNumber = finder.castView(view, R.id.ll_sort_number, "field 'llSortNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sort_performance, "field 'tvSortPerformance'");
    target.tvSortPerformance = finder.castView(view, R.id.tv_sort_performance, "field 'tvSortPerformance'");
    view = finder.findRequiredView(source, R.id.iv_sort_performance, "field 'ivSortPerformance'");
    target.ivSortPerformance = finder.castView(view, R.id.iv_sort_performance, "field 'ivSortPerformance'");
    // Same pairing for the performance sort container, whose clicks lead to toggleSort(2).
    view = finder.findRequiredView(source, R.id.ll_sort_performance, "field 'llSortPerformance' and method 'onViewClicked'");
    target.llSortPerformance = finder.castView(view, R.id.ll_sort_performance, "field 'llSortPerformance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only looked up here; the activity gives it a navigator later, in initMagicIndicatorDate.
    view = finder.findRequiredView(source, R.id.mi_date, "field 'miDate'");
    target.miDate = finder.castView(view, R.id.mi_date, "field 'miDate'");
    // Receives its layout manager and adapter in the activity's onPreInit, after this binding has
    // run.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    // From here on, each title label is a click source only. No field holds it, so unbind has
    // nothing to clear for it, and each id is looked up just to attach the forwarding listener.
    view = finder.findRequiredView(source, R.id.tv_newvipcounttitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_newptcounttitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activevipcounttitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_lostvipcounttitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ordervipcounttitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_acticeguidertitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shareguidertitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sellguidertitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sharecounttitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orderviptitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sharetopictitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Sets each of the 35 fields that bind assigned back to null so the target stops holding the
   * view tree. The click listeners are not removed; they stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.statusBarView = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.srlRefresh = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvStoreName = null;
    target.llTitle = null;
    target.tvPerformanceStore = null;
    target.tvPerformanceCountry = null;
    target.llPerformance = null;
    target.tvCommissionStore = null;
    target.tvCommissionCountry = null;
    target.llCommission = null;
    target.tvPerformance = null;
    target.tvCommission = null;
    target.tvNewvipcount = null;
    target.tvNewptcount = null;
    target.tvActivevipcount = null;
    target.tvLostvipcount = null;
    target.tvOrdervipcount = null;
    target.tvActiceguider = null;
    target.tvShareguider = null;
    target.tvSellguider = null;
    target.tvSharecount = null;
    target.tvOrdervip = null;
    target.tvSharetopic = null;
    target.tvSortNumber = null;
    target.ivSortNumber = null;
    target.llSortNumber = null;
    target.tvSortPerformance = null;
    target.ivSortPerformance = null;
    target.llSortPerformance = null;
    target.miDate = null;
    target.rvList = null;
  }
}
