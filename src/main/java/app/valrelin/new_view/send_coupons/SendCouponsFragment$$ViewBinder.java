/*
 * Binds the fragment's coupon RecyclerView and SmartRefreshLayout by resource id, failing if
 * either one is missing. On unbind it nulls both fields, so the fragment drops its view
 * references.
 */
package app.valrelin.new_view.send_coupons;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SendCouponsFragment$$ViewBinder<T extends app.valrelin.new_view.send_coupons.SendCouponsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the given field description if the id is absent, and
        // castView checks that the view has the expected type.
        view = (View) finder.findRequiredView(source, R.id.rv_couponsList, "field 'rvCouponsList'");
        target.rvCouponsList = (RecyclerView) finder.castView(view, R.id.rv_couponsList, "field 'rvCouponsList'");
        view = (View) finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
        target.srlRefresh = (SmartRefreshLayout) finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    }

    @Override
    public void unbind(T target) {
        target.rvCouponsList = null;
        target.srlRefresh = null;
    }
}
