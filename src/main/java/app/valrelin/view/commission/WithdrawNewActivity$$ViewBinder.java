/*
 * Wires the withdraw screen's layout to its activity. bind finds each view in source through the
 * finder and casts it into the matching field of target. For four views it also installs a
 * debounced click listener that forwards to target.onViewClicked. unbind sets the same sixteen
 * fields back to null so the activity stops holding the views.
 */
package app.valrelin.view.commission;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WithdrawNewActivity$$ViewBinder<T extends WithdrawNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails, using the quoted description, when the
   * layout lacks that id. Any id removed from the layout must therefore also be removed here and
   * from the activity's annotations.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTtitle'");
    target.tvTtitle = finder.castView(view, R.id.tv_title, "field 'tvTtitle'");
    view = finder.findRequiredView(source, R.id.cash_money_et, "field 'cashMoneyEt'");
    target.cashMoneyEt = finder.castView(view, R.id.cash_money_et, "field 'cashMoneyEt'");
    // This view is both a field and a click target. The listener is attached after the cast, while
    // view still refers to it and before the variable is reused for the next id.
    view = finder.findRequiredView(source, R.id.money_prompt_tv, "field 'moneyPromptTv' and method 'onViewClicked'");
    target.moneyPromptTv = finder.castView(view, R.id.money_prompt_tv, "field 'moneyPromptTv'");
    // DebouncingOnClickListener ignores a click that follows too closely on an earlier one. A fast
    // double tap therefore reaches onViewClicked once, which backs up the activity's own
    // submitting guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_llyt, "field 'mainLlyt'");
    target.mainLlyt = finder.castView(view, R.id.main_llyt, "field 'mainLlyt'");
    view = finder.findRequiredView(source, R.id.cash_money_llyt, "field 'cashMoneyLlyt'");
    target.cashMoneyLlyt = finder.castView(view, R.id.cash_money_llyt, "field 'cashMoneyLlyt'");
    view = finder.findRequiredView(source, R.id.account_change_rlyt, "field 'accountChangeRlyt' and method 'onViewClicked'");
    target.accountChangeRlyt = finder.castView(view, R.id.account_change_rlyt, "field 'accountChangeRlyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.method_logo_iv, "field 'methodLogoIv'");
    target.methodLogoIv = finder.castView(view, R.id.method_logo_iv, "field 'methodLogoIv'");
    view = finder.findRequiredView(source, R.id.user_logo_iv, "field 'userLogoIv'");
    target.userLogoIv = finder.castView(view, R.id.user_logo_iv, "field 'userLogoIv'");
    view = finder.findRequiredView(source, R.id.user_nick_tv, "field 'userNickTv'");
    target.userNickTv = finder.castView(view, R.id.user_nick_tv, "field 'userNickTv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.unbind_tv, "field 'unbindTv'");
    target.unbindTv = finder.castView(view, R.id.unbind_tv, "field 'unbindTv'");
    view = finder.findRequiredView(source, R.id.tips_tv, "field 'tipsTv'");
    target.tipsTv = finder.castView(view, R.id.tips_tv, "field 'tipsTv'");
    view = finder.findRequiredView(source, R.id.wechat_hint_tv, "field 'wechatHintTv'");
    target.wechatHintTv = finder.castView(view, R.id.wechat_hint_tv, "field 'wechatHintTv'");
    view = finder.findRequiredView(source, R.id.wechat_hint_arrow_iv, "field 'wechatHintArrowIv'");
    target.wechatHintArrowIv = finder.castView(view, R.id.wechat_hint_arrow_iv, "field 'wechatHintArrowIv'");
      view = finder.findRequiredView(source, R.id.actualIncomeTips, "field 'actualIncomeTips'");
      target.actualIncomeTips = finder.castView(view, R.id.actualIncomeTips, "field 'actualIncomeTips'");
    // The back button is bound only to the click handler and has no field. That is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ibt_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind are left on the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.tvTtitle = null;
    target.cashMoneyEt = null;
    target.moneyPromptTv = null;
    target.submitBtn = null;
    target.mainLlyt = null;
    target.cashMoneyLlyt = null;
    target.accountChangeRlyt = null;
    target.methodLogoIv = null;
    target.userLogoIv = null;
    target.userNickTv = null;
    target.userNameTv = null;
    target.unbindTv = null;
    target.tipsTv = null;
    target.wechatHintTv = null;
    target.wechatHintArrowIv = null;
    target.actualIncomeTips = null;
  }
}
