/*
 * Binds the coupon-giving screen's views to the activity's fields and routes clicks on its back,
 * confirm and group controls to the activity's single OnClick method. bind must run before the
 * activity touches any of these fields, and unbind clears them again so the activity no longer
 * holds those views.
 */
package app.valrelin.business.give_coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GiveCouponActivity$$ViewBinder<T extends GiveCouponActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Holds each of the three clickable views, so the view found for a field is also the one
        // that gets the click listener.
        View view;
        // Each lookup fails through ButterKnife if the id is missing from the layout, and the
        // quoted description appears in that error; castView then converts the view to the field's
        // declared type.
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.selectRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.selectRecyclerView, "field 'selectRecyclerView'"), R.id.selectRecyclerView, "field 'selectRecyclerView'");
        target.selectAllLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.selectAllLayout, "field 'selectAllLayout'"), R.id.selectAllLayout, "field 'selectAllLayout'");
        target.couponHas = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.coupon_has, "field 'couponHas'"), R.id.coupon_has, "field 'couponHas'");
        target.couponUseIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.coupon_useIcon, "field 'couponUseIcon'"), R.id.coupon_useIcon, "field 'couponUseIcon'");
        target.couponUsed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.coupon_used, "field 'couponUsed'"), R.id.coupon_used, "field 'couponUsed'");
        target.customerRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.customerRecyclerView, "field 'customerRecyclerView'"), R.id.customerRecyclerView, "field 'customerRecyclerView'");
        target.customerSmartRefresh = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.customerSmartRefresh, "field 'customerSmartRefresh'"), R.id.customerSmartRefresh, "field 'customerSmartRefresh'");
        // The description names both the field and the method because this one view serves both
        // bindings.
        view = (View) finder.findRequiredView(source, R.id.group, "field 'group' and method 'OnClick'");
        target.group = (TextView) finder.castView(view, R.id.group, "field 'group'");
        // The debouncing listener drops a click that arrives too soon after another debounced
        // click, so one quick double tap cannot run OnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'OnClick'");
        target.sure = (TextView) finder.castView(view, R.id.sure, "field 'sure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        target.selectAllBox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.selectAllBox, "field 'selectAllBox'"), R.id.selectAllBox, "field 'selectAllBox'");
        // The back view gets a click handler but no field, which is why unbind has nothing to
        // clear for it.
        view = (View) finder.findRequiredView(source, R.id.back, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are reset; the click listeners set in bind stay on their views.
        target.tv_title = null;
        target.selectRecyclerView = null;
        target.selectAllLayout = null;
        target.couponHas = null;
        target.couponUseIcon = null;
        target.couponUsed = null;
        target.customerRecyclerView = null;
        target.customerSmartRefresh = null;
        target.group = null;
        target.sure = null;
        target.selectAllBox = null;
    }
}
