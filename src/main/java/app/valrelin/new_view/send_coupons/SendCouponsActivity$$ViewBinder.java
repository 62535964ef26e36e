/*
 * Connects SendCouponsActivity to its layout. bind stores the back icon, title, send button, tab
 * bar and pager found by id in the target. It gives the back icon and send button debouncing click
 * listeners that call onViewClicked. unbind sets all five fields back to null.
 */
package app.valrelin.new_view.send_coupons;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SendCouponsActivity$$ViewBinder<T extends SendCouponsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The back icon and send button are each looked up once, and the same view is both stored
        // and given the listener. The description string names both uses, so a missing id reports
        // the field and the method together.
        view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
        target.icBack = finder.castView(view, R.id.ic_back, "field 'icBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitleName = finder.castView(finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'"), R.id.tv_titleName, "field 'tvTitleName'");
        view = finder.findRequiredView(source, R.id.btn_sendcard, "field 'btnSendcard' and method 'onViewClicked'");
        target.btnSendcard = finder.castView(view, R.id.btn_sendcard, "field 'btnSendcard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'"), R.id.tablayout, "field 'mTabLayout'");
        target.mVpCouponType = finder.castView(finder.findRequiredView(source, R.id.vp_couponType, "field 'mVpCouponType'"), R.id.vp_couponType, "field 'mVpCouponType'");
    }

    @Override
    public void unbind(T target) {
        target.icBack = null;
        target.tvTitleName = null;
        target.btnSendcard = null;
        target.mTabLayout = null;
        target.mVpCouponType = null;
    }
}
