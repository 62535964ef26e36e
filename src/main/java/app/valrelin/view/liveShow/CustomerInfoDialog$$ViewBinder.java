/*
 * Connects CustomerInfoDialog's annotated fields and click handler to the views of a given source.
 * bind looks up each view by id, casts it to the field's type, stores it on the target, and wires
 * the kick-out and close views to onViewClicked. unbind clears the stored fields afterwards. The
 * close view has no field, so only its listener is ever attached to it.
 */
package app.valrelin.view.liveShow;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CustomerInfoDialog$$ViewBinder<T extends CustomerInfoDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here instead of
   * leaving a null field. The quoted strings only name the field or method in that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kick_out_action_tv, "field 'kickOutActionTv' and method 'onViewClicked'");
    target.kickOutActionTv = finder.castView(view, R.id.kick_out_action_tv, "field 'kickOutActionTv'");
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.customer_header_logo_iv, "field 'customerHeaderLogoIv'");
    target.customerHeaderLogoIv = finder.castView(view, R.id.customer_header_logo_iv, "field 'customerHeaderLogoIv'");
    view = finder.findRequiredView(source, R.id.customer_sex_iv, "field 'customerSexIv'");
    target.customerSexIv = finder.castView(view, R.id.customer_sex_iv, "field 'customerSexIv'");
    view = finder.findRequiredView(source, R.id.top_customer_header_fl, "field 'topCustomerHeaderFl'");
    target.topCustomerHeaderFl = finder.castView(view, R.id.top_customer_header_fl, "field 'topCustomerHeaderFl'");
    view = finder.findRequiredView(source, R.id.customer_nick_remark_tv, "field 'customerNickRemarkTv'");
    target.customerNickRemarkTv = finder.castView(view, R.id.customer_nick_remark_tv, "field 'customerNickRemarkTv'");
    view = finder.findRequiredView(source, R.id.customer_level_tv, "field 'customerLevelTv'");
    target.customerLevelTv = finder.castView(view, R.id.customer_level_tv, "field 'customerLevelTv'");
    view = finder.findRequiredView(source, R.id.month_consumer_money_tv, "field 'monthConsumerMoneyTv'");
    target.monthConsumerMoneyTv = finder.castView(view, R.id.month_consumer_money_tv, "field 'monthConsumerMoneyTv'");
    view = finder.findRequiredView(source, R.id.total_consumer_money_tv, "field 'totalConsumerMoneyTv'");
    target.totalConsumerMoneyTv = finder.castView(view, R.id.total_consumer_money_tv, "field 'totalConsumerMoneyTv'");
    view = finder.findRequiredView(source, R.id.total_order_num_tv, "field 'totalOrderNumTv'");
    target.totalOrderNumTv = finder.castView(view, R.id.total_order_num_tv, "field 'totalOrderNumTv'");
    view = finder.findRequiredView(source, R.id.consumer_performance_rl, "field 'consumerPerformanceRl'");
    target.consumerPerformanceRl = finder.castView(view, R.id.consumer_performance_rl, "field 'consumerPerformanceRl'");
    view = finder.findRequiredView(source, R.id.live_dialog_line, "field 'liveDialogLine'");
    // The divider is stored as a plain View, so the castView step used for the other fields is
    // skipped.
    target.liveDialogLine = view;
    // The close view is looked up only to attach the listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.dialog_close_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls every field set in bind so the dialog holds no views after unbinding; the click
   * listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.kickOutActionTv = null;
    target.customerHeaderLogoIv = null;
    target.customerSexIv = null;
    target.topCustomerHeaderFl = null;
    target.customerNickRemarkTv = null;
    target.customerLevelTv = null;
    target.monthConsumerMoneyTv = null;
    target.totalConsumerMoneyTv = null;
    target.totalOrderNumTv = null;
    target.consumerPerformanceRl = null;
    target.liveDialogLine = null;
  }
}
