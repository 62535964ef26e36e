/*
 * Binds the activity's back icon, title, coupon list, refresh layout, placeholder and empty-state
 * views by resource id. Each lookup fails if its id is absent from the layout. The back icon and
 * the empty-state click text both send clicks to the activity's onViewClicked through a debouncing
 * listener, which ignores rapid repeat clicks. Unbinding clears every bound field.
 */
package app.valrelin.new_view.send_coupons;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.widget.PlaceholderView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SendCouponsFromImActivity$$ViewBinder<T extends app.valrelin.new_view.send_coupons.SendCouponsFromImActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view found here is both stored in the field and given a click listener, so the same
        // instance handles display and taps.
        view = (View) finder.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
        target.icBack = (ImageView) finder.castView(view, R.id.ic_back, "field 'icBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is a required lookup, so a layout without tv_titleName throws here instead of
        // leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'");
        target.tvTitleName = (TextView) finder.castView(view, R.id.tv_titleName, "field 'tvTitleName'");
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.smartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.placeholderView, "field 'placeholderView'");
        target.placeholderView = (PlaceholderView) finder.castView(view, R.id.placeholderView, "field 'placeholderView'");
        // tv_empty and iv_empty are looked up in the activity layout. They are separate from the
        // empty view the activity inflates itself.
        view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        view = (View) finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
        target.ivEmpty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
        // Shares onViewClicked with the back icon, and that method switches on the view id to tell
        // the two apart.
        view = (View) finder.findRequiredView(source, R.id.tv_empty_click, "field 'tvEmptyClick' and method 'onViewClicked'");
        target.tvEmptyClick = (TextView) finder.castView(view, R.id.tv_empty_click, "field 'tvEmptyClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.customEmptyView, "field 'customEmptyView'");
        target.customEmptyView = (RelativeLayout) finder.castView(view, R.id.customEmptyView, "field 'customEmptyView'");
    }

    @Override
    public void unbind(T target) {
        // Nulls all nine fields set in bind, including the two that have click listeners, so the
        // activity keeps no references to these views.
        target.icBack = null;
        target.tvTitleName = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.placeholderView = null;
        target.tvEmpty = null;
        target.ivEmpty = null;
        target.tvEmptyClick = null;
        target.customEmptyView = null;
    }
}
