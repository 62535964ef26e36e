/*
 * Binds the divideParent field of a DecorationDivideAdapter DivideViewHolder to the
 * ConstraintLayout with id divideParent, failing if the id is missing, and clears it on unbind.
 */
package app.valrelin.business.decoration.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class DecorationDivideAdapter$DivideViewHolder$$ViewBinder<T extends DecorationDivideAdapter.DivideViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.divideParent, "field 'divideParent'");
        target.divideParent = finder.castView(view, R.id.divideParent, "field 'divideParent'");
    }

    @Override
    public void unbind(T target) {
        target.divideParent = null;
    }
}
