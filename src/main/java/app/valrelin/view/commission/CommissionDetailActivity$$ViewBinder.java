/*
 * Copies three views from a ButterKnife source into CommissionDetailActivity's @Bind fields, and
 * clears them again on unbind.
 */
package app.valrelin.view.commission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class CommissionDetailActivity$$ViewBinder<T extends CommissionDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up and then cast to its field's type, and a missing id stops
   * binding with the quoted field name in the message. tvIncomeStatus2 is filled from the
   * tv_income_status1 view, the id its annotation names.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llyt_commission2, "field 'secondCommissionLayout'");
    target.secondCommissionLayout = finder.castView(view, R.id.llyt_commission2, "field 'secondCommissionLayout'");
    view = finder.findRequiredView(source, R.id.tv_comission2, "field 'tvComission2'");
    target.tvComission2 = finder.castView(view, R.id.tv_comission2, "field 'tvComission2'");
    view = finder.findRequiredView(source, R.id.tv_income_status1, "field 'tvIncomeStatus2'");
    target.tvIncomeStatus2 = finder.castView(view, R.id.tv_income_status1, "field 'tvIncomeStatus2'");
  }

  /**
   * Nulls the same three fields so the activity keeps no views after unbind.
   */
  @Override public void unbind(T target) {
    target.secondCommissionLayout = null;
    target.tvComission2 = null;
    target.tvIncomeStatus2 = null;
  }
}
