/*
 * Connects MyCommissionActivity's @Bind fields to views on screen for ButterKnife. bind works
 * through the ids one by one: findRequiredView looks each one up in source through the finder, and
 * castView converts it to the field's type before it is assigned. The quoted text names the field
 * in ButterKnife's error when an id cannot be found. unbind clears the same twenty-one fields. The
 * field names here must match the activity's fields exactly, and those fields cannot be private
 * because they are assigned directly.
 */
package app.valrelin.new_view.commission;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class MyCommissionActivity$$ViewBinder<T extends MyCommissionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each field is assigned from it right after its own
    // find, so the pairs may come in any order, but each find and assignment must stay together.
    View view;
    // onPreInit sets tvTitle's text right after binding, so a missing tv_title id fails here
    // before that call.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw'");
    target.btnWithdraw = finder.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'");
    view = finder.findRequiredView(source, R.id.tv_total_com, "field 'tvTotalCom'");
    target.tvTotalCom = finder.castView(view, R.id.tv_total_com, "field 'tvTotalCom'");
    view = finder.findRequiredView(source, R.id.tv_today_com, "field 'tvTodayCom'");
    target.tvTodayCom = finder.castView(view, R.id.tv_today_com, "field 'tvTodayCom'");
    view = finder.findRequiredView(source, R.id.tv_total_sale, "field 'tvTotalSale'");
    target.tvTotalSale = finder.castView(view, R.id.tv_total_sale, "field 'tvTotalSale'");
    view = finder.findRequiredView(source, R.id.tv_today_sale, "field 'tvTodaySale'");
    target.tvTodaySale = finder.castView(view, R.id.tv_today_sale, "field 'tvTodaySale'");
    view = finder.findRequiredView(source, R.id.rl_detail_com, "field 'rlDetailCom'");
    target.rlDetailCom = finder.castView(view, R.id.rl_detail_com, "field 'rlDetailCom'");
    view = finder.findRequiredView(source, R.id.rl_detail_sale, "field 'rlDetailSale'");
    target.rlDetailSale = finder.castView(view, R.id.rl_detail_sale, "field 'rlDetailSale'");
    view = finder.findRequiredView(source, R.id.tv_total_withdraw, "field 'tvTotalWithdraw'");
    target.tvTotalWithdraw = finder.castView(view, R.id.tv_total_withdraw, "field 'tvTotalWithdraw'");
    view = finder.findRequiredView(source, R.id.tv_can_withdraw, "field 'tvCanWithdraw'");
    target.tvCanWithdraw = finder.castView(view, R.id.tv_can_withdraw, "field 'tvCanWithdraw'");
    view = finder.findRequiredView(source, R.id.tv_ing_withdraw, "field 'tvIngWithdraw'");
    target.tvIngWithdraw = finder.castView(view, R.id.tv_ing_withdraw, "field 'tvIngWithdraw'");
    view = finder.findRequiredView(source, R.id.tv_unsettle_withdraw, "field 'tvUnsettleWithdraw'");
    target.tvUnsettleWithdraw = finder.castView(view, R.id.tv_unsettle_withdraw, "field 'tvUnsettleWithdraw'");
    view = finder.findRequiredView(source, R.id.tv_explain, "field 'tvExplain'");
    target.tvExplain = finder.castView(view, R.id.tv_explain, "field 'tvExplain'");
    // mViewLine is declared as a plain View, so the found view is assigned as it is, with no
    // castView step.
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'mIbBack'");
    target.mIbBack = finder.castView(view, R.id.ibt_back, "field 'mIbBack'");
    // The six tip ids below are the labels whose taps open the explanation dialogs. Each id's
    // spelling, including mixed case such as tv_tip_canWithdraw, must match the layout resource.
    view = finder.findRequiredView(source, R.id.tv_tip_allwithdraw, "field 'tv_tip_allwithdraw'");
    target.tv_tip_allwithdraw = finder.castView(view, R.id.tv_tip_allwithdraw, "field 'tv_tip_allwithdraw'");
    view = finder.findRequiredView(source, R.id.tv_tip_canWithdraw, "field 'tv_tip_canWithdraw'");
    target.tv_tip_canWithdraw = finder.castView(view, R.id.tv_tip_canWithdraw, "field 'tv_tip_canWithdraw'");
    view = finder.findRequiredView(source, R.id.tv_tip_ingWithdraw, "field 'tv_tip_ingWithdraw'");
    target.tv_tip_ingWithdraw = finder.castView(view, R.id.tv_tip_ingWithdraw, "field 'tv_tip_ingWithdraw'");
    view = finder.findRequiredView(source, R.id.tv_tip_un, "field 'tv_tip_un'");
    target.tv_tip_un = finder.castView(view, R.id.tv_tip_un, "field 'tv_tip_un'");
    view = finder.findRequiredView(source, R.id.tv_tip_commission, "field 'tv_tip_commission'");
    target.tv_tip_commission = finder.castView(view, R.id.tv_tip_commission, "field 'tv_tip_commission'");
    view = finder.findRequiredView(source, R.id.tv_tip_sale, "field 'tv_tip_sale'");
    target.tv_tip_sale = finder.castView(view, R.id.tv_tip_sale, "field 'tv_tip_sale'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the activity's references to its views. Any field added to bind
    // must also be added here, or it will keep pointing at the old view.
    target.tvTitle = null;
    target.btnWithdraw = null;
    target.tvTotalCom = null;
    target.tvTodayCom = null;
    target.tvTotalSale = null;
    target.tvTodaySale = null;
    target.rlDetailCom = null;
    target.rlDetailSale = null;
    target.tvTotalWithdraw = null;
    target.tvCanWithdraw = null;
    target.tvIngWithdraw = null;
    target.tvUnsettleWithdraw = null;
    target.tvExplain = null;
    target.mViewLine = null;
    target.mIbBack = null;
    target.tv_tip_allwithdraw = null;
    target.tv_tip_canWithdraw = null;
    target.tv_tip_ingWithdraw = null;
    target.tv_tip_un = null;
    target.tv_tip_commission = null;
    target.tv_tip_sale = null;
  }
}
