/*
 * Binds the horizontalRecycle field of a NavigationGridViewHolder to the RecyclerView with that id
 * in the source view, and sets it back to null on unbind.
 */
package app.valrelin.business.decoration.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class NavigationGridAdapter$NavigationGridViewHolder$$ViewBinder<T extends NavigationGridAdapter.NavigationGridViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The view is required and cast to RecyclerView; the field description names
        // horizontalRecycle if the lookup or the cast fails.
        target.horizontalRecycle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.horizontalRecycle, "field 'horizontalRecycle'"), R.id.horizontalRecycle, "field 'horizontalRecycle'");
    }

    @Override
    public void unbind(T target) {
        target.horizontalRecycle = null;
    }
}
