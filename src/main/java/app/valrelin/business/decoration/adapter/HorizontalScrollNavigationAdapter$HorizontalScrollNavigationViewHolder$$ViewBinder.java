/*
 * Assigns the inner horizontal list of the scrolling navigation holder by its id, cast to
 * RecyclerView, when ButterKnife binds the holder, and nulls that field again in unbind.
 */
package app.valrelin.business.decoration.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class HorizontalScrollNavigationAdapter$HorizontalScrollNavigationViewHolder$$ViewBinder<T extends HorizontalScrollNavigationAdapter.HorizontalScrollNavigationViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.horizontalRecycle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.horizontalRecycle, "field 'horizontalRecycle'"), R.id.horizontalRecycle, "field 'horizontalRecycle'");
    }

    @Override
    public void unbind(T target) {
        target.horizontalRecycle = null;
    }
}
