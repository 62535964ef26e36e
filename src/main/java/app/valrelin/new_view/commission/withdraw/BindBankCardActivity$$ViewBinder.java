/*
 * Binds the bank-card form's views into a BindBankCardActivity and releases them again. bind looks
 * up each view by resource id in source through the Finder and casts it to the type of the
 * matching field. unbind nulls the same eight fields. Every lookup is required, so the layout must
 * contain all eight ids or binding fails, and the quoted text names the field in that failure
 * message.
 */
package app.valrelin.new_view.commission.withdraw;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class BindBankCardActivity$$ViewBinder<T extends app.valrelin.new_view.commission.withdraw.BindBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rl_bank_name, "field 'rl_bank_name'");
    target.rl_bank_name = finder.castView(view, R.id.rl_bank_name, "field 'rl_bank_name'");
    view = finder.findRequiredView(source, R.id.et_cardNo, "field 'et_cardNo'");
    target.et_cardNo = finder.castView(view, R.id.et_cardNo, "field 'et_cardNo'");
    view = finder.findRequiredView(source, R.id.et_bankRealName, "field 'et_bankRealName'");
    target.et_bankRealName = finder.castView(view, R.id.et_bankRealName, "field 'et_bankRealName'");
    view = finder.findRequiredView(source, R.id.et_openingBankName, "field 'et_openingBankName'");
    target.et_openingBankName = finder.castView(view, R.id.et_openingBankName, "field 'et_openingBankName'");
    // The view with id tv_bank is stored in the field et_bank, and the description string uses the
    // field's name.
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'et_bank'");
    target.et_bank = finder.castView(view, R.id.tv_bank, "field 'et_bank'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'mIbBack'");
    target.mIbBack = finder.castView(view, R.id.ibt_back, "field 'mIbBack'");
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.rl_bank_name = null;
    target.et_cardNo = null;
    target.et_bankRealName = null;
    target.et_openingBankName = null;
    target.et_bank = null;
    target.btn_submit = null;
    target.mIbBack = null;
  }
}
