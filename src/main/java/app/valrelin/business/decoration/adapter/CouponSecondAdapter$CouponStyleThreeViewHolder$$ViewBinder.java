/*
 * Connects the eight views of a style-three coupon row to that holder's fields and clears them
 * again. bind looks up each id in the inflated row and casts the view to the field's type. It
 * fails with a message naming the field when the id is absent or the type differs. unbind sets the
 * same fields back to null.
 */
package app.valrelin.business.decoration.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class CouponSecondAdapter$CouponStyleThreeViewHolder$$ViewBinder<T extends CouponSecondAdapter.CouponStyleThreeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.commodityPic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.commodityPic, "field 'commodityPic'"), R.id.commodityPic, "field 'commodityPic'");
        target.sellOut = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sellOut, "field 'sellOut'"), R.id.sellOut, "field 'sellOut'");
        // Style three has commodityDes instead of a name field; the adapter writes either the
        // savings text or the after-coupon price into it.
        target.commodityDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.commodityDes, "field 'commodityDes'"), R.id.commodityDes, "field 'commodityDes'");
        target.couponMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.couponMoney, "field 'couponMoney'"), R.id.couponMoney, "field 'couponMoney'");
        target.bt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bt, "field 'bt'"), R.id.bt, "field 'bt'");
        target.parent = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.parent, "field 'parent'"), R.id.parent, "field 'parent'");
        // The adapter passes couponReceiveLayout and hasReceive to its receive-state binding, as
        // the click target and the received badge.
        target.couponReceiveLayout = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.couponReceiveLayout, "field 'couponReceiveLayout'"), R.id.couponReceiveLayout, "field 'couponReceiveLayout'");
        target.hasReceive = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.hasReceive, "field 'hasReceive'"), R.id.hasReceive, "field 'hasReceive'");
    }

    @Override
    public void unbind(T target) {
        target.commodityPic = null;
        target.sellOut = null;
        target.commodityDes = null;
        target.couponMoney = null;
        target.bt = null;
        target.parent = null;
        target.couponReceiveLayout = null;
        target.hasReceive = null;
    }
}
