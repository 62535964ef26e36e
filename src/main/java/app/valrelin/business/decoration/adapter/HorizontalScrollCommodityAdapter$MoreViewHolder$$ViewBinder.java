/*
 * Binds the spike more holder's commodityMore field, which must be a ConstraintLayout in the
 * inflated layout. unbind sets it back to null.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class HorizontalScrollCommodityAdapter$MoreViewHolder$$ViewBinder<T extends HorizontalScrollCommodityAdapter.MoreViewHolder> implements ButterKnife.ViewBinder<T> {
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
