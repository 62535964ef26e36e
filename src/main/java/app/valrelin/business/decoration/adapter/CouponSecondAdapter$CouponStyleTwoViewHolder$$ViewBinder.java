/*
 * Connects the six views of a style-two coupon row to that holder's fields and clears them on
 * unbind. Each lookup casts the view to the field's type and fails with a message naming the field
 * if the id is absent or the widget type differs.
 */
package app.valrelin.business.decoration.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class CouponSecondAdapter$CouponStyleTwoViewHolder$$ViewBinder<T extends CouponSecondAdapter.CouponStyleTwoViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.commodityPic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.commodityPic, "field 'commodityPic'"), R.id.commodityPic, "field 'commodityPic'");
        target.sellOut = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sellOut, "field 'sellOut'"), R.id.sellOut, "field 'sellOut'");
        target.commodityName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.commodityName, "field 'commodityName'"), R.id.commodityName, "field 'commodityName'");
        // Style two shows a single price line instead of separate coupon amount and price views.
        // It has no received badge or receive layout, so the adapter uses bt as the click target.
        target.price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'");
        target.bt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bt, "field 'bt'"), R.id.bt, "field 'bt'");
        target.parent = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.parent, "field 'parent'"), R.id.parent, "field 'parent'");
    }

    @Override
    public void unbind(T target) {
        target.commodityPic = null;
        target.sellOut = null;
        target.commodityName = null;
        target.price = null;
        target.bt = null;
        target.parent = null;
    }
}
