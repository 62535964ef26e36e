/*
 * Wires the four view fields of a commodity row holder to views found by id in the item layout,
 * and clears them on unbind. Each lookup is required, so the layout must contain all four ids. The
 * string passed with each id names the field in the error raised when that view is missing.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class CouponCommodityAdapter$CouponCommodityViewHolder$$ViewBinder<T extends CouponCommodityAdapter.CouponCommodityViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.commodityPic, "field 'commodityPic'");
        target.commodityPic = finder.castView(view, R.id.commodityPic, "field 'commodityPic'");
        view = finder.findRequiredView(source, R.id.commodityPrice, "field 'commodityPrice'");
        target.commodityPrice = finder.castView(view, R.id.commodityPrice, "field 'commodityPrice'");
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = finder.castView(view, R.id.parent, "field 'parent'");
        view = finder.findRequiredView(source, R.id.sellOut, "field 'sellOut'");
        target.sellOut = finder.castView(view, R.id.sellOut, "field 'sellOut'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field lets the holder drop its references to the item views.
        target.commodityPic = null;
        target.commodityPrice = null;
        target.parent = null;
        target.sellOut = null;
    }
}
