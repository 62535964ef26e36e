/*
 * Connects GuiderDataBoardActivity's annotated fields and its click handler to the views of the
 * activity's layout, and releases them again. bind looks up each required view by id through the
 * Finder, casts it to the field's type and stores it on the target. Fourteen views also get a
 * click listener that forwards to target.onViewClicked, which then dispatches on the view id.
 * unbind clears the same fields afterwards, so bind must run before the activity touches any of
 * them, and nothing should read them after unbind.
 */
package app.valrelin.new_view.databoard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * T is bounded by GuiderDataBoardActivity so the assignments below can reach its package-private
 * fields and onViewClicked directly; that only compiles because this class sits in the same
 * package.
 */
public class GuiderDataBoardActivity$$ViewBinder<T extends GuiderDataBoardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in declaration order and stop at the first failure. findRequiredView throws when
   * the id is absent from source, and castView throws when the view is not of the field's type;
   * the quoted description is what that error names. A layout edit that removes or retypes any of
   * these ids therefore fails here instead of leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch variable for the views that need both a field and a listener, so the one looked-up
    // view receives both.
    View view;
    // No castView here because the field is a plain View, so any view type at this id is accepted.
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.statusBarView = (View) view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    // The view is fetched once under a description naming both the field and the method, then cast
    // for the field; the listener below is set on that same reference.
    target.ibBack = (ImageButton) finder.castView(view, R.id.ib_back, "field 'ibBack'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable it
    // posts to the main thread re-enables them, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself; onViewClicked switches on its id, so each listener has to
        // sit on a view whose id appears in that switch.
        target.onViewClicked(p0);
      }
    });
    // Fields with no click handler are looked up and cast in one expression; the id goes to both
    // calls so either failure can name it.
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'"), R.id.iv_head, "field 'ivHead'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.llGrade = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_grade, "field 'llGrade'"), R.id.ll_grade, "field 'llGrade'");
    target.llTitle = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    target.tvPerformanceStore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_performance_store, "field 'tvPerformanceStore'"), R.id.tv_performance_store, "field 'tvPerformanceStore'");
    target.tvPerformanceCountry = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_performance_country, "field 'tvPerformanceCountry'"), R.id.tv_performance_country, "field 'tvPerformanceCountry'");
    target.llPerformance = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_performance, "field 'llPerformance'"), R.id.ll_performance, "field 'llPerformance'");
    target.tvCommissionStore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_commission_store, "field 'tvCommissionStore'"), R.id.tv_commission_store, "field 'tvCommissionStore'");
    target.tvCommissionCountry = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_commission_country, "field 'tvCommissionCountry'"), R.id.tv_commission_country, "field 'tvCommissionCountry'");
    target.llCommission = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_commission, "field 'llCommission'"), R.id.ll_commission, "field 'llCommission'");
    // miDate is only bound here; the activity installs its navigator and tab click handling itself
    // after binding.
    target.miDate = (MagicIndicator) finder.castView((View) finder.findRequiredView(source, R.id.mi_date, "field 'miDate'"), R.id.mi_date, "field 'miDate'");
    target.tvPerformance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_performance, "field 'tvPerformance'"), R.id.tv_performance, "field 'tvPerformance'");
    target.tvCommission = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_commission, "field 'tvCommission'"), R.id.tv_commission, "field 'tvCommission'");
    target.tvNewvipcount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_newvipcount, "field 'tvNewvipcount'"), R.id.tv_newvipcount, "field 'tvNewvipcount'");
    target.tvNewptcount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_newptcount, "field 'tvNewptcount'"), R.id.tv_newptcount, "field 'tvNewptcount'");
    target.tvActivevipcount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_activevipcount, "field 'tvActivevipcount'"), R.id.tv_activevipcount, "field 'tvActivevipcount'");
    target.tvLostvipcount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_lostvipcount, "field 'tvLostvipcount'"), R.id.tv_lostvipcount, "field 'tvLostvipcount'");
    target.tvOrdervipcount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ordervipcount, "field 'tvOrdervipcount'"), R.id.tv_ordervipcount, "field 'tvOrdervipcount'");
    target.tvSharecount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sharecount, "field 'tvSharecount'"), R.id.tv_sharecount, "field 'tvSharecount'");
    target.tvOrdervip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ordervip, "field 'tvOrdervip'"), R.id.tv_ordervip, "field 'tvOrdervip'");
    target.tvSharetopic = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sharetopic, "field 'tvSharetopic'"), R.id.tv_sharetopic, "field 'tvSharetopic'");
    target.tvBrowse = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_browse, "field 'tvBrowse'"), R.id.tv_browse, "field 'tvBrowse'");
    target.tvPurchased = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_purchased, "field 'tvPurchased'"), R.id.tv_purchased, "field 'tvPurchased'");
    target.tvOrdernumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ordernumber, "field 'tvOrdernumber'"), R.id.tv_ordernumber, "field 'tvOrdernumber'");
    target.tvSortNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sort_number, "field 'tvSortNumber'"), R.id.tv_sort_number, "field 'tvSortNumber'");
    target.ivSortNumber = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_sort_number, "field 'ivSortNumber'"), R.id.iv_sort_number, "field 'ivSortNumber'");
    // The sort header rows follow the same field-plus-listener pattern as ib_back; onViewClicked
    // turns their clicks into changeSort(1) and changeSort(2).
    view = finder.findRequiredView(source, R.id.ll_sort_number, "field 'llSortNumber' and method 'onViewClicked'");
    target.llSortNumber = (LinearLayout) finder.castView(view, R.id.ll_sort_number, "field 'llSortNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSortPerformance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sort_performance, "field 'tvSortPerformance'"), R.id.tv_sort_performance, "field 'tvSortPerformance'");
    target.ivSortPerformance = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_sort_performance, "field 'ivSortPerformance'"), R.id.iv_sort_performance, "field 'ivSortPerformance'");
    view = finder.findRequiredView(source, R.id.ll_sort_performance, "field 'llSortPerformance' and method 'onViewClicked'");
    target.llSortPerformance = (LinearLayout) finder.castView(view, R.id.ll_sort_performance, "field 'llSortPerformance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rvList and srlRefresh are bound without listeners; the activity attaches the adapter and the
    // load-more listener itself.
    target.rvList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'rvList'"), R.id.rv_list, "field 'rvList'");
    target.srlRefresh = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'"), R.id.srl_refresh, "field 'srlRefresh'");
    // From here on the title labels get only a click listener and no field, so unbind has nothing
    // to clear for them and the description names just the method.
    view = finder.findRequiredView(source, R.id.tv_newvipcounttitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_newptcounttitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activevipcounttitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_lostvipcounttitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ordervipcounttitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sharecounttitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orderviptitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sharetopictitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_browsetitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_purchasedtitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the eleven title listeners; in onViewClicked they map to showHint 1 to 11 in the
    // same order they are bound here.
    view = finder.findRequiredView(source, R.id.tv_ordernumbertitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets each of the 35 fields that bind assigned back to null, in the same order, so the activity
   * no longer holds the view tree. The click listeners stay on the views and still reference the
   * target.
   */
  @Override
  public void unbind(T target) {
    target.statusBarView = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.llGrade = null;
    target.llTitle = null;
    target.tvPerformanceStore = null;
    target.tvPerformanceCountry = null;
    target.llPerformance = null;
    target.tvCommissionStore = null;
    target.tvCommissionCountry = null;
    target.llCommission = null;
    target.miDate = null;
    target.tvPerformance = null;
    target.tvCommission = null;
    target.tvNewvipcount = null;
    target.tvNewptcount = null;
    target.tvActivevipcount = null;
    target.tvLostvipcount = null;
    target.tvOrdervipcount = null;
    target.tvSharecount = null;
    target.tvOrdervip = null;
    target.tvSharetopic = null;
    target.tvBrowse = null;
    target.tvPurchased = null;
    target.tvOrdernumber = null;
    target.tvSortNumber = null;
    target.ivSortNumber = null;
    target.llSortNumber = null;
    target.tvSortPerformance = null;
    target.ivSortPerformance = null;
    target.llSortPerformance = null;
    target.rvList = null;
    target.srlRefresh = null;
  }
}
