/*
 * Connects the group-name screen's views to its fields by looking up the name input, the back
 * button, the title and the right-hand button by id. Clicks on the back and right buttons are
 * routed to onViewClicked. findRequiredView throws when an id is missing from the layout, so bind
 * can only run once the content view has been set. unbind clears the same four fields so the
 * activity no longer holds the views.
 */
package app.valrelin.new_view.customerlist.customer_characteristics_analysis;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AddCusToGroupFromAnalasisActivity$$ViewBinder<T extends AddCusToGroupFromAnalasisActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.etGroupName = finder.castView((View) finder.findRequiredView(source, R.id.et_groupName, "field 'etGroupName'"), R.id.et_groupName, "field 'etGroupName'");
        // The local view is reused so the button found here gets both the field assignment and the
        // click listener.
        view = (View) finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack' and method 'onViewClicked'");
        target.ibtBack = finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
        // DebouncingOnClickListener drops a click that arrives within the same main-thread frame
        // as an earlier one, and both buttons share that guard.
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
        target.etGroupName = null;
        target.ibtBack = null;
        target.tvTitle = null;
        target.tvRightBtn = null;
    }
}
