/*
 * Binds the single ImageView field of the image-only more holder to the view with id commodityMore
 * in the source. bind fails if that view is missing or not castable, and unbind clears the field
 * to null.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class HorizontalScrollCommodityAdapter$HorizontalScrollCommodityMoreViewHolder$$ViewBinder<T extends HorizontalScrollCommodityAdapter.HorizontalScrollCommodityMoreViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.commodityMore, "field 'commodityMore'");
        target.commodityMore = finder.castView(view, R.id.commodityMore, "field 'commodityMore'");
    }

    @Override
    public void unbind(T target) {
        target.commodityMore = null;
    }
}
