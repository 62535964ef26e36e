/*
 * Binds the holder's single ConstraintLayout field to the commodityMiddleMore view in source, and
 * unbind sets it back to null. Binding throws if the id is missing or the view is of another type.
 */
package app.valrelin.business.decoration.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class DecorationCommodityAdapter$MiddleMoreViewHolder$$ViewBinder<T extends DecorationCommodityAdapter.MiddleMoreViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.commodityMiddleMore, "field 'commodityMiddleMore'");
        target.commodityMiddleMore = finder.castView(view, R.id.commodityMiddleMore, "field 'commodityMiddleMore'");
    }

    @Override
    public void unbind(T target) {
        target.commodityMiddleMore = null;
    }
}
