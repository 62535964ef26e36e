/*
 * Finds the commodityMiddleMore view by resource id in a MiddleMoreViewHolder's item view, casts
 * it to the field's type, and clears that field on unbind.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class CommodityMiddleAdapter$MiddleMoreViewHolder$$ViewBinder<T extends CommodityMiddleAdapter.MiddleMoreViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Throws, quoting the field description, when the layout lacks this id.
        target.commodityMiddleMore = finder.castView((View) finder.findRequiredView(source, R.id.commodityMiddleMore, "field 'commodityMiddleMore'"), R.id.commodityMiddleMore, "field 'commodityMiddleMore'");
    }

    @Override
    public void unbind(T target) {
        target.commodityMiddleMore = null;
    }
}
