/*
 * Connects the twelve view fields of CommdityItemLayout to children of its inflated layout, and
 * clears them again later. bind looks up each ID with findRequiredView, which fails with the given
 * field description when the ID is missing. castView then converts the view to the field's
 * declared type. unbind sets the same twelve fields to null, so the target no longer holds its
 * views. ButterKnife.bind in CommdityItemLayout.initViews is the call that reaches bind.
 */
package app.valrelin.business.taskcenter.widget;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class CommdityItemLayout$$ViewBinder<T extends CommdityItemLayout> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each field is assigned right after its own lookup,
    // so a missing ID stops binding with the earlier fields already set.
    View view;
    view = finder.findRequiredView(source, R.id.fl_add_commitidy, "field 'fl_add_commitidy'");
    target.fl_add_commitidy = finder.castView(view, R.id.fl_add_commitidy, "field 'fl_add_commitidy'");
    view = finder.findRequiredView(source, R.id.ll_commdity, "field 'll_commdity'");
    target.ll_commdity = finder.castView(view, R.id.ll_commdity, "field 'll_commdity'");
    view = finder.findRequiredView(source, R.id.tv_commdity_title, "field 'tv_commdity_title'");
    target.tv_commdity_title = finder.castView(view, R.id.tv_commdity_title, "field 'tv_commdity_title'");
    view = finder.findRequiredView(source, R.id.ll_item_commdity, "field 'll_item_commdity'");
    target.ll_item_commdity = finder.castView(view, R.id.ll_item_commdity, "field 'll_item_commdity'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tv_des'");
    target.tv_des = finder.castView(view, R.id.tv_des, "field 'tv_des'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view = finder.findRequiredView(source, R.id.ll_claim, "field 'll_claim'");
    target.ll_claim = finder.castView(view, R.id.ll_claim, "field 'll_claim'");
    view = finder.findRequiredView(source, R.id.tv_claimdesc, "field 'tv_claimdesc'");
    target.tv_claimdesc = finder.castView(view, R.id.tv_claimdesc, "field 'tv_claimdesc'");
    view = finder.findRequiredView(source, R.id.et_sale_money, "field 'et_sale_money'");
    target.et_sale_money = finder.castView(view, R.id.et_sale_money, "field 'et_sale_money'");
    view = finder.findRequiredView(source, R.id.tv_claimdesc_unit, "field 'tv_claimdesc_unit'");
    target.tv_claimdesc_unit = finder.castView(view, R.id.tv_claimdesc_unit, "field 'tv_claimdesc_unit'");
  }

  /**
   * Each field that bind assigns must be cleared here as well, or its view stays reachable from
   * the target after unbind.
   */
  @Override public void unbind(T target) {
    target.fl_add_commitidy = null;
    target.ll_commdity = null;
    target.tv_commdity_title = null;
    target.ll_item_commdity = null;
    target.iv_pic = null;
    target.tv_name = null;
    target.tv_des = null;
    target.btn_delete = null;
    target.ll_claim = null;
    target.tv_claimdesc = null;
    target.et_sale_money = null;
    target.tv_claimdesc_unit = null;
  }
}
