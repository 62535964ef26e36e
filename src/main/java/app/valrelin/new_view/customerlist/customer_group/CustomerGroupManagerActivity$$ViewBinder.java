/*
 * Attaches CustomerGroupManagerActivity's fifteen view fields to their layout ids and routes taps
 * on eight of those views to its onViewClicked. bind looks up each required view in source, casts
 * it to the field's type and stores it on the target. For clickable views it also installs a
 * debouncing listener that forwards the tapped view. unbind nulls all fifteen fields, so the
 * activity must not read them afterwards; the activity reaches both methods through
 * ButterKnife.bind and ButterKnife.unbind.
 */
package app.valrelin.new_view.customerlist.customer_group;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CustomerGroupManagerActivity$$ViewBinder<T extends CustomerGroupManagerActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each required lookup fails with an error built from the quoted description when the id is
     * absent from source, and castView reports a wrong view type the same way. A layout missing
     * any of these ids therefore stops binding at that view, and later fields stay unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.textView1 = finder.castView((View) finder.findRequiredView(source, R.id.textView1, "field 'textView1'"), R.id.textView1, "field 'textView1'");
        // Clickable views are looked up once into a local so the same instance is both stored in
        // the field and given the listener. The description names the method as well because this
        // one lookup serves both bindings.
        View view = (View) finder.findRequiredView(source, R.id.ll_addcustomer, "field 'llAddcustomer' and method 'onViewClicked'");
        target.llAddcustomer = finder.castView(view, R.id.ll_addcustomer, "field 'llAddcustomer'");
        // DebouncingOnClickListener ignores a click that arrives while a previous one is still
        // pending, then calls doClick. Passing the tapped view lets onViewClicked tell the eight
        // sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imageNogoods = finder.castView((View) finder.findRequiredView(source, R.id.image_nogoods, "field 'imageNogoods'"), R.id.image_nogoods, "field 'imageNogoods'");
        target.textNoneData = finder.castView((View) finder.findRequiredView(source, R.id.textNoneData, "field 'textNoneData'"), R.id.textNoneData, "field 'textNoneData'");
        View view2 = (View) finder.findRequiredView(source, R.id.btnCustomOper, "field 'btnCustomOper' and method 'onViewClicked'");
        target.btnCustomOper = finder.castView(view2, R.id.btnCustomOper, "field 'btnCustomOper'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = (View) finder.findRequiredView(source, R.id.btn_goto, "field 'btnGoto' and method 'onViewClicked'");
        target.btnGoto = finder.castView(view3, R.id.btn_goto, "field 'btnGoto'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling need only the lookup and cast. Here the field is rlytNodata
        // but the id is custom_empty_view, so renaming either side means updating this line.
        target.rlytNodata = finder.castView((View) finder.findRequiredView(source, R.id.custom_empty_view, "field 'rlytNodata'"), R.id.custom_empty_view, "field 'rlytNodata'");
        target.rvCustomerGroupManager = finder.castView((View) finder.findRequiredView(source, R.id.rv_customerGroupManager, "field 'rvCustomerGroupManager'"), R.id.rv_customerGroupManager, "field 'rvCustomerGroupManager'");
        target.srlGroupMangerList = finder.castView((View) finder.findRequiredView(source, R.id.srl_groupMangerList, "field 'srlGroupMangerList'"), R.id.srl_groupMangerList, "field 'srlGroupMangerList'");
        // Bound with the same look-up, store and forward pattern as the other clickable views;
        // every forwarded click lands in the single onViewClicked switch.
        View view4 = (View) finder.findRequiredView(source, R.id.iv_send_all, "field 'ivSendAll' and method 'onViewClicked'");
        target.ivSendAll = finder.castView(view4, R.id.iv_send_all, "field 'ivSendAll'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view5 = (View) finder.findRequiredView(source, R.id.tv_removeCus, "field 'tvRemoveCus' and method 'onViewClicked'");
        target.tvRemoveCus = finder.castView(view5, R.id.tv_removeCus, "field 'tvRemoveCus'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view6 = (View) finder.findRequiredView(source, R.id.ll_removecustomer, "field 'llRemovecustomer' and method 'onViewClicked'");
        target.llRemovecustomer = finder.castView(view6, R.id.ll_removecustomer, "field 'llRemovecustomer'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back button is bound like the rest; onViewClicked maps its id to exitActivity.
        View view7 = (View) finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack' and method 'onViewClicked'");
        target.ibtBack = finder.castView(view7, R.id.ibt_back, "field 'ibtBack'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // Clicks on tvRightBtn reach onViewClicked, where they flip the activity's remove mode.
        View view8 = (View) finder.findRequiredView(source, R.id.tv_rightBtn, "field 'tvRightBtn' and method 'onViewClicked'");
        target.tvRightBtn = finder.castView(view8, R.id.tv_rightBtn, "field 'tvRightBtn'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * The listeners installed in bind stay on the views. Only the activity's references are
     * cleared, so code running after this must null-check or avoid these fields.
     */
    @Override
    public void unbind(T target) {
        target.textView1 = null;
        target.llAddcustomer = null;
        target.imageNogoods = null;
        target.textNoneData = null;
        target.btnCustomOper = null;
        target.btnGoto = null;
        target.rlytNodata = null;
        target.rvCustomerGroupManager = null;
        target.srlGroupMangerList = null;
        target.ivSendAll = null;
        target.tvRemoveCus = null;
        target.llRemovecustomer = null;
        target.ibtBack = null;
        target.tvTitle = null;
        target.tvRightBtn = null;
    }
}
