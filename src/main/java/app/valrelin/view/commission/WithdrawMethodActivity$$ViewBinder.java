/*
 * Connects the withdraw-method screen's views to its fields and routes six clickable views to one
 * click handler, using ButterKnife's finder against the inflated layout. bind looks up each id,
 * casts the view to the field's type and stores it on the target, attaching a debouncing listener
 * where a click is needed. unbind clears the same seventeen fields so the activity does not keep
 * views after teardown. bind must run before the activity touches any bound field, and unbind runs
 * when the activity is destroyed.
 */
package app.valrelin.view.commission;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife.bind(this) in the activity finds this binder by the activity's class name plus
 * "$$ViewBinder" and calls bind with the activity as both target and source.
 */
public class WithdrawMethodActivity$$ViewBinder<T extends WithdrawMethodActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each assignment must come before the cast or
        // listener that uses it.
        View view;
        // findRequiredView throws if the id is absent from the layout, and the quoted description
        // becomes part of that error message.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTtitle'");
        // castView casts to the field's declared type; a layout view of another type fails here
        // rather than later in the activity.
        target.tvTtitle = finder.castView(view, R.id.tv_title, "field 'tvTtitle'");
        view = finder.findRequiredView(source, R.id.wechat_tv, "field 'wechatTv'");
        target.wechatTv = finder.castView(view, R.id.wechat_tv, "field 'wechatTv'");
        view = finder.findRequiredView(source, R.id.wechat_checked_iv, "field 'wechatCheckedIv'");
        target.wechatCheckedIv = finder.castView(view, R.id.wechat_checked_iv, "field 'wechatCheckedIv'");
        view = finder.findRequiredView(source, R.id.bank_tv, "field 'bankTv'");
        target.bankTv = finder.castView(view, R.id.bank_tv, "field 'bankTv'");
        view = finder.findRequiredView(source, R.id.bank_checked_iv, "field 'bankCheckedIv'");
        target.bankCheckedIv = finder.castView(view, R.id.bank_checked_iv, "field 'bankCheckedIv'");
        // The description names both a field and a method because this one view is stored and also
        // given a click listener.
        view = finder.findRequiredView(source, R.id.account_llyt, "field 'accountLlyt' and method 'onViewClicked'");
        target.accountLlyt = finder.castView(view, R.id.account_llyt, "field 'accountLlyt'");
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same onViewClicked, which tells the views apart by id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.account_icon_iv, "field 'accountIconIv'");
        target.accountIconIv = finder.castView(view, R.id.account_icon_iv, "field 'accountIconIv'");
        view = finder.findRequiredView(source, R.id.account_nick_tv, "field 'accountNickTv'");
        target.accountNickTv = finder.castView(view, R.id.account_nick_tv, "field 'accountNickTv'");
        view = finder.findRequiredView(source, R.id.account_name_tv, "field 'accountNameTv'");
        target.accountNameTv = finder.castView(view, R.id.account_name_tv, "field 'accountNameTv'");
        view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
        target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.account_rlyt, "field 'accountRlyt'");
        target.accountRlyt = finder.castView(view, R.id.account_rlyt, "field 'accountRlyt'");
        view = finder.findRequiredView(source, R.id.wechat_pic_iv, "field 'wechatPicIv'");
        target.wechatPicIv = finder.castView(view, R.id.wechat_pic_iv, "field 'wechatPicIv'");
        view = finder.findRequiredView(source, R.id.bank_pic_iv, "field 'bankPicIv'");
        target.bankPicIv = finder.castView(view, R.id.bank_pic_iv, "field 'bankPicIv'");
        view = finder.findRequiredView(source, R.id.bind_btn, "field 'bindBtn' and method 'onViewClicked'");
        target.bindBtn = finder.castView(view, R.id.bind_btn, "field 'bindBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.wechat_recomm_tv, "field 'wechatRecommTv'");
        target.wechatRecommTv = finder.castView(view, R.id.wechat_recomm_tv, "field 'wechatRecommTv'");
        view = finder.findRequiredView(source, R.id.bank_recomm_tv, "field 'bankRecommTv'");
        target.bankRecommTv = finder.castView(view, R.id.bank_recomm_tv, "field 'bankRecommTv'");
        view = finder.findRequiredView(source, R.id.account_main_llyt, "field 'accountMainLlyt'");
        target.accountMainLlyt = finder.castView(view, R.id.account_main_llyt, "field 'accountMainLlyt'");
        // The back button and both method rows get listeners only; the activity has no fields for
        // them, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ibt_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.wechat_llyt, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bank_llyt, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the click listeners stay attached to the views, which are
        // discarded along with the activity.
        target.tvTtitle = null;
        target.wechatTv = null;
        target.wechatCheckedIv = null;
        target.bankTv = null;
        target.bankCheckedIv = null;
        target.accountLlyt = null;
        target.accountIconIv = null;
        target.accountNickTv = null;
        target.accountNameTv = null;
        target.confirmBtn = null;
        target.accountRlyt = null;
        target.wechatPicIv = null;
        target.bankPicIv = null;
        target.bindBtn = null;
        target.wechatRecommTv = null;
        target.bankRecommTv = null;
        target.accountMainLlyt = null;
    }
}
