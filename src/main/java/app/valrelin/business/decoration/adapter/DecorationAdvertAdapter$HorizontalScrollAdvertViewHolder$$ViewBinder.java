/*
 * Binds the horizontalAdvert field of the horizontal holder to the required view with id
 * horizontalRecycle, and clears it on unbind. The field name in the message differs from the id.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class DecorationAdvertAdapter$HorizontalScrollAdvertViewHolder$$ViewBinder<T extends DecorationAdvertAdapter.HorizontalScrollAdvertViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.horizontalRecycle, "field 'horizontalAdvert'");
        target.horizontalAdvert = finder.castView(view, R.id.horizontalRecycle, "field 'horizontalAdvert'");
    }

    @Override
    public void unbind(T target) {
        target.horizontalAdvert = null;
    }
}
