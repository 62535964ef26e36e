/*
 * Connects BuildNewNotifitionActivity to its layout. Six fields are found by id and cast to their
 * declared types. Five views send clicks to the activity's onClick(View): the back button, the
 * right title button, and the title, related-category and after-sales rows. Each click goes
 * through a DebouncingOnClickListener, which filters rapid repeat taps before they reach the
 * activity. unbind clears the six fields and leaves the listeners in place.
 */
package app.valrelin.view.message;

import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylarix.androidframe.customView.ExactlyGridView;

public class BuildNewNotifitionActivity$$ViewBinder<T extends BuildNewNotifitionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tv_rightBtn is both a field and a click target, so one found view is cast for the field and
    // then given the listener; the description string names both uses for the error raised when
    // the id is missing.
    view = finder.findRequiredView(source, R.id.tv_rightBtn, "field 'tvRightBtn' and method 'onClick'");
    target.tvRightBtn = finder.castView(view, R.id.tv_rightBtn, "field 'tvRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notification_title_tv, "field 'notificationTitleTv'");
    target.notificationTitleTv = finder.castView(view, R.id.notification_title_tv, "field 'notificationTitleTv'");
    view = finder.findRequiredView(source, R.id.relation_commodity_category_tv, "field 'relationCommodityCategoryTv'");
    target.relationCommodityCategoryTv = finder.castView(view, R.id.relation_commodity_category_tv, "field 'relationCommodityCategoryTv'");
    // customerLevelGrid is cast to ExactlyGridView, the activity's declared type, so the layout
    // must hold that widget under this id.
    view = finder.findRequiredView(source, R.id.customer_level_grid, "field 'customerLevelGrid'");
    target.customerLevelGrid = finder.castView(view, R.id.customer_level_grid, "field 'customerLevelGrid'");
    view = finder.findRequiredView(source, R.id.after_sales_tv, "field 'afterSalesTv'");
    target.afterSalesTv = finder.castView(view, R.id.after_sales_tv, "field 'afterSalesTv'");
    view = finder.findRequiredView(source, R.id.ibt_back, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, category and after-sales rows are bound by method only and no field keeps them.
    view = finder.findRequiredView(source, R.id.build_new_title_rl, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.build_new_relation_rl, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.after_sales_rl, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvRightBtn = null;
    target.notificationTitleTv = null;
    target.relationCommodityCategoryTv = null;
    target.customerLevelGrid = null;
    target.afterSalesTv = null;
  }
}
