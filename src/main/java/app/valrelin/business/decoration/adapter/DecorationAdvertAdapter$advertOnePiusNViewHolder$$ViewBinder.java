/*
 * Binds the single advertOnePiusN field of advertOnePiusNViewHolder to the required view with that
 * id, and nulls it on unbind so the holder drops the view.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class DecorationAdvertAdapter$advertOnePiusNViewHolder$$ViewBinder<T extends DecorationAdvertAdapter.advertOnePiusNViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.advertOnePiusN, "field 'advertOnePiusN'");
        target.advertOnePiusN = finder.castView(view, R.id.advertOnePiusN, "field 'advertOnePiusN'");
    }

    @Override
    public void unbind(T target) {
        target.advertOnePiusN = null;
    }
}
