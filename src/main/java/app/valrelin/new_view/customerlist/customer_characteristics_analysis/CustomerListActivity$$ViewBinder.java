/*
 * Connects the customer-list screen's views to its fields: the list, the refresh layout, the
 * empty-state image, text, buttons and container, the back button, the title and the right-hand
 * button. Each view is found by id and cast to its field's type. Only the back and right buttons
 * get click listeners, and both forward to onViewClicked. Required lookups throw when the layout
 * lacks an id, so bind needs the content view to be set first. unbind clears all ten fields.
 */
package app.valrelin.new_view.customerlist.customer_characteristics_analysis;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CustomerListActivity$$ViewBinder<T extends CustomerListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The list field is bound to the id smrv_customerGroupList and the refresh field to
        // srl_groupList, so these field names do not match their layout ids.
        target.rvAddCustomerList = finder.castView((View) finder.findRequiredView(source, R.id.smrv_customerGroupList, "field 'rvAddCustomerList'"), R.id.smrv_customerGroupList, "field 'rvAddCustomerList'");
        target.srlAddCustomer = finder.castView((View) finder.findRequiredView(source, R.id.srl_groupList, "field 'srlAddCustomer'"), R.id.srl_groupList, "field 'srlAddCustomer'");
        target.imageNogoods = finder.castView((View) finder.findRequiredView(source, R.id.image_nogoods, "field 'imageNogoods'"), R.id.image_nogoods, "field 'imageNogoods'");
        target.textNoneData = finder.castView((View) finder.findRequiredView(source, R.id.textNoneData, "field 'textNoneData'"), R.id.textNoneData, "field 'textNoneData'");
        target.btnCustomOper = finder.castView((View) finder.findRequiredView(source, R.id.btnCustomOper, "field 'btnCustomOper'"), R.id.btnCustomOper, "field 'btnCustomOper'");
        target.btnGoto = finder.castView((View) finder.findRequiredView(source, R.id.btn_goto, "field 'btnGoto'"), R.id.btn_goto, "field 'btnGoto'");
        target.rlytNodata = finder.castView((View) finder.findRequiredView(source, R.id.data_none_layout, "field 'rlytNodata'"), R.id.data_none_layout, "field 'rlytNodata'");
        // The local view is reused so the button found here gets both its field assignment and its
        // click listener.
        view = (View) finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack' and method 'onViewClicked'");
        target.ibtBack = finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
        // The debouncing listener drops a click that arrives in the same main-thread frame as
        // another, for both the back and right buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_rightBtn, "field 'tvRightBtn' and method 'onViewClicked'");
        target.tvRightBtn = finder.castView(view, R.id.tv_rightBtn, "field 'tvRightBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Every bound field is nulled, so the activity stops referring to the views once its
        // layout is gone.
        target.rvAddCustomerList = null;
        target.srlAddCustomer = null;
        target.imageNogoods = null;
        target.textNoneData = null;
        target.btnCustomOper = null;
        target.btnGoto = null;
        target.rlytNodata = null;
        target.ibtBack = null;
        target.tvTitle = null;
        target.tvRightBtn = null;
    }
}
