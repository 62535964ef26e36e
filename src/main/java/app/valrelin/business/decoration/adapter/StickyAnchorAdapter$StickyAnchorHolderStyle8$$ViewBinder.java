/*
 * Connects StickyAnchorHolderStyle8's recyclerView field to the view with the matching id on bind,
 * failing if the layout lacks it, and sets the field back to null on unbind.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class StickyAnchorAdapter$StickyAnchorHolderStyle8$$ViewBinder<T extends StickyAnchorAdapter.StickyAnchorHolderStyle8> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
