/*
 * Wires the add-customer activity to its layout: bind looks up each required view in the source,
 * casts it and stores it in the matching field of the target. The four clickable views also get a
 * debouncing listener that forwards to the target's onViewClicked. unbind later clears those same
 * fields, so bind must run before the fields are read.
 */
package app.valrelin.new_view.customerlist.customer_group;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CustomerGroupAddCustomerActivity$$ViewBinder<T extends CustomerGroupAddCustomerActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming the quoted field if the id is absent, so a
		// layout lacking any of these ids breaks binding instead of leaving a null field.
		view = finder.findRequiredView(source, R.id.rv_addCustomerList, "field 'rvAddCustomerList'");
		target.rvAddCustomerList = finder.castView(view, R.id.rv_addCustomerList, "field 'rvAddCustomerList'");
		view = finder.findRequiredView(source, R.id.srl_addCustomer, "field 'srlAddCustomer'");
		target.srlAddCustomer = finder.castView(view, R.id.srl_addCustomer, "field 'srlAddCustomer'");
		view = finder.findRequiredView(source, R.id.image_nogoods, "field 'imageNogoods'");
		target.imageNogoods = finder.castView(view, R.id.image_nogoods, "field 'imageNogoods'");
		view = finder.findRequiredView(source, R.id.textNoneData, "field 'textNoneData'");
		target.textNoneData = finder.castView(view, R.id.textNoneData, "field 'textNoneData'");
		view = finder.findRequiredView(source, R.id.btnCustomOper, "field 'btnCustomOper' and method 'onViewClicked'");
		target.btnCustomOper = finder.castView(view, R.id.btnCustomOper, "field 'btnCustomOper'");
		// ButterKnife's DebouncingOnClickListener drops clicks that arrive right after another
		// click, so a rapid double tap reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_goto, "field 'btnGoto' and method 'onViewClicked'");
		target.btnGoto = finder.castView(view, R.id.btn_goto, "field 'btnGoto'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.data_none_layout, "field 'rlytNodata'");
		target.rlytNodata = finder.castView(view, R.id.data_none_layout, "field 'rlytNodata'");
		view = finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack' and method 'onViewClicked'");
		target.ibtBack = finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.tv_rightBtn, "field 'tvRightBtn' and method 'onViewClicked'");
		target.tvRightBtn = finder.castView(view, R.id.tv_rightBtn, "field 'tvRightBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Each field assigned in bind is nulled here so the activity stops holding its views after
		// unbinding.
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
