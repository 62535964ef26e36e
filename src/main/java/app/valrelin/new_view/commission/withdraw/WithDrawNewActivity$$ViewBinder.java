/*
 * Binds the activity's views from its inflated layout and wires three click handlers. bind looks
 * up each view by resource id, casts it to the field's type and assigns it straight into the
 * target's package-visible fields; unbind later sets those same fields back to null. The
 * activity's onDestroy triggers unbind, and its keyboard callback checks et_amount for null
 * because of that.
 */
package app.valrelin.new_view.commission.withdraw;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.widget.MoneyEditView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T, so any subclass of the activity is bound by this same code; it sits in the
 * activity's package because the fields it writes have no access modifier.
 */
public class WithDrawNewActivity$$ViewBinder<T extends WithDrawNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and its cast run in field order; the first required id absent from source ends
   * binding with an exception, leaving the later fields unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null, and the quoted text names the field in
    // that error, so no bound field is left null after a successful bind.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ll_real, "field 'll_real'");
    target.ll_real = finder.castView(view, R.id.ll_real, "field 'll_real'");
    view = finder.findRequiredView(source, R.id.tv_arrive_type, "field 'tv_arrive_type'");
    target.tv_arrive_type = finder.castView(view, R.id.tv_arrive_type, "field 'tv_arrive_type'");
    view = finder.findRequiredView(source, R.id.tv_ratetip, "field 'tv_ratetip'");
    target.tv_ratetip = finder.castView(view, R.id.tv_ratetip, "field 'tv_ratetip'");
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'tv_rate'");
    target.tv_rate = finder.castView(view, R.id.tv_rate, "field 'tv_rate'");
    view = finder.findRequiredView(source, R.id.tv_real_num, "field 'tv_real_num'");
    target.tv_real_num = finder.castView(view, R.id.tv_real_num, "field 'tv_real_num'");
    view = finder.findRequiredView(source, R.id.et_amount, "field 'et_amount'");
    target.et_amount = finder.castView(view, R.id.et_amount, "field 'et_amount'");
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tv_record'");
    target.tv_record = finder.castView(view, R.id.tv_record, "field 'tv_record'");
    view = finder.findRequiredView(source, R.id.btn_withdraw, "field 'btn_withdraw'");
    target.btn_withdraw = finder.castView(view, R.id.btn_withdraw, "field 'btn_withdraw'");
    view = finder.findRequiredView(source, R.id.tv_can_withdraw, "field 'tvCanWithdraw'");
    target.tvCanWithdraw = finder.castView(view, R.id.tv_can_withdraw, "field 'tvCanWithdraw'");
    view = finder.findRequiredView(source, R.id.tv_waitsettle, "field 'tvWaitSettle'");
    target.tvWaitSettle = finder.castView(view, R.id.tv_waitsettle, "field 'tvWaitSettle'");
    view = finder.findRequiredView(source, R.id.tv_ing_com, "field 'tvIngCom'");
    target.tvIngCom = finder.castView(view, R.id.tv_ing_com, "field 'tvIngCom'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'");
    target.tv_all = finder.castView(view, R.id.tv_all, "field 'tv_all'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radio_group'");
    target.radio_group = finder.castView(view, R.id.radio_group, "field 'radio_group'");
    view = finder.findRequiredView(source, R.id.rb_balance, "field 'rb_balance'");
    target.rb_balance = finder.castView(view, R.id.rb_balance, "field 'rb_balance'");
    view = finder.findRequiredView(source, R.id.rb_bank, "field 'rb_bank'");
    target.rb_bank = finder.castView(view, R.id.rb_bank, "field 'rb_bank'");
    view = finder.findRequiredView(source, R.id.rb_alipay, "field 'rb_alipay'");
    target.rb_alipay = finder.castView(view, R.id.rb_alipay, "field 'rb_alipay'");
    view = finder.findRequiredView(source, R.id.rbWx, "field 'rbWx'");
    target.rbWx = finder.castView(view, R.id.rbWx, "field 'rbWx'");
    view = finder.findRequiredView(source, R.id.constraintWx, "field 'constraintWx'");
    target.constraintWx = finder.castView(view, R.id.constraintWx, "field 'constraintWx'");
    // The description names both the field and the click method, so a missing wxAccount view is
    // reported for both uses.
    view = finder.findRequiredView(source, R.id.wxAccount, "field 'wxAccount' and method 'onClick'");
    target.wxAccount = finder.castView(view, R.id.wxAccount, "field 'wxAccount'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap cannot start the account flow twice; wxCut gets the same handler and the same
    // onClick, which tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wxCut, "field 'wxCut' and method 'onClick'");
    target.wxCut = finder.castView(view, R.id.wxCut, "field 'wxCut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is the only handler that calls a method with no arguments; the clicked view
    // is not passed on.
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack' and method 'onViewClicked'");
    target.ibtBack = finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views, so callbacks that outlive
   * the activity must not assume these fields are still set.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.ll_real = null;
    target.tv_arrive_type = null;
    target.tv_ratetip = null;
    target.tv_rate = null;
    target.tv_real_num = null;
    target.et_amount = null;
    target.tv_record = null;
    target.btn_withdraw = null;
    target.tvCanWithdraw = null;
    target.tvWaitSettle = null;
    target.tvIngCom = null;
    target.tv_all = null;
    target.radio_group = null;
    target.rb_balance = null;
    target.rb_bank = null;
    target.rb_alipay = null;
    target.rbWx = null;
    target.constraintWx = null;
    target.wxAccount = null;
    target.wxCut = null;
    target.ibtBack = null;
  }
}
